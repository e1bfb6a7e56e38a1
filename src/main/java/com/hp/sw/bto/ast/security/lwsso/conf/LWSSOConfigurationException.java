/*
 * Unchecked exception for invalid LWSSO configuration, such as a missing request attribute name or
 * a callback class that cannot be loaded; each constructor passes its arguments to
 * RuntimeException.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public class LWSSOConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 5316071584937112320L;

	public LWSSOConfigurationException() {

	}

	public LWSSOConfigurationException(String message) {
		super(message);
	}

	public LWSSOConfigurationException(Throwable cause) {
		super(cause);
	}

	public LWSSOConfigurationException(String message,
			Throwable cause) {
		super(message, cause);
	}

}
