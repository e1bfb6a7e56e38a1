/*
 * Unchecked root exception of the security handlers, thrown without being declared, for example
 * when a SAML handler receives a message context that is not SOAP.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 *
 * Base class for the unchecked exceptions of the security handlers.
 *
 */
public class SecurityHandlersException extends RuntimeException {
	private static final long serialVersionUID = 4657288369985678753L;

	public SecurityHandlersException() {
		super();
	}

	public SecurityHandlersException(String message) {
		super(message);
	}

	public SecurityHandlersException(Throwable cause) {
		super(cause);
	}

	public SecurityHandlersException(String message, Throwable cause) {
		super(message, cause);
	}

	
	
}
