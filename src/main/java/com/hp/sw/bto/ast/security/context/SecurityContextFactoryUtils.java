package com.hp.sw.bto.ast.security.context;

/**
 * Gives the SecurityContextFactory. It reads no configuration, so it can be used while handler
 * classes are loaded.
 */
public final class SecurityContextFactoryUtils {

	private static final SecurityContextFactory factory = new SecurityContextFactory() {
		public SecurityContext createSecurityContext(String userName) {
			return new DataOnlySecurityContext(userName, null);
		}

		public SecurityContext createSecurityContext(String userName, String customer) {
			return new DataOnlySecurityContext(userName, customer);
		}
	};

	private SecurityContextFactoryUtils() {
	}

	public static SecurityContextFactory getSecurityContextFactory() {
		return factory;
	}
}
