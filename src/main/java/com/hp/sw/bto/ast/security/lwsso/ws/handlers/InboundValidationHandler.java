package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InValidate;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A handler responsible for the validation of the SecurityContext.
 * <p>
 * The handler must be configured with an {@link InValidate} configuration.
 *
 */
public class InboundValidationHandler extends BasicSecurityHandler implements AuthenticationHandler {

    /**
     * The logger which will be used throughout the code of the handler.
     */
    private static final Log logger =
        LogFactory.getLog(InboundValidationHandler.class);


   /**
    * The HTTP status code that will be returned when the validation
    * fails.
    */
    private int httpErrorCode;

    /**
     * The "challenge" used in the response when the validation fails.
     * The challenge must always be supplied when the {@link #httpErrorCode}
     * is 401.
     */
    private String challenge;

    /**
     * The "realm" used in the response when the validation fails.
     * The realm must always be supplied when the {@link #httpErrorCode}
     * is 401.
     */
    private String realm;

   /**
    * Configures the handler.
    *
    * @param configuration the configuration to be used.
    */
    @Override
    public void configure(Object configuration) {
        if (logger.isDebugEnabled()) {
            logger.debug(
                "configure(Object) - start");
        }

        if (configuration instanceof InValidate) {
            InValidate conf = (InValidate) configuration;
            httpErrorCode = conf.getHttpErrorCode();
            challenge = conf.getChallenge();
            realm     = conf.getRealm();
            if (httpErrorCode == 401
                && (LWSSOInternalUtils.isStringEmpty(challenge)
                    || LWSSOInternalUtils.isStringEmpty(realm))) {
                throw new LWSSOConfigurationException(
                    "The challenge or the realm can not be empty when the httpErrorCode is [401].");
            }
            if (logger.isDebugEnabled()) {
                logger.debug(
                    "configure(Object) - end");
            }
            return;
        }

        throw new LWSSOConfigurationException("Object must be instance of "
            + InValidate.class.getName() + ". Received " +
            configuration.getClass().getName() + " instead.");
    }

   /**
    * Validates the SecurityContext and throws ValidationException if validation fails.
    *
    * @param context message context to read security context from
    * @throws com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException
    *         thrown if validation ultimately failed
    * @throws Exception thrown if something goes wrong!
    * @see AuthenticationHandler#invoke(MessageContext)
    */
    public void invoke(MessageContext context) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Validation handler invoked.");
        }

        logMessageContext(context);

        HttpServletRequest request = context.getRequest();

        boolean isAuthHandlerRequest = SecurityContextUtils.isAuthHandlerRequest(request);
        if (!isAuthHandlerRequest){

            SecurityContext securityContext = SecurityContextUtils.getSecurityContext(request);
            // mark this as an auth handler request
            SecurityContextUtils.setAuthHandlerRequest(request, true);


            if (securityContext == null){
                List<String> failures = getValidationProblems(context);
                StringBuilder failureBuilder = new StringBuilder();
                failureBuilder.append("Validation of the message failed.");
                Iterator<String> itr = failures.iterator();
                boolean hasNext = itr.hasNext();
                if (hasNext) {
                    failureBuilder.append(" Reason: ");
                }
                while (hasNext) {
                    failureBuilder.append(itr.next());
                    hasNext = itr.hasNext();
                    if (hasNext) {
                        failureBuilder.append(" and ");
                    }
                }
                logger.warn(failureBuilder.toString());
                if (httpErrorCode == 401) {
                    throw new ValidationAuthenticationException(failureBuilder.toString(), httpErrorCode, challenge, realm);
                }
                throw new ValidationException(failureBuilder.toString());
            }
        }else {
            if (logger.isDebugEnabled()){
                logger.debug("The request carried by an Authentication Handler. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(request)+"].");
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Validation succeeded.");
        }
    }
}
