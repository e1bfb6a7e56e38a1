package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This base class defines the general algorithm of the recceiver handler, that is commqn for all recceiver handlers.
 * (1) before going into the child implementation 
 * — check whether the handler is enabled and skip if it is disabled
 * — check is request already validated and /or in md support and skip, if yes.
 * (2) After invoking the child implementation, if it was successful add a securityContext to the request and mark the request as validated
 * There are some exception/techical flags thta control that some handlers will not behave this way (e.g. AuthenticationPointHandler handler)
 */
public abstract class BaseReceiverHandler extends BasicSecurityHandler {
    private static final Log logger = LogFactory.getLog(BaseReceiverHandler.class);

    /**
     * Final, so every receiver handler keeps one order: the enabled check, then the MD-support
     * skip, then the validated skip unless isValidateAlways, then createSecurityContext. The
     * MD-support check comes first, so even isValidateAlways handlers skip such requests.
     */
    public final void invoke(MessageContext messageContext) throws Exception {
        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - start");
        }

        logMessageContext(messageContext);

        if (isEnabled() == false) {
            if (logger.isTraceEnabled()) {
                logger.trace("Handler [" + this + "] is skipped,  since it disalbed");
            }
            return;
        }

        HttpServletRequest httpServletRequest = messageContext.getRequest();

        boolean isRequestMDSupport = SecurityContextUtils.isRequestMDSupport(httpServletRequest);
      
        if (isRequestMDSupport == true){
            if (logger.isDebugEnabled()) {
                logger.debug("Handler [" + this + "] is skipped,  since a request in MD support");
            }
            return;
        }
        
        boolean isValidateAlways = isValidateAlways();
        
        if (isValidateAlways == false) {
            boolean isRequestValidated = SecurityContextUtils.isRequestValidated(httpServletRequest);
            if (isRequestValidated == true){
                if (logger.isTraceEnabled()) {
                    logger.trace("Handler [" + this + "] is skipped,  since a request already validated");
                }
                return;
            }

        }
        SecurityContext context = createSecurityContext(messageContext);
        
        // A null context leaves the request unvalidated, so later handlers still run.
        if (context != null) {
            SecurityContextUtils.setSecurityContext(httpServletRequest, context);
            SecurityContextUtils.setRequestValidated(httpServletRequest, true);
        }

        // For other purpose mark that this is AuthHandler request
        if (this instanceof AuthenticationHandler) {
            // Set even when createSecurityContext returned null.
            SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);
        }
        
        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - end");
        }
    }
    
    /**
     * Creates and validates the security context of the request. A returned security context
     * is stored at the request, and the request is marked as validated.
     * @param messageContext
     * @return the validated security context, or null if none could be created
     * @throws Exception
     */
    protected abstract SecurityContext createSecurityContext(MessageContext messageContext) throws Exception;
    
    /**
     * Returns true if the handler must run even when the request is already validated;
     * only the authentication point handler does so.
     */
    protected boolean isValidateAlways() {
        return false;
    }
}
