/*
 * Session-scoped base security context that carries a token value and the token's name; only
 * subclasses and this package can set them. validate, enableSSO and disableSSO here all return
 * false, so a context of this class passes validation only through a subclass override.
 * isSessionScope returns true, so SecurityContextUtils.setSecurityContext also stores instances in
 * the HTTP session.
 */
package com.hp.sw.bto.ast.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security Context that based on a token
 * 
 * This class is specific for session scope "security context".
 */

public class TokenBasedSecurityContext extends BaseSecurityContext {
    private static final Log logger = LogFactory.getLog(TokenBasedSecurityContext.class);
	
	private static final long serialVersionUID = -1021331182437017847L;
	protected String token;
	protected String tokenName;


	protected TokenBasedSecurityContext() {	
		super();
	}

	/**
	 * Build security context with account name
	 * @param username the account name to create
	 */
	public TokenBasedSecurityContext(String username) {
		super(username);
	}
	
	/**
	 * A null data object is rejected with SecurityContextCreationException. No super constructor
	 * is named, so the no-argument BaseSecurityContext constructor runs before the field is
	 * assigned.
	 */
	protected TokenBasedSecurityContext(SecurityContextData securityContextData)throws SecurityContextCreationException{
		if (securityContextData == null){
			throw new SecurityContextCreationException("SecurityContextData can not be null");
		}
		this.securityContextData = securityContextData;
	}
	
	public boolean enableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String domainName) {
		return false;
	}

	public boolean disableSSO(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String domainName) {
		return false;
	}
	
	public String getToken() {
		return token;
	}

	protected void setToken(String token) {
		this.token = token;
	}

	public String getTokenName() {
		return tokenName;
	}	

	protected void setTokenName(String tokenName) {
		this.tokenName = tokenName;
	}
	
	/**
	 * No check is done here, so the default result is false and subclasses supply the real
	 * validation.
	 */
	public boolean validate(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		boolean ret = false;
		
		return ret;
	}	
	
	/**
	 * Returning true makes setSecurityContext write this context to the session as well as the
	 * request, under the UI or web-service attribute.
	 */
	public boolean isSessionScope() {	
		return true;
	}
	
	/**
	 * Log, and add problem to the context
	 * @param httpServletRequest For logging purposes
	 * @param validationProblem
	 */
	protected void logAndAddValidationProblems(HttpServletRequest httpServletRequest,
												String validationProblem ) {
		// The guard skips building the request-info string unless debug logging is on; the problem
		// is recorded through addValidationProblem either way.
		if (logger.isDebugEnabled()){
			logger.debug(validationProblem + " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
		}
		addValidationProblem(validationProblem);
		
	}
}
