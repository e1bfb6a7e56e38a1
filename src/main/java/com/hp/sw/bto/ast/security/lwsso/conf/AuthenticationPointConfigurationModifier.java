package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Write side of the switch read by AuthenticationPointConfigurationReader.
 */
public interface AuthenticationPointConfigurationModifier {

	/**
	 * Enables / disables authentication point capabilities
	 * 
	 * @param enabled
	 *            The requested enablement state. true - enabled, false -
	 *            disabled
	 */
	public void setAuthenticationPointHandlerEnabled(boolean enabled);
}
