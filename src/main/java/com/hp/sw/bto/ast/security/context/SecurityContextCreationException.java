package com.hp.sw.bto.ast.security.context;

/**
 * This is a checked exception that is thrown in case of problem with
 * creation of security context.
 *
 */

public class SecurityContextCreationException extends Exception {
	private static final long serialVersionUID = -1830484333015871559L;

	public SecurityContextCreationException() {
		super();
	}

	public SecurityContextCreationException(String message) {
		super(message);
	}

	public SecurityContextCreationException(Throwable cause) {
		super(cause);
	}

	public SecurityContextCreationException(String message, Throwable cause) {
		super(message, cause);
	}
}
