/*
 * Validates web-service requests by wrapping the inherited LWSSO receiver logic with a tenant
 * check. createSecurityContext asks the superclass for a security context and throws
 * ValidationException when none comes back. It runs isAuthZRequest on a first request (no context
 * stored on arrival) or when a tenant ID arrives as a parameter. A logout request gets a cancel
 * cookie for the tenant cookie. Both failure paths flag the request as an auth-handler request and
 * clear its stored context before throwing.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOUIReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 *SAAS LWSSO WS receiver handler
 * 
 */
public class SAASLWSSOWSReceiverHandler extends LWSSOReceiverHandler{

	private static final Log logger = LogFactory.getLog(LWSSOUIReceiverHandler.class);
	/**
	 * Names used as request parameter, context attribute and cookie keys below.
	 */
	public static final String CUSTOMERID = "CUSTOMERID";
	public static final String TENANTID = "TENANTID";
	public static final String TOKENID = "TOKENID";
	public static final String TENANT_ID_COOKIE = "TENANT_ID_COOKIE";
	
	
	/**
	 * Adds nothing; configuration is entirely inherited.
	 */
	@Override
	public void configure(Object param){
		super.configure(param);
	}//end of configure	

	
	@Override
	protected SecurityContext createSecurityContext(MessageContext messageContext){
	
		HttpServletRequest httpServletRequest = messageContext.getRequest();
		HttpServletResponse httpServletResponse = messageContext.getResponse();

		SecurityContext validatedSC = null;

		// Read before the superclass call so it shows whether a context existed when the request
		// arrived, which marks a first request.
		SecurityContext initialSecurityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);

		boolean initialSCIsNull = (initialSecurityContext == null);

		// try to get the SecurityContext
		validatedSC = super.createSecurityContext(messageContext);
		boolean successValidatedSC = (validatedSC != null);

		// get the TenantID from the request, falling back to the tenant ID cookie
		String tenantIdFromURL = httpServletRequest.getParameter(TENANTID);
		String tenantIdFromCookie = getTenantIdfromCookie(httpServletRequest);

		// The parameter wins: parameter "t1" with cookie "t2" gives "t1"; with no parameter the
		// cookie value is used, or null when neither exists.
		String tenantId = (tenantIdFromURL != null) ? tenantIdFromURL : tenantIdFromCookie;

		// Reaching past this block guarantees validatedSC is non-null, so later dereferences need
		// no null check.
		if (!successValidatedSC) {
			// invalid token.
			// for any request: set the attribute related to AuthN failure.
			String warnSring = "Request is not authorized (no securityContext)";
			logger.warn( warnSring+" .RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
			// Flags the request for auth handling and removes any stored context so no stale
			// identity survives the rejection.
			SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);
			
			SecurityContextUtils.setSecurityContext(httpServletRequest, null);
			
			validatedSC = null;
			
			throw new ValidationException(warnSring);
		}
		
		// For example, a request with no prior context, or one carrying TENANTID=t1, is checked; a
		// later request relying only on the cookie is not.
		if ( (initialSCIsNull && successValidatedSC) ||
				(successValidatedSC && tenantIdFromURL != null) ) {
			// First request OR they've passed tenant ID to us in the URL
			
			validatedSC.getSecurityContextData().getUserName();
			validatedSC.getSecurityContextData().getAttribute(CUSTOMERID);
			validatedSC.getSecurityContextData().getAttribute(TOKENID);
				// The tenant passed may be null when neither parameter nor cookie is present.
				if (! isAuthZRequest(httpServletRequest, tenantId)) {
					String warnSring = "Request is not authorized.";
					logger.warn( warnSring+" .RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
					SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);
					
					SecurityContextUtils.setSecurityContext(httpServletRequest, null);
					
					validatedSC = null;
					
					throw new ValidationException(warnSring);
				}
				else {
					// Logs only when the URL tenant differs from the cookie tenant, such as on a
					// tenant switch.
					if ( (tenantIdFromURL != null) && (!tenantIdFromURL.equals(tenantIdFromCookie))) {
						String debugSring = "SAASLWSSOWSReceiverHandler: Request is authorized."; 
						logger.debug(debugSring);
					}
				}
			}
		
		// Handle logout
		if (SecurityContextUtils.isLogoutRequest(httpServletRequest)) {
			disableTenantIdCookie(httpServletRequest, httpServletResponse);
		}
		
		if (logger.isTraceEnabled()) {
			logger.trace("createSecurityContext(MessageContext) - end; Ret is [" + validatedSC + "]." );
		}
		return validatedSC;
		
	}

	/**
	 * Uses the configured secure-cookie flag so the cancel cookie matches how the tenant cookie is
	 * sent.
	 */
	private void disableTenantIdCookie(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse){
		// Create cancel cookie without loginNAme
		Cookie cancelCookie = LWSSOInternalUtils.makeCancelCookie( SAASLWSSOWSReceiverHandler.TENANT_ID_COOKIE, null, ((LWSSOContextConfig)contextConfig).isSecureHTTPCookie());

		// When no cancel cookie can be built, the logout still proceeds and only a warning is
		// logged.
		if (cancelCookie != null) {
			httpServletResponse.addCookie(cancelCookie);
			if (logger.isDebugEnabled()) {
				logger.debug("logout request: Added cancel tenant ID cookie to Response." +
										 " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"]." +
										 " httpServletResponse is [" + httpServletResponse+"].");
			}
		} else {
			logger.warn("logout request: Cannot create cancel tenant ID cookie." +
							 		" RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");
		}
	}
	
	/**
	 * Returns null when the request carries no tenant ID cookie.
	 */
	private static String getTenantIdfromCookie(HttpServletRequest httpServletRequest){
		String ret = null;
		Cookie tenatdIdcookie = LWSSOSecurityContext.getCookie(httpServletRequest, TENANT_ID_COOKIE);
		if (tenatdIdcookie != null) {
			ret = tenatdIdcookie.getValue();
		}
		return ret;
	}
	
	/**
	 * Returns false for every input, so each request that reaches the authorization check is
	 * rejected unless a subclass overrides this.
	 */
	public boolean isAuthZRequest(HttpServletRequest httpServletRequest,String tenantId){
		return false;
	}
	
}//end of SAASLWSSOWSReceiverHandler
