package com.hp.sw.bto.ast.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers that keep the security context and per-request flags as servlet attributes. Each
 * flag is stored as a Boolean request attribute and reads back as false when it is absent or holds
 * any other type.
 */
public class SecurityContextUtils {
	
    private static final Log logger = LogFactory.getLog(SecurityContextUtils.class);
    
	private static final String LWSSO_CONTEXT_ATTRIBUTE = "LWSSO_CONTEXT_ATTRIBUTE";
    /**
     * The stored key is the string literal, not the constant's name. Code that reads this
     * attribute by its raw key must use the literal.
     */
    private static final String LWSSO_REQUEST_NON_SECURED_ATTRIBUTE = "LWSSO_REQUEST_SECURED_ATTRIBUTE";
    private static final String LWSSO_LOGOUT_REQUEST_ATTRIBUTE =  "LWSSO_LOGOUT_REQUEST_ATTRIBUTE"; 
    private static final String LWSSO_REQUEST_VALIDATED_ATTRIBUTE =  "LWSSO_REQUEST_VALIDATED_ATTRIBUTE"; 
    private static final String LWSSO_SET_COOKIE_REQUEST_ATTRIBUTE =  "LWSSO_SET_COOKIE_REQUEST_ATTRIBUTE";
    private static final String LWSSO_MD_SUPPORT_REQUEST_ATTRIBUTE = "LWSSO_MD_SUPPORT_REQUEST_ATTRIBUTE";
    private static final String LWSSO_REQUEST_CONTAIN_EMPTY_LWSSO_TOKEN_ATTRIBUTE = "LWSSO_REQUEST_CONTAIN_EMPTY_LWSSO_TOKEN_ATTRIBUTE";
    private static final String LWSSO_AUTHN_HANDLER_REQUEST_ATTRIBUTE = "LWSSO_AUTHN_HANDLER_REQUEST_ATTRIBUTE";
    private static final String LWSSO_AUTO_CREATE_DISABLED_ATTRIBUTE = "LWSSO_AUTO_CREATE_DISABLED_ATTRIBUTE";
    private static final String LWSSO_AUTO_CREATE_HANDLER_ATTRIBUTE = "LWSSO_AUTO_CREATE_HANDLER_ATTRIBUTE";
    /**
     * A separate session key lets a web-service context and a UI context share one session without
     * overwriting each other.
     */
    private static final String LWSSO_CONTEXT_WS_ATTRIBUTE = "LWSSO_CONTEXT_WS_ATTRIBUTE";
    private static final String LWSSO_SC_POPULATED_ATTRIBUTE = "LWSSO_SC_POPULATED_ATTRIBUTE";
    private static final String LWSSO_DO_NOT_AUDIT_SSO_FAILED_REQUEST_ATTRIBUTE = "LWSSO_DO_NOT_AUDIT_SSO_FAILED_REQUEST_ATTRIBUTE";
    private static final String LWSSO_AUTHN_HANDLER_FAILED_REQUEST_ATTRIBUTE = "LWSSO_AUTHN_HANDLER_FAILED_REQUEST_ATTRIBUTE";
    
    /**
     * This method sets SecurityContext attribute on request
     * 
     * @param httpServletRequest
     * @param securityContext 
     */
    private static void setSecurityContext2Request (HttpServletRequest httpServletRequest,
                                           SecurityContext securityContext)
    {
    	// Set the security context as an attribute to request
    	httpServletRequest.setAttribute(LWSSO_CONTEXT_ATTRIBUTE , securityContext);
    }

    /**
     * This method sets SecurityContext attribute on session
     * 
     * @param httpServletRequest
     * @param securityContext 
     */
    private static void setSecurityContext2Session(HttpServletRequest httpServletRequest,
                                          SecurityContext securityContext)
    {
    	// The session is only written when the client sent a valid session id, and
    	// getSession(false) never creates one. If there is no session, the context stays
    	// request-only.
    	if (httpServletRequest.isRequestedSessionIdValid())
    	{
    		// Set the security context as an attribute to session
    		HttpSession currentSession = httpServletRequest.getSession(false);
    		if (currentSession != null){
    			// The key chosen here must match the one getFromSession reads, so both branch on
    			// the same isWebService test.
    			if (!LWSSOInternalUtils.isWebService(httpServletRequest)){   				
    				logger.trace("set SecurityContext to UI attribute");
    				currentSession.setAttribute(LWSSO_CONTEXT_ATTRIBUTE , securityContext);
    			}
    			else{
    				logger.trace("set SecurityContext to WS attribute");
    				currentSession.setAttribute(LWSSO_CONTEXT_WS_ATTRIBUTE ,securityContext);  			
    			}
    		}
    	}	
    }

    /**
     * This method sets SecurityContext to request or session based on SecurityContext data scope
     * 
     * @param httpServletRequest
     * @param securityContext 
     */
    public static void setSecurityContext(HttpServletRequest httpServletRequest,
                                           SecurityContext securityContext)
    {
    	// The request attribute is always written. Passing null removes it, per the servlet API.
    	setSecurityContext2Request(httpServletRequest, securityContext);
    	// A null context is also pushed to the session, which removes the stored attribute
    	// (logout-style clearing). A non-null context that is not session-scoped leaves any
    	// existing session value untouched.
    	if (securityContext == null){
    		setSecurityContext2Session(httpServletRequest, securityContext);
    	}
    	else if (securityContext.isSessionScope())
    	{
    		setSecurityContext2Session(httpServletRequest, securityContext);
    	} 	
    }

    /**
     * This method gets SecurityContext from request
     * 
     * @param httpServletRequest
     * @return securityContext
     */
    public static SecurityContext getSecurityContextFromRequest(HttpServletRequest httpServletRequest){
    	
    	SecurityContext securityContext = null;
    	
    	Object securityContextAttribute = httpServletRequest.getAttribute(LWSSO_CONTEXT_ATTRIBUTE);
    	// The instanceof check turns a missing attribute or a foreign type into null instead of a
    	// ClassCastException.
    	if (securityContextAttribute instanceof SecurityContext){
    		securityContext = (SecurityContext) securityContextAttribute;
    	}
    	
    	return securityContext;
    }    
    
    /**
     * This method gets SecurityContext from session
     * 
     * @param httpServletRequest
     * @return securityContext
     */
    private static SecurityContext getFromSession(HttpServletRequest httpServletRequest){
    	
    	SecurityContext securityContext = null;

    	// Mirrors setSecurityContext2Session: no session is created, and the UI or WS key is
    	// picked by the same isWebService test.
    	if (httpServletRequest.isRequestedSessionIdValid())
    	{
    		HttpSession currentSession = httpServletRequest.getSession(false);
    		if (currentSession != null) {
    			Object securityContextAttribute = null;
    			if (!LWSSOInternalUtils.isWebService(httpServletRequest)) {
    				logger.trace("get SecurityContext From UI attribute");
    				securityContextAttribute = currentSession.getAttribute(LWSSO_CONTEXT_ATTRIBUTE);
    			}else {
    				logger.trace("get SecurityContext From WS attribute");
    				securityContextAttribute = currentSession.getAttribute(LWSSO_CONTEXT_WS_ATTRIBUTE);
    			}
    			if (securityContextAttribute instanceof SecurityContext) {
    				securityContext = (SecurityContext) securityContextAttribute;
    				logger.trace("success to get SecurityContext From Session ");
    			}
    		}

    	}

    	// The guard skips building the message string, and calling the context's toString, when
    	// trace is off.
    	if (logger.isTraceEnabled()){
    		logger.trace("getFromSession ret is [" + securityContext +"].");
    	}

    	return securityContext;
    }	
    
    /**
     * This method checks request and session for SecurityContext 
     * 
     * @param httpServletRequest
     * @return securityContext
     */
    public static SecurityContext getSecurityContext(HttpServletRequest httpServletRequest){
    	// The request attribute takes precedence. A request-scoped context set for this request
    	// hides whatever is in the session, and the session is read only when the request holds
    	// none.
    	SecurityContext securityContext = null;
    	
    	// Get securityContext from request object
    	securityContext = getSecurityContextFromRequest(httpServletRequest);
    	
    	// If was not found on request object, get it from session object.
    	if(securityContext == null){
    		// Get securityContext from session
    		securityContext = getFromSession(httpServletRequest);
    	}
		if (logger.isTraceEnabled()){
			logger.trace("getSecurityContext ret is [" + securityContext +"].");
		}    	
    	return securityContext;
    }

    /**
     * This method gets SecurityContext from session
     * 
     * @param httpSession
     * @return securityContext
     */
    public static SecurityContext getSecurityContext(HttpSession httpSession){
    	
    	SecurityContext securityContext = null;

    	// A null session yields null. Only the UI key is read here, so a context stored under the
    	// WS key is never returned by this overload.
    	if (httpSession != null){   				
    		Object securityContextAttribute = httpSession.getAttribute(LWSSO_CONTEXT_ATTRIBUTE);
    		if (securityContextAttribute instanceof SecurityContext) {
    			securityContext = (SecurityContext) securityContextAttribute;
    			logger.trace("get SecurityContext From Session successes");
    		}
    	}
    	if (logger.isTraceEnabled()){
    		logger.trace("getSecurityContext ret is [" + securityContext +"].");
    	}
    	
    	return securityContext;
    }    
    
    /**
     * This method checks if the non secured flag == true for httpServletRequest.
     * 
     * @param httpServletRequest
     * @return isRequestNonsecured
     */
    public static boolean isRequestNonSecured(HttpServletRequest httpServletRequest){
    	
    	// Default false covers a flag that was never set on this request.
    	boolean isRequestNonsecured = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_REQUEST_NON_SECURED_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isRequestNonsecured = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isRequestNonsecured;
    }
    
    /**
     * Marks the current httpServletRequest to be non secured in means of SSO.
     * 
     * @param httpServletRequest
     * @param nonsecured
     */
    public static void setRequestNonSecured(HttpServletRequest httpServletRequest, boolean nonsecured){
    	// Must be stored as a Boolean. isRequestNonSecured treats any other type as false.
    	httpServletRequest.setAttribute(LWSSO_REQUEST_NON_SECURED_ATTRIBUTE, new Boolean(nonsecured));
    }
    
    
    /**
     * This method returns if LWSSO_LOGOUT_REQUEST == true for httpServletRequest.
     * 
     * @param httpServletRequest
     * @return isLogoutRequest
     */
    public static boolean isLogoutRequest(HttpServletRequest httpServletRequest){
    	boolean isLogoutRequest = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_LOGOUT_REQUEST_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isLogoutRequest = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isLogoutRequest;    	
    }
    
    /**
     * Marks the current httpServletRequest to be in context of logout page. 
     * 
     * @param httpServletRequest
     * @param logoutPage
     */
    public static void setLogoutRequest(HttpServletRequest httpServletRequest, boolean logoutPage){
    	httpServletRequest.setAttribute(LWSSO_LOGOUT_REQUEST_ATTRIBUTE, new Boolean(logoutPage));
    }
    
    /**
     * This method checks request for LWSSO_REQUEST_VALIDATED flag
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isRequestValidated(HttpServletRequest httpServletRequest){
    	boolean isRequestValidated = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_REQUEST_VALIDATED_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isRequestValidated = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isRequestValidated;       	
    }
    
    /**
     * This method sets LWSSO_REQUEST_VALIDATED flag to request
     * @param httpServletRequest
     * @param requestValidated
     */
    public static void setRequestValidated(HttpServletRequest httpServletRequest,
            boolean requestValidated){
    	httpServletRequest.setAttribute(LWSSO_REQUEST_VALIDATED_ATTRIBUTE, new Boolean(requestValidated));
    }
    
    /**
     * This method returns if LWSSO_SET_COOKIE flag == true
     * 
     * @param httpServletRequest
     * @return isRequestSetCookie
     */
    public static boolean isRequestSetCookie(HttpServletRequest httpServletRequest){
    	boolean isRequestSetCookie = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_SET_COOKIE_REQUEST_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isRequestSetCookie = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isRequestSetCookie;    	
    }
    
    /**
     * Sets the LWSSO_SET_COOKIE flag on the current httpServletRequest. 
     * 
     * @param httpServletRequest
     * @param isRequestSetCookie
     */
    public static void setRequestSetCookie(HttpServletRequest httpServletRequest, boolean isRequestSetCookie){
    	httpServletRequest.setAttribute(LWSSO_SET_COOKIE_REQUEST_ATTRIBUTE, new Boolean(isRequestSetCookie));
    }
    
    
    /**
     * This method returns if LWSSO_MD_SUPPORT_REQUEST == true for httpServletRequest.
     * 
     * @param httpServletRequest
     * @return isRequestMDSupport
     */
    public static boolean isRequestMDSupport(HttpServletRequest httpServletRequest){
    	boolean isRequestMDSupport = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_MD_SUPPORT_REQUEST_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isRequestMDSupport = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isRequestMDSupport;    	
    }
    
    /**
     * This mark request to LWSFilter as multi domain support request 
     * 
     * @param httpServletRequest
     * @param isRequestMDSupport
     */
    public static void setRequestMDSupport(HttpServletRequest httpServletRequest, boolean isRequestMDSupport){
    	httpServletRequest.setAttribute(LWSSO_MD_SUPPORT_REQUEST_ATTRIBUTE, new Boolean(isRequestMDSupport));
    }
    
    /**
     * This method returns whether LWSSO_TOKEN is empty
     * 
     * @param httpServletRequest
     * @return isRequestContainEmptyLWSSOToken
     */
    public static boolean isRequestContainEmptyLWSSOToken(HttpServletRequest httpServletRequest){
    	boolean isRequestContainEmptyLWSSOToken = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_REQUEST_CONTAIN_EMPTY_LWSSO_TOKEN_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isRequestContainEmptyLWSSOToken = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isRequestContainEmptyLWSSOToken;    	
    }
    
    /**
     * This mark request to LWSFilter as containing empty LWSSO_TOKEN 
     * 
     * @param httpServletRequest
     * @param isRequestContainEmptyLWSSOToken
     */
    public static void setRequestContainEmptyLWSSOToken(HttpServletRequest httpServletRequest, boolean isRequestContainEmptyLWSSOToken){
    	httpServletRequest.setAttribute(LWSSO_REQUEST_CONTAIN_EMPTY_LWSSO_TOKEN_ATTRIBUTE, new Boolean(isRequestContainEmptyLWSSOToken));
    } 
    
    /**
     * This method checks securityContext for IDM type
     * 
     * @param securityContext
     * @return
     */
    public static boolean isIdmSecurityContext(SecurityContext securityContext){
		boolean ret = false;
		// A null context returns false. Any other non-IDM context must be a BaseSecurityContext,
		// or the cast throws ClassCastException.
		if (securityContext instanceof IDMSecurityContext){
			ret = true;
		} else if (securityContext != null) {
			ret = ((BaseSecurityContext) securityContext).getIdmSecurityContext() instanceof IDMSecurityContext;
		}
    	return ret;
    }   
    
    /**
     * This method checks request for LWSSO_AUTHN_HANDLER_REQUEST flag
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isAuthHandlerRequest(HttpServletRequest httpServletRequest){
    	boolean isAuthHandlerRequest = false;
    	Object isRequestAttribute = httpServletRequest.getAttribute(LWSSO_AUTHN_HANDLER_REQUEST_ATTRIBUTE);
    	if (isRequestAttribute instanceof Boolean){
    		isAuthHandlerRequest = ((Boolean)isRequestAttribute).booleanValue();
    	}
    	
    	return isAuthHandlerRequest;
    }
    
    /**
     * This method sets LWSSO_AUTHN_HANDLER_REQUEST flag to request
     * @param httpServletRequest
     * @param authHandlerRequest
     */
    public static void setAuthHandlerRequest(HttpServletRequest httpServletRequest,
            boolean authHandlerRequest){
    	httpServletRequest.setAttribute(LWSSO_AUTHN_HANDLER_REQUEST_ATTRIBUTE, new Boolean(authHandlerRequest));
    }
    
    /**
     * This method checks request for LWSSO_AUTO_CREATE_DISABLED flag
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isAutoCreateDisabledRequest(HttpServletRequest httpServletRequest){
    	boolean isAutoCreateDisabledRequest = false;
    	Object isAutoCreateDisabledAttribute = httpServletRequest.getAttribute(LWSSO_AUTO_CREATE_DISABLED_ATTRIBUTE);
    	if (isAutoCreateDisabledAttribute instanceof Boolean){
    		isAutoCreateDisabledRequest = ((Boolean)isAutoCreateDisabledAttribute).booleanValue();
    	}
    	
    	return isAutoCreateDisabledRequest;
    }
    
    /**
     * This method sets LWSSO_AUTO_CREATE_DISABLED flag to request
     * @param httpServletRequest
     * @param autoCreateDisabledRequest
     */
    public static void setAutoCreateDisabledRequest(HttpServletRequest httpServletRequest,
            		boolean autoCreateDisabledRequest){
    	httpServletRequest.setAttribute(LWSSO_AUTO_CREATE_DISABLED_ATTRIBUTE, new Boolean(autoCreateDisabledRequest));
    }
    
    /**
     * This method checks request for LWSSO_AUTO_CREATE_HANDLER flag
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isAutoCreateHandlerRequest(HttpServletRequest httpServletRequest){
    	boolean isAutoCreateHandlerRequest = false;
    	Object isAutoCreateHandlerAttribute = httpServletRequest.getAttribute(LWSSO_AUTO_CREATE_HANDLER_ATTRIBUTE);
    	if (isAutoCreateHandlerAttribute instanceof Boolean){
    		isAutoCreateHandlerRequest = ((Boolean)isAutoCreateHandlerAttribute).booleanValue();
    	}
    	
    	return isAutoCreateHandlerRequest;
    }
    
    /**
     * This method sets LWSSO_AUTO_CREATE_HANDLER flag to request
     * @param httpServletRequest
     * @param autoCreateHandlerRequest
     */
    public static void setAutoCreateHandlerRequest(HttpServletRequest httpServletRequest,
            		boolean autoCreateHandlerRequest){
    	httpServletRequest.setAttribute(LWSSO_AUTO_CREATE_HANDLER_ATTRIBUTE, new Boolean(autoCreateHandlerRequest));
    }    
    
    /**
     * This method checks request for SecurityContext population
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isSecurityContextPopulatedRequest(HttpServletRequest httpServletRequest){
    	boolean isSecurityContextPopulatedRequest = false;
    	Object isSecurityContextPopulatedAttribute = httpServletRequest.getAttribute(LWSSO_SC_POPULATED_ATTRIBUTE);
    	if (isSecurityContextPopulatedAttribute instanceof Boolean){
    		isSecurityContextPopulatedRequest = ((Boolean)isSecurityContextPopulatedAttribute).booleanValue();
    	}
    	
    	return isSecurityContextPopulatedRequest;
    }
    
    /**
     * This method sets LWSSO_SC_POPULATED_ATTRIBUTE flag to request
     * @param httpServletRequest
     * @param securityContextPopulatedRequest
     */
    public static void setSecurityContextPopulatedRequest(HttpServletRequest httpServletRequest,
            		boolean securityContextPopulatedRequest){
    	httpServletRequest.setAttribute(LWSSO_SC_POPULATED_ATTRIBUTE, new Boolean(securityContextPopulatedRequest));
    }      
    
    /**
     * This method checks request for AuthNHandlerFailed report
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isAuthNHandlerFailedRequest(HttpServletRequest httpServletRequest){
    	boolean isAuthNHandlerFailedRequest = false;
    	Object isAuthNHandlerFailedAttribute = httpServletRequest.getAttribute(LWSSO_AUTHN_HANDLER_FAILED_REQUEST_ATTRIBUTE);
    	if (isAuthNHandlerFailedAttribute instanceof Boolean){
    		isAuthNHandlerFailedRequest = ((Boolean)isAuthNHandlerFailedAttribute).booleanValue();
    	}
    	
    	return isAuthNHandlerFailedRequest;
    }
    
    /**
     * This method sets LWSSO_AUTHN_HANDLER_FAILED_REQUEST_ATTRIBUTE flag to request
     * @param httpServletRequest
     * @param AuthNHandlerFailedRequest
     */
    public static void setAuthNHandlerFailedRequest(HttpServletRequest httpServletRequest,
            		boolean AuthNHandlerFailedRequest){
    	httpServletRequest.setAttribute(LWSSO_AUTHN_HANDLER_FAILED_REQUEST_ATTRIBUTE, new Boolean(AuthNHandlerFailedRequest));
    }     
    
    /**
     * This method checks request for SSOFailed report
     * 
     * @param httpServletRequest
     * @return
     */
    public static boolean isDoNotAuditSSOFailedRequest(HttpServletRequest httpServletRequest){
    	boolean isDoNotAuditSSOFailedRequest = false;
    	Object isDoNotAuditSSOFailedAttribute = httpServletRequest.getAttribute(LWSSO_DO_NOT_AUDIT_SSO_FAILED_REQUEST_ATTRIBUTE);
    	if (isDoNotAuditSSOFailedAttribute instanceof Boolean){
    		isDoNotAuditSSOFailedRequest = ((Boolean)isDoNotAuditSSOFailedAttribute).booleanValue();
    	}
    	
    	return isDoNotAuditSSOFailedRequest;
    }
    
    /**
     * This method sets LWSSO_DO_NOT_AUDIT_SSO_FAILED_REQUEST_ATTRIBUTE to request
     * @param httpServletRequest
     * @param doNotAuditSSOFailedRequest
     */
    public static void setDoNotAuditSSOFailedRequest(HttpServletRequest httpServletRequest,
            		boolean doNotAuditSSOFailedRequest){
    	httpServletRequest.setAttribute(LWSSO_DO_NOT_AUDIT_SSO_FAILED_REQUEST_ATTRIBUTE, new Boolean(doNotAuditSSOFailedRequest));
    }       
}
