/*
 * Unchecked root of the SAML facade's exceptions; the four constructors pass message, cause or
 * both straight to RuntimeException.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade;

/**
 * Unchecked base of the SAML facade's exceptions.
 */
public class SAMLException extends RuntimeException {

	private static final long serialVersionUID = 6104869785125431311L;

	public SAMLException() {
		super();
	}

	public SAMLException(String message) {
		super(message);
	}

	public SAMLException(Throwable cause) {
		super(cause);
	}

	public SAMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
