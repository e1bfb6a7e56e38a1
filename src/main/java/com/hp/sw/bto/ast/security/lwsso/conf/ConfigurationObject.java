package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Represents something that holds configuration object. It is introduced as
 * help for LWSSO configurations.<br>
 * For example, it can help when there is a need for flushing configuration to
 * persistent storage and such feature should be independent of real
 * configuration object. Using this interface helps to determine what is the
 * current size of configuration, what are configuration properties and so on.
 * 
 */
public interface ConfigurationObject
{
	/**
	 * Returns the object that state of which represents configuration.
	 * @return configuration object
	 */
	public Object getConfigurationObject();
}
