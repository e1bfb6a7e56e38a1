package com.hp.sw.bto.ast.security.context;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The security context of a request: the user data plus the way it is validated and propagated.
 * Every implementation extends BaseSecurityContext.
 */
public interface SecurityContext extends Serializable {

	/**
	 * @return the user data; never null for contexts built on BaseSecurityContext.
	 */
	SecurityContextData getSecurityContextData();

	/**
	 * Checks the credentials of the request. On failure returns false and records the reasons,
	 * see getValidationProblems().
	 */
	boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

	List<String> getValidationProblems();

	/**
	 * Writes the SSO token (cookie) of this context. Contexts without a token return false.
	 */
	boolean enableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName);

	/**
	 * Cancels the SSO token (cookie). Contexts without a token return false.
	 */
	boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName);

	/**
	 * @return true if the context is also kept in the session.
	 */
	boolean isSessionScope();
}
