package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.TokenBasedSecurityContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Creates cookie in message context from security context and add it to the messageContext.
 */
public class CookieSenderHandler extends BasicSecurityHandler {

    private static final Log logger = LogFactory.getLog(CookieSenderHandler.class);


    /**
     * {inheritDoc}
     *
     * @throws SecurityHandlersException If SecurityContext not instance of TokenBasedSecurityContext
     */
    public void invoke(MessageContext msgContext) throws Exception {

        // Throws if no security context is stored in the message context.
        SecurityContext securityContext = getSecurityContext(msgContext);

        // Only a token-based context can supply the cookie name and value.
        if (securityContext instanceof TokenBasedSecurityContext) {
        	addCookie(msgContext, (TokenBasedSecurityContext) securityContext);
        } else {
            throw new SecurityHandlersException("SecurityContext must be instance of " + TokenBasedSecurityContext.class.getName());
        }
    }

    /**
     * 
     * Creates cookie from security context and add it to the message context.
     * 
     * @param msgContext
     *            Message context
     * @param context
     *            Security context
     * @throws SecurityHandlersException If cookie can not be added
     */
    protected void addCookie(MessageContext msgContext, TokenBasedSecurityContext context) {

    	if (logger.isTraceEnabled()) {
    		logger.trace("Add cookie from SecurityContext [" + context +  "].");
    	}

        String cookieName = context.getTokenName();
        // Both name and value are checked before anything is added, so a failure never leaves a
        // half-set cookie.
        if (cookieName == null) {
            throw new SecurityHandlersException("Cookie name cannot be null");
        }

        String cookieValue = context.getToken();
        if (cookieValue == null) {
            throw new SecurityHandlersException("Cookie value cannot be null");
        }

        if (super.trace) {
            logger.trace("Created cookie: " + cookieName);
        }
    	if (logger.isTraceEnabled()) {
    		logger.trace("Add cookie [" + cookieName +  "].");
    	}
        // Nothing is added when either check above throws.
        msgContext.addCookie(cookieName, cookieValue);
    }


 	/**
 	 * Configure properteis.
 	 */
	public void configure(Object obj) {
		//do not configure this handler, it uses abstract impl from Base class, just over write it
		//just in case to ensure not configuration happens
	}
}
