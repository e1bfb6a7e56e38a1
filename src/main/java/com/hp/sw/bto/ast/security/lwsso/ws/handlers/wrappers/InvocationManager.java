/*
 * Runs the configured generic handlers for each web service message, then reissues an LWSSO token
 * that a handler marked as auto-created. A static table maps each configuration element class to
 * its handler class, and HandlerConfig reads it when building chains. runGenericHandlers does
 * nothing unless LWSSO is enabled in the current configuration. It builds the invoker lazily
 * through initFromConfiguration on first use, runs it, and only then calls
 * recreateAutoCreatedToken. The invoker field is the one piece of state shared by every call and
 * thread.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.AuthenticationPoint;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InBasicAuthentication;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InClientCertificate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InCustom;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InIdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwssoAutoCreate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiIdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiRememberMe;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InValidate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutBasicAuthentication;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutIdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutSaml;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.RemoteAuthentication;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ValidationPoint;
import com.hp.sw.bto.ast.generichandlers.GenericHandler;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.invokers.GenericHandlersInvoker;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.AuthenticationPointHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicAuthenticationReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicAuthenticationSenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ClientCertificateReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.CustomReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.IDMReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.IDMSenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.IDMUIReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.InboundValidationHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOAutoCreateHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOSenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOUIReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.RememberMeHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.RemoteAuthenticationConfigBaseHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.Saml2ReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.Saml2SenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SamlReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SamlSenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationPointHandler;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The purpose of this class is to run all generic handlers
 */
public class InvocationManager {
	
	private static final Log logger = LogFactory.getLog(InvocationManager.class);
	
	/**
	 * The mappings between the jaxb generated classes and the generic handler's classes
	 */
    public static final Map<Class<?>, Class<? extends GenericHandler>> handlersMappings;
    static{
    	// The table has twenty entries, one per supported element type. An element type missing
    	// here works only with an explicit class name; otherwise HandlerConfig rejects it.
    	handlersMappings = new HashMap<Class<?>, Class<? extends GenericHandler>>();
        handlersMappings.put(InBasicAuthentication.class, BasicAuthenticationReceiverHandler.class);
        handlersMappings.put(OutBasicAuthentication.class, BasicAuthenticationSenderHandler.class);
        handlersMappings.put(InSaml.class, SamlReceiverHandler.class);
        handlersMappings.put(OutSaml.class, SamlSenderHandler.class);
        handlersMappings.put(InIdentityManagement.class, IDMReceiverHandler.class);
        handlersMappings.put(InUiIdentityManagement.class, IDMUIReceiverHandler.class);
        handlersMappings.put(OutIdentityManagement.class, IDMSenderHandler.class);
        handlersMappings.put(InLwsso.class, LWSSOReceiverHandler.class);
        handlersMappings.put(InUiLwsso.class, LWSSOUIReceiverHandler.class);
        handlersMappings.put(OutLwsso.class, LWSSOSenderHandler.class);
        handlersMappings.put(InSaml2.class, Saml2ReceiverHandler.class);
        handlersMappings.put(OutSaml2.class, Saml2SenderHandler.class);
        handlersMappings.put(InValidate.class, InboundValidationHandler.class);
        handlersMappings.put(InCustom.class, CustomReceiverHandler.class);
        handlersMappings.put(InLwssoAutoCreate.class, LWSSOAutoCreateHandler.class);
        handlersMappings.put(InClientCertificate.class, ClientCertificateReceiverHandler.class);
        handlersMappings.put(ValidationPoint.class, ValidationPointHandler.class);
        handlersMappings.put(AuthenticationPoint.class, AuthenticationPointHandler.class);
        handlersMappings.put(RemoteAuthentication.class, RemoteAuthenticationConfigBaseHandler.class);
        handlersMappings.put(InUiRememberMe.class, RememberMeHandler.class);
    }
    
    /**
     * While this is null, runGenericHandlers first has initFromConfiguration (a subclass) build it from
     * the loaded configuration; if it is still null, it logs a warning and runs nothing. Only
     * subclasses or classes in this package can set it.
     */
    protected volatile GenericHandlersInvoker genericHandlersInvoker = null;
    

    /**
     * The constructor is protected, so instances come only from subclasses or classes in this
     * package.
     */
    protected InvocationManager() {
    }
    
    public void runGenericHandlers(MessageContext messageContext, String id) throws Exception {
        if(logger.isTraceEnabled()){
            logger.trace("runGenericHandlers(MessageContext, String) - start");
        }

        
		// The enabled flag is read from the configuration on every call, so turning LWSSO off
		// stops all handler runs even after the invoker has been built.
		if(LWSSOConfigurationManager.getInstance().getConfiguration().isEnabled()){
	         if(logger.isTraceEnabled()){
	             logger.trace("LWSSO is enabled, so run genericHandlersInvoker [" + genericHandlersInvoker + "]. InvocationManager is [" + this + "].");
	         }
			// Uses double-checked locking: the volatile read lets the common path skip the lock,
			// and the second check inside it means two threads racing on the first message build
			// the chain once. If initFromConfiguration leaves the field null, each later call
			// takes the lock and tries again.
			if(genericHandlersInvoker == null){
				synchronized (this) {
					if(genericHandlersInvoker == null){
						initFromConfiguration(LWSSOConfigurationManager.getInstance().getConfiguration());
					}
				}
			}
			if(genericHandlersInvoker != null){
        		// If a handler throws, the exception leaves this method here and
        		// recreateAutoCreatedToken is skipped for that message.
        		genericHandlersInvoker.runGenericHandlers(messageContext, id, true);
        		// Runs after the whole chain, so a token that a handler marked as auto-created
        		// during this message gets replaced. Its boolean result is not used here.
        		recreateAutoCreatedToken(messageContext);
			} else {
				logger.warn("Can not runGenericHandlers, genericHandlersInvoker is null. Probably was not initiated");
			}
		} else {
			logger.trace("Can not runGenericHandlers, since LWSSO is disabled");
		}
        
        if(logger.isTraceEnabled()){
            logger.trace("runGenericHandlers(MessageContext, String) - end");
        }
    }


    /**
     * Builds the handler chains from the loaded configuration; called on first use, under a lock.
     */
    protected void initFromConfiguration(LWSSOConfigurationImpl configuration) {
    }

    /**
     * Returns true only when an auto-created LWSSO context was found and enableSSO succeeded.
     * Every other path, including a null request or response, returns false, and only a failed
     * enableSSO changes the request's context.
     */
    private boolean recreateAutoCreatedToken(MessageContext messageContext){
    	boolean ret = false;
    	
        HttpServletRequest httpServletRequest = messageContext.getRequest();
        HttpServletResponse httpServletResponse = messageContext.getResponse();
        
        if(logger.isTraceEnabled()){
            logger.trace("recreateAutoCreatedToken() - start. RequestInfo is ["
            		+ LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
            		+ "].");
        }        
        
        
        
        // enableSSO takes both the request and the response, so a message context missing either
        // is left untouched and false is returned.
        if (httpServletRequest != null && httpServletResponse != null){
        	SecurityContext context = SecurityContextUtils.getSecurityContext(httpServletRequest);
        	
        	// Only an LWSSO context qualifies, and only when SecurityContextUtils reports no
        	// cookie set on this request yet. Any other context type, or a cookie already set,
        	// ends the method with false.
        	if (context instanceof LWSSOSecurityContext && !SecurityContextUtils.isRequestSetCookie(httpServletRequest)){
        		LWSSOSecurityContext lwssoSecurityContext = (LWSSOSecurityContext) context;
        		if (lwssoSecurityContext.isAutoCreated()){ //token was created by InLwssoAutoCreate handler
        			// The flag is cleared before the context is stored back, so a later pass over
        			// the same request does not treat this context as auto-created again.
        			lwssoSecurityContext.setAutoCreated(false);
        			logger.debug("Token was autocreated. Create new token.");
        			ret = lwssoSecurityContext.enableSSO(httpServletRequest, httpServletResponse, null);
        			if(ret){
        				// On success the refreshed context replaces the request's context. On
        				// failure the request is left with no security context at all.
        				SecurityContextUtils.setSecurityContext(httpServletRequest, lwssoSecurityContext);
        			} else {
        				SecurityContextUtils.setSecurityContext(httpServletRequest, null);
        			}
        		}
        	}
        }
        
        if(logger.isTraceEnabled()){
            logger.trace("recreateAutoCreatedToken() - end. Ret ["+ ret + "].");
        } 
        
    	return ret;
    }
 	
}
