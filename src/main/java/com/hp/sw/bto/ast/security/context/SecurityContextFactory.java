package com.hp.sw.bto.ast.security.context;

/**
 * Creates a security context for a user the application authenticated itself. Get it from
 * SecurityContextFactoryUtils.getSecurityContextFactory(); the result can then be turned into an
 * LWSSO token with LWSSOMuitiDomainSupport.enableSSOInternal.
 */
public interface SecurityContextFactory {

	SecurityContext createSecurityContext(String userName);

	/**
	 * @param customer
	 *            stored as attribute CUSTOMER when not null
	 */
	SecurityContext createSecurityContext(String userName, String customer);
}
