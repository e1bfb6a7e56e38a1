package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Read side of the switch set by AuthenticationPointConfigurationModifier.
 */
public interface AuthenticationPointConfigurationReader {

	/**
	 * This method indicates whether the authentication point capabilities are enabled or not.
	 * 
	 * @return true if the authentication point capabilities are enabled, otherwise false
	 */
	public boolean isAuthenticationPointHandlerEnabled();
}
