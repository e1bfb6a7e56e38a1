/*
 * Checked exception for SAML token parsing and verification failures, with constructors that
 * mirror Exception so a cause can be wrapped.
 */
package com.hp.sw.bto.ast.security.lwsso.saml;

/**
 * LWSSO Exception
 *
 */
public class LWSSOSamlException extends Exception {
	private static final long serialVersionUID = 2391004956830261071L;

	public LWSSOSamlException() {
		super();
	}

	public LWSSOSamlException(String message) {
		super(message);
	}

	public LWSSOSamlException(String message, Throwable cause) {
		super(message, cause);
	}

	public LWSSOSamlException(Throwable cause) {
		super(cause);
	}
}
