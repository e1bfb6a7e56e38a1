package com.hp.sw.bto.ast.security.lwcrypto;

/**
 * Keyed digest of the token. Equal settings and initString give equal bytes on every node.
 */
public interface LWMAC {

	/** Raw MAC bytes of the UTF-8 form of data. */
	byte[] createDigest(String data) throws LWCryptoException;
}
