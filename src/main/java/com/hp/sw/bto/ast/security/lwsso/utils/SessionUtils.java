package com.hp.sw.bto.ast.security.lwsso.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionUtils {
	/**
	 * Logger which is used for all logs of this class.
	 */
	private static final Log logger = LogFactory.getLog(SessionUtils.class);

	/**
	 * Recreates the session if it already exists, otherwise creates a new one
	 * only if enforceSessionCreation is set.
	 * As the user's identity has been proven, the Session ID needs to be
	 * regenerated to prevent a session-fixation attack.
 	 * 
	 * @param enforceSessionCreation
	 *            if true, create the session. 
	 * @param httpServletRequest
	 *            the current the incoming request.
	 */
	public static void createOrRecreateSession(HttpServletRequest httpServletRequest, boolean enforceSessionCreation) {
		if(logger.isTraceEnabled()) {
			logger.trace("createOrRecreateSession(Request) - start");
		}
		// getSession(false) only looks up and never creates. An existing session is always
		// replaced, whatever enforceSessionCreation says, so its ID changes after authentication.
		HttpSession session = httpServletRequest.getSession(false);
		if(session != null) {
			if(logger.isDebugEnabled()) {
				logger.debug("Current session is ["+session+"]. Recreate it to prevent Session Fixation attack.");
			}
			recreateSession(httpServletRequest);
		} else {
			if(logger.isTraceEnabled()) {
				logger.trace("enforceSessionCreation is ["+enforceSessionCreation+"].");
			}
			// When no session exists and creation is not enforced, the request is left without a
			// session.
			if(enforceSessionCreation) {
				session = httpServletRequest.getSession(true);
				if(logger.isDebugEnabled()) {
					logger.debug("Created session is ["+session+"].");
				}
			}
			else {
				logger.trace("Session should not be created");
			}
		}
		if(logger.isTraceEnabled()) {
			logger.trace("createOrRecreateSession(Request) - end");
		}
	}
	/**
	 * Invalidates the current session, if any, and creates a new one.
	 * 
	 * @param httpServletRequest
     *            the current request
	 * @return a new, valid session, or null if there was no current session.
	 */
	public static HttpSession recreateSession(HttpServletRequest httpServletRequest) {
    	if(logger.isTraceEnabled()) {
    	    logger.trace("recreateSession(Request request) - start");
    	}
		HttpSession session = httpServletRequest.getSession(false);
		if(session != null) {
			if(logger.isDebugEnabled()) {
				logger.debug("Current session is ["+session+"]. Recreate it.");
			}
			// Invalidation must come before getSession(true); otherwise the same session and ID
			// would be returned. Old attributes are not copied into the new session.
			httpServletRequest.getSession().invalidate();
			session = httpServletRequest.getSession(true);
			if(logger.isDebugEnabled()) {
				logger.debug("recreateSession(Request request) - end. Ret is ["+session+"].");
			}
		} else {
			if(logger.isTraceEnabled()) {
				logger.trace("recreateSession(Request request) - end. Session is null.");
			}
		}

        // Null only when no session existed beforehand; none is created in that case.
        return session;
    }
	
}
