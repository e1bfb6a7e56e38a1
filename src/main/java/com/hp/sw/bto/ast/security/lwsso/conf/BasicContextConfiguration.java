package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * isEnabled reports the last state passed to setEnabled. Both share a single flag.
 */
public interface BasicContextConfiguration {

	/**
	 * Enables / disables the configuration
	 * 
	 * @param isEnabled
	 *            The requested enablement state. true - enabled, false - disabled
	 */
	public void setEnabled(boolean isEnabled);

	/**
	 * This method indicates whether the configuration is enabled or not.
	 * 
	 * @return true if the configuration is enabled, otherwise false
	 */
	public boolean isEnabled();

}
