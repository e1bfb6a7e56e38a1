/*
 * Unchecked exception for a failed Base64 conversion; it carries a message and a cause.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

/**
 * Unchecked failure of Base64 conversion.
 */
public class Base64Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public Base64Exception(String msg, Throwable cause) {
		super(msg, cause);
	}
}
