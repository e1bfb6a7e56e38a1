/*
 * Validates incoming SAML2 tokens for a receiver handler. configure turns an InSaml2 object into a
 * Saml2ContextConfig stored in the inherited contextConfig, then defers to the base configure;
 * createSecurityContext later casts that field back to Saml2ContextConfig. Each request passes the
 * global SAML2 switch, then the shared factory that reads the token from the servlet request, then
 * SecurityContext.validate. Only a found and valid context is returned; every other outcome
 * records a validation problem on the message context and returns null, and only exceptions other
 * than SAMLException escape to the caller.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml2;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.Saml2ContextConfig;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The <code>Saml2ReceiverHandler</code> extract the SAML2 token from the
 * request.
 * 
 */
public class Saml2ReceiverHandler extends BaseReceiverHandler
{
    private static final Log logger = LogFactory.getLog(Saml2ReceiverHandler.class);
    /**
     * One factory instance, obtained once at class load and shared by all instances of this
     * handler.
     */
    private static final SecurityContextInternalFactory internalFactory = SecurityContextInternalFactoryImpl
            .getInstance();

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#configure(java.lang.Object)
     */
    public void configure(Object obj)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("configure(Object) - start");
        }
        if (obj instanceof InSaml2)
        {
            InSaml2 inSaml2 = (InSaml2) obj;
            // Only the SAML2 validation section is kept, and it is stored before super.configure
            // so the field is set when the base runs.
            contextConfig = new Saml2ContextConfig(inSaml2.getSaml2Validation());
            super.configure(obj);
            if (logger.isDebugEnabled())
            {
                logger.debug("configure(Object) - end");
            }
            return;
        }
        throw new LWSSOConfigurationException("Object must be instance of " + InSaml2.class.getName()
                + ". Received " + obj.getClass().getName() + " instead.");
    }

     /* (non-Javadoc)
      * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#createSecurityContext(com.hp.sw.bto.ast.generichandlers.MessageContext)
      */
     protected SecurityContext createSecurityContext(MessageContext msgContext) throws Exception
    {
        if (logger.isTraceEnabled())
        {
            logger.trace("createSecurityContext(MessageContext) - start");
        }
        HttpServletRequest httpServletRequest = msgContext.getRequest();
        SecurityContext securityContext = null;
        // Read from the configuration manager on every call rather than captured at configure
        // time.
        boolean enabledSAML2Support = LWSSOConfigurationManager.getInstance().getConfiguration()
                .isEnabledSAML2Support();
        if (enabledSAML2Support)
        {
            if (contextConfig != null)
            {
                if (logger.isTraceEnabled())
                {
                    logger.trace("Create securityContext by factory. RequestInfo is ["
                            + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                }
                try
                {
                    // Only SAMLException is caught around this call; any other exception from the
                    // factory propagates out of the method.
                    securityContext = internalFactory.createSAML2SecurityContext(httpServletRequest,
                            (Saml2ContextConfig)contextConfig);
                }
                catch (SAMLException e)
                {
                    // A SAMLException leaves securityContext null, so execution falls through to
                    // the null check below and a second problem, that the token was not found, is
                    // added too.
                    String validationProblem = "Handler [" + this
                            + "]. Can not create SAML2 securityContext.";
                    logAndAddValidationProblems(msgContext, validationProblem);
                }
            }
            else
            {
                // Like the SAMLException path, this falls through to the null check, so the
                // message context ends up with two problems for this case.
                String validationProblem = "Handler [" + this
                        + "]. Can not create securityContext - saml2ContextConfig is null.";
                logAndAddValidationProblems(msgContext, validationProblem);
            }
        }
        else
        {
            String validationProblem = "Handler [" + this
                    + "]. Validation cannot be performed, since SAML2 support is not enabled.";
            logAndAddValidationProblems(msgContext, validationProblem);
            // Returns at once, so this path records a single problem, unlike the two paths above.
            return null;
        }
        if (securityContext == null)
        {
            // SAML2 token was not found
            String validationProblem = "Handler [" + this + "]. SAML2 token was not found.";
            logAndAddValidationProblems(msgContext, validationProblem);
            return null;
        }
        // A false result means the found token did not pass validation; the context is then
        // discarded and null is returned below.
        boolean validate = securityContext.validate(msgContext.getRequest(), msgContext.getResponse());
        if (validate)
        {
            // found and valid
            if (logger.isTraceEnabled())
            {
                logger.trace("securityContext [" + securityContext + "] is validated. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }
            return securityContext;
        }
        // Joins the context's own validation problems into one string; when that yields null a
        // generic message is used instead.
        String validationProblem = BasicSecurityHandler
                .getValidationProblemsAsString(securityContext.getValidationProblems());
        if (validationProblem == null)
        {
            validationProblem = "Validation of the SAML2 token failed.";
        }
        // Added directly, without the debug logging that logAndAddValidationProblems performs.
        addValidationProblem(msgContext, "Handler [" + this + "]. " + validationProblem);
        if (logger.isTraceEnabled())
        {
            // This end trace is reached only on the failed-validation path; the success and
            // early-null returns skip it.
            logger.trace("createSecurityContext(MessageContext) - end");
        }
        return null;
    }

    /**
     * Logs the validation problem together with the request info and adds it
     * to the message context.
     * 
     * @param msgContext
     * @param validationProblem
     */
    protected void logAndAddValidationProblems(MessageContext msgContext, String validationProblem)
    {
        // Request info is built only when debug logging is on; the problem is added to the message
        // context in every case.
        if (logger.isDebugEnabled())
        {
            logger.debug(validationProblem + " RequestInfo is ["
                    + LWSSOInternalUtils.getRequestInfo4Log(msgContext.getRequest()) + "].");
        }
        addValidationProblem(msgContext, validationProblem);
    }
}
