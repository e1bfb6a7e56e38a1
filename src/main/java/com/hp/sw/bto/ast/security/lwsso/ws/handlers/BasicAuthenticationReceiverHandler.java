/*
 * Authenticates incoming requests from basic authentication credentials. configure reads an
 * InBasicAuthentication element, keeps its verifyPrincipal flag and forces user-details parsing to
 * NEVER with a warning. createSecurityContext builds a basic-auth security context from the HTTP
 * request and validates it against the request and response. On success BaseReceiverHandler stores
 * the context and marks the request validated. On failure a validation problem is added to the
 * message context and null is returned.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InBasicAuthentication;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicAuthenticationReceiverHandler extends BaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(BasicAuthenticationReceiverHandler.class);

    /**
     * After configure this holds NEVER whatever the configuration asked for.
     */
    private InBasicAuthentication.ParseHPTokenType parseUserDetails;

    /**
     * Passed to the factory when the basic-auth context is created.
     */
    private boolean verifyPrincipal = false;
    
    private static final SecurityContextInternalFactory factory = SecurityContextInternalFactoryImpl.getInstance();

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler#configure(java.lang.Object)
     */
    @Override
    public void configure(Object obj) {
        if (obj instanceof InBasicAuthentication) {
            InBasicAuthentication inBasicAuthentication = (InBasicAuthentication)obj;
            
            parseUserDetails = inBasicAuthentication.getParseUserDetails();
            // Any other setting, such as ALWAYS, is overridden to NEVER and a warning is logged.
            if (parseUserDetails != InBasicAuthentication.ParseHPTokenType.NEVER) {
                parseUserDetails = InBasicAuthentication.ParseHPTokenType.NEVER;
                logger.warn("LWSSO does not support user details information in Basic Authentication.");
            }
            verifyPrincipal = inBasicAuthentication.isVerifyPrincipal();
            if (logger.isDebugEnabled()) {
                logger.debug("Configuring " + getClass().getName());
                logger.debug("parseUserDetails = " + parseUserDetails.toString());
            }
            super.configure(obj);
        } else {
            throw (new LWSSOConfigurationException("Object must be instance of " + InBasicAuthentication.class.getName() + ". Received " + obj.getClass().getName() + " instead."));
        }
    }


    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#createSecurityContext(com.hp.sw.bto.ast.generichandlers.MessageContext)
     */
    @Override
    protected SecurityContext createSecurityContext(MessageContext msgContext) throws Exception {
        
        SecurityContext securityContext = null;
        
         // Try to parse user details token
        if (parseUserDetails != InBasicAuthentication.ParseHPTokenType.NEVER) {
            if (debug)
                logger.debug("Trying to parse User Details Token");
            
            if (msgContext instanceof SOAPMessageContext) {
                securityContext = factory.createSAMLSecurityContext((SOAPMessageContext)msgContext);
            }
            
            // If there isn't valid user details token and LWSSO always requires user details token
            if (securityContext == null && parseUserDetails == InBasicAuthentication.ParseHPTokenType.ALWAYS) {
                addValidationProblem(msgContext, "Token with the user details is missing.");
                return null;
            }
        } else {
            if (debug)
                logger.debug("Ignoring User Details.");
        }
        
        if (securityContext == null) {
            // The basic-auth context is built only when no user-details context was produced
            // above.
            securityContext = factory.createBASecurityContext(msgContext.getRequest(), verifyPrincipal);
        }
        // Validation uses both the request and the response.
        if (securityContext.validate(msgContext.getRequest(), msgContext.getResponse())) {
            return securityContext;
        } else {
            // Problems reported by the context are joined into one string; when none are reported,
            // a generic message is used instead.
            String validationProblem = getValidationProblemsAsString(securityContext.getValidationProblems());
            if (validationProblem == null) {
                validationProblem = "BasicAuthentication token is not valid.";
            }
            // The message is prefixed with this handler's string form so the problem can be traced
            // to the handler that rejected it.
            addValidationProblem(msgContext, "Handler [" + this + "]. " + validationProblem);
            return null;
        }
    }
}
