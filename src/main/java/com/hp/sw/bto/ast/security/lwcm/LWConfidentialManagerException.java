/*
 * Checked exception for confidential store failures: empty password, bad crypto settings, file
 * read or write errors, missing entries, and crypto failures.
 */
package com.hp.sw.bto.ast.security.lwcm;

public class LWConfidentialManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public LWConfidentialManagerException(String msg) {
		super(msg);
	}

	public LWConfidentialManagerException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
