/*
 * Sends an IDM token as a cookie. It takes the security context from the message context and, if
 * that context is not itself an IDMSecurityContext, uses the IDM context attached to it, such as
 * the one IDMBaseReceiverHandler attaches when both user names match. The cookie is written by
 * CookieSenderHandler.addCookie, which rejects a null token name or value. configure is inherited
 * from CookieSenderHandler and does nothing.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.BaseSecurityContext;
import com.hp.sw.bto.ast.security.context.IDMSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.TokenBasedSecurityContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Sender Handler extends CookieSenderHandler class, adds IDM functionality
 *
 */
public class IDMSenderHandler extends CookieSenderHandler {

    private static final Log logger = LogFactory.getLog(IDMSenderHandler.class);


	/*
	 * (non-Javadoc)
	 *
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.CookieSenderHandler#invoke(com.hp.sw.bto.ast.generichandlers .MessageContext)
	 */
	@Override
	public void invoke(MessageContext msgContext) throws Exception {
		if (logger.isTraceEnabled()) {
			logger.trace("invoke(MessageContext) - start");
		}
		logMessageContext(msgContext);


        // getSecurityContext throws NullPointerException when the message context holds no
        // security context.
        SecurityContext securityContext = getSecurityContext(msgContext);
		if (logger.isDebugEnabled()) {
			logger.debug("Add cookie from SecurityContext [" + securityContext + "].");
		}

		if (securityContext instanceof IDMSecurityContext) {
			addCookie(msgContext, (TokenBasedSecurityContext) securityContext);
		} else {
			// The context must be a BaseSecurityContext here; otherwise the cast throws
			// ClassCastException before the check below.
			securityContext = (SecurityContext) ((BaseSecurityContext) securityContext).getIdmSecurityContext();
			if(securityContext instanceof IDMSecurityContext) {
				addCookie(msgContext, (TokenBasedSecurityContext) securityContext);
	        } else {
	            // This is also reached when no IDM context is attached, since instanceof is false
	            // for null.
	            throw new SecurityHandlersException("SecurityContext must be instance of " + TokenBasedSecurityContext.class.getName());
	        }
		}

		if (logger.isTraceEnabled()) {
			logger.trace("invoke(MessageContext) - end");
		}
	}
}
