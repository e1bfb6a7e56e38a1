/*
 * Unchecked root of the validation failures; both constructors only forward to
 * SecurityHandlersException.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

public class ValidationException extends SecurityHandlersException {
	private static final long serialVersionUID = -1036602870296057643L;

	public ValidationException() {
		super();
	}

	public ValidationException(String message) {
		super(message);
	}

}
