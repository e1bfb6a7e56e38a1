package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Includes all the configuration methods that are used by LWSSO framework
 * internals.
 * 
 * 
 */
public interface LWSSOConfigurationInternal extends LWSSOConfigurationInternalModifier,
		LWSSOConfigurationInternalReader {

}
