package com.hp.sw.bto.ast.security.context;

/**
 * Thrown when a SecurityContextData cannot be built from its token.
 */
public class SecurityContextDataCreationException extends Exception {
	private static final long serialVersionUID = -2750117903385172316L;

	public SecurityContextDataCreationException(String message) {
		super(message);
	}

	public SecurityContextDataCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
