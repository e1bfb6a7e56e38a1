/*
 * Configures a receiver handler from an InClientCertificate element and, for each message, builds
 * a client-certificate security context from the HTTP request and validates it before returning
 * it. configure must run before createSecurityContext, because the latter casts the shared
 * contextConfig field to ClientCertificateContextConfig. configure sets that field and then hands
 * the element to the superclass configure. Creation and validation failures are not thrown to the
 * caller: they are added to the message context's validation-problem list and the method returns
 * null.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InClientCertificate;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.ClientCertificateContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security hander for clientCertificate
 *
 */
public class ClientCertificateReceiverHandler extends BaseReceiverHandler {

    private static final Log logger = LogFactory.getLog(ClientCertificateReceiverHandler.class);


    /**
     * Factory for securityContext.
     */
    protected static final SecurityContextInternalFactory securityContextFactory = SecurityContextInternalFactoryImpl.getInstance();




	/**
     * Configure handler using JAXBElement cast to xsd generated type.
     * @param obj  potential cast to xsd generated type
     */
    public void configure(final Object obj) {
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - start");
    	}

    	if (obj instanceof InClientCertificate) {
    		InClientCertificate inClientCertificate = (InClientCertificate)obj;
    		// The field is set before super.configure because BasicSecurityHandler.configure
    		// creates a new BasicContextConfig only when contextConfig is null, so the enabled
    		// flag lands on this certificate config.
    		contextConfig = new ClientCertificateContextConfig(inClientCertificate);
    		super.configure(obj);
    	} else {
            // Any object other than an InClientCertificate is rejected, so this handler cannot be
            // configured from a generic element.
            throw new LWSSOConfigurationException("Object must be instance of "
                   + InClientCertificate.class.getName() + ". Received " + obj.getClass().getName() + " instead.");
    	}
    	if (logger.isDebugEnabled()) {
    		logger.debug("configure(Object) - end");
    	}
    }



    /**
     * Create securtyContext.
     * @param messageContext  messageContext for current message
	 * @return SecurityContext for the handler
     * @throws Exception if security context can not be created
     */
    @Override
	protected SecurityContext createSecurityContext(final MessageContext messageContext) throws Exception {
    	if (logger.isTraceEnabled()) {
    		logger.trace("createSecurityContext(MessageContext) - start");
    	}

    	try {
			SecurityContext ret = null;
			HttpServletRequest request = messageContext.getRequest();

			// The cast only succeeds after configure has installed a
			// ClientCertificateContextConfig; otherwise a ClassCastException escapes, since only
			// SecurityContextCreationException is caught below.
			ret = securityContextFactory.createClientCertificateSecurityContext((ClientCertificateContextConfig) contextConfig, request);
			if (!ret.validate(request, messageContext.getResponse())) {
				// The context's own problems are joined with no separator, for example ["expired",
				// "untrusted"] becomes "expireduntrusted"; a null or empty list yields null, which
				// triggers the generic fallback text.
				String validationProblem = BasicSecurityHandler.getValidationProblemsAsString(ret.getValidationProblems());
				if (validationProblem == null) {
					validationProblem = "Certificate is not valid.";
				}
				// The message is prefixed with this handler's toString so that a reader of the
				// shared list can tell which handler rejected the request.
				addValidationProblem(messageContext, "Handler [" + this + "]. " + validationProblem);
				// An invalid certificate gives null rather than an exception; the reason is left
				// only in the message context.
				ret = null;
			}

    		if (logger.isTraceEnabled()) {
    			logger.trace("createSecurityContext(MessageContext) - end; ret [" + ret + "]");
    		}
			return ret;
		} catch (SecurityContextCreationException e) {
			// Only SecurityContextCreationException is turned into a validation problem; any other
			// exception propagates to the caller.
			String validationProblem = "Handler [" + this + "]. Can not create Certificate token :[" + e.getMessage() +"].";
	    	logger.trace(validationProblem);
			addValidationProblem(messageContext, validationProblem);
			if (logger.isTraceEnabled()) {
				logger.trace("createSecurityContext(MessageContext) - end");
			}
            return null;
        }
    }

}
