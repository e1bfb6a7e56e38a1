package com.hp.sw.bto.ast.security.context;

import java.util.Properties;

/**
 * Base of the custom contexts named in the configuration (custom creation). A subclass needs a
 * public no-argument constructor; it is built by reflection and then configured.
 */
public abstract class CustomSecurityContext extends BaseSecurityContext {
	private static final long serialVersionUID = -3917265400218845107L;

	/**
	 * @param fromConfiguration
	 *            properties of the configuration entry, or null
	 * @param fromArgument
	 *            properties given by the caller, or null
	 */
	public abstract void configure(Properties fromConfiguration, Properties fromArgument);
}
