/*
 * Validation failure with no data beyond an optional message, under ValidationException.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

public class ValidationErrorException extends ValidationException {
	private static final long serialVersionUID = -8553826937828792268L;

	public ValidationErrorException() {
		super();
	}

	public ValidationErrorException(String message) {
		super(message);
	}

}
