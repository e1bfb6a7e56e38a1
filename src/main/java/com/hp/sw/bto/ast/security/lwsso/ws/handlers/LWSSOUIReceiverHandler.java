/*
 * Validates LWSSO tokens on UI requests, using only the shared validation configuration from
 * LWSSOConfigurationManager. configure() ignores its argument except for passing it to the base
 * class, and fails when the shared configuration is null. createSecurityContext() takes one of
 * three paths in order: multi-domain handling, logout handling, or normal token reuse, creation
 * and validation. The first two return null without recording any validation problem. The third
 * follows the same steps as LWSSOReceiverHandler: reuse a stored LWSSO context or build one,
 * validate it, and on any failure record a problem and return null.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives a UI request, creates LWSSOSecurityContext (if can not find SecurityContext in the request)
 * and validates it. Logout and multi-domain requests are handled separately.
 */
public class LWSSOUIReceiverHandler extends BaseReceiverHandler {
    private static final Log logger = LogFactory.getLog(LWSSOUIReceiverHandler.class);

    /**
     * Used only on the normal path to create a context from the request when none can be reused.
     */
    private SecurityContextInternalFactory internalFactory = new SecurityContextInternalFactoryImpl();

    public void configure(Object configuration) {
        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - start");
        }

        LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
        // The configuration object passed in plays no part in choosing contextConfig.
        contextConfig = conf.getLWSSOContextConfig();

        if (contextConfig == null) {
            throw new LWSSOConfigurationException(
                "Can not configure [" + this + "]. LWSSO configuration for validation from LWSSOConfigurationManager is null.");
        }
        // The base class is configured only after a non-null contextConfig is confirmed.
        super.configure(configuration);

        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - end");
        }
    } 
    
    protected SecurityContext createSecurityContext(MessageContext messageContext) {
        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - start");
        }

        HttpServletRequest httpRequest = (HttpServletRequest) messageContext.getRequest();
        HttpServletResponse httpResponse = (HttpServletResponse)messageContext.getResponse();
        // md-sso support
        if(httpRequest != null && httpResponse != null && LWSSOMuitiDomainSupport.mdssoSupport(httpRequest, httpResponse)){
            // When multi-domain support handles the request, the request is flagged and null is
            // returned without a validation problem; this check needs both request and response to
            // be non-null.
            SecurityContextUtils.setRequestMDSupport(httpRequest, true);
            return null;
        }
        // Skip all validation of logout request
        if(SecurityContextUtils.isLogoutRequest(httpRequest)) {
            // Logout requests are marked validated on the request and never reach token creation
            // or validation.
            SecurityContextUtils.setRequestValidated(httpRequest, true);
            if (logger.isDebugEnabled()) {
                logger.debug("Handler [" + this + "] is skipped, " +
                        " since it is logout request.  RequestInfo is [" +
                        LWSSOInternalUtils.getRequestInfo4Log(httpRequest) + "].");
            }
            SecurityContext tempSecurityContext = SecurityContextUtils.getSecurityContext(httpRequest); 

            if(tempSecurityContext != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("securityContext is not null [" + tempSecurityContext + 
                            "]. Call to justLogout. Set SecurityContext to null. RequestInfo is [" + 
                            LWSSOInternalUtils.getRequestInfo4Log(httpRequest) + "].");
                }
                // justLogout runs only when a context is stored on the request; otherwise the
                // logout path just returns null.
                LWSSOMuitiDomainSupport.justLogout(httpRequest, httpResponse);                                                                    
            }

            return null;

        }else {
            // Normal path: a context stored on the request is preferred over building a new one.
            SecurityContext ret = SecurityContextUtils.getSecurityContext(httpRequest);

            // A non-LWSSO context can not be validated as LWSSO,
            // so set SecurityContext to null for this case.
            if ((ret != null) && !(ret instanceof LWSSOSecurityContext)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("securityContext is not null [" + ret + 
                            "] but not instanceof LWSSOSecurityContext. Handler [" +
                            this + "]" + " Should validate instanceof LWSSOSecurityContext. Set SecurityContext to null. RequestInfo is [" + 
                            LWSSOInternalUtils.getRequestInfo4Log(httpRequest) + "].");
                }
                // The non-LWSSO context is also removed from the request so later stages do not
                // see it.
                SecurityContextUtils.setSecurityContext(httpRequest, null);
                ret = null;
            }else {
                //if contextConfig is empty then set null so a new context is created
                if(ret instanceof LWSSOSecurityContext) {
                    // An LWSSO context with an empty config is not reused; a new one is built from
                    // the shared validation config.
                    if(((LWSSOSecurityContext)ret).isContextConfigEmpty()) {
                        ret = null;
                    }
                }
            }

            if (ret == null) {
                try {
                    // configure guarantees contextConfig is non-null; the cast assumes it is an
                    // LWSSOContextConfig.
                    ret = internalFactory.createLWSSOSecurityContext((LWSSOContextConfig)contextConfig, httpRequest);
                } catch (SecurityContextCreationException e) {
    
                    String msg = "Handler [" + this + "]. Can not create LWSSO token :[" + e.getMessage() + "].";
                    logger.trace(msg);
                    // Creation failure is recorded as a validation problem rather than thrown.
                    addValidationProblem(messageContext, msg);
                    if (logger.isDebugEnabled()) {
                        logger.debug("createSecurityContext(MessageContext) - end");
                    }
                    return null;
                }
            }

            if (!ret.validate(messageContext.getRequest(), messageContext.getResponse())) {
                // A null problem string falls back to the generic invalid-token message.
                String errMsg = BasicSecurityHandler.getValidationProblemsAsString(ret.getValidationProblems());
                if (errMsg == null) {
                    errMsg = "LWSSO token is not valid.";
                }
                addValidationProblem(messageContext, "Handler [" + this + "]. " + errMsg);
                // An invalid context is removed from the request so no later step can use it.
                SecurityContextUtils.setSecurityContext(httpRequest, null);
            
                if (logger.isTraceEnabled()) {
                    logger.trace("createSecurityContext(MessageContext) - end");
                }
                return null;
            }
    
            if (logger.isTraceEnabled()) {
                logger.trace("createSecurityContext(MessageContext) - end");
            }
            // The validated context is returned; this method does not store it on the request.
            return ret;
        }
    }
}
