// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security;

/**
 * Unchecked, so configuration errors leave methods that declare no exceptions.
 */
public class BSFConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 3170216478223390117L;

	public BSFConfigurationException(String message) {
		super(message);
	}

	public BSFConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

}
