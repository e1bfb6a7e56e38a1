/*
 * Unchecked SAMLException for a signature or certificate that cannot be checked; it carries a
 * message or a cause.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade;

/**
 * The signature could not be verified.
 */
public class SignatureValidationException extends SAMLException {

	private static final long serialVersionUID = 3427018356194380467L;

	public SignatureValidationException(String message) {
		super(message);
	}

	public SignatureValidationException(Throwable cause) {
		super(cause);
	}
}
