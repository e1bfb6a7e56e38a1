package com.hp.sw.bto.ast.security.lwcrypto;

/**
 * Any failure of the token crypto: bad settings, bad key, or text that cannot be decrypted.
 */
public class LWCryptoException extends Exception {

	private static final long serialVersionUID = 1L;

	public LWCryptoException(String msg) {
		super(msg);
	}

	public LWCryptoException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
