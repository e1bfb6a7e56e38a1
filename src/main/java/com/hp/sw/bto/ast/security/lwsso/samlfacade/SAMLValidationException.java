package com.hp.sw.bto.ast.security.lwsso.samlfacade;

/**
 * The SAML object failed validation (e.g. its conditions).
 */
public class SAMLValidationException extends SAMLException {

	private static final long serialVersionUID = -6535468802616411870L;

	public SAMLValidationException(String message) {
		super(message);
	}
}
