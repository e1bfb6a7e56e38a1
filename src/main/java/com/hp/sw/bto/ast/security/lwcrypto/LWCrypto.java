package com.hp.sw.bto.ast.security.lwcrypto;

/**
 * A cipher made by LWCryptoFactory for one direction. Instances are shared by request threads.
 */
public interface LWCrypto {

	String encrypt(String plainText) throws LWCryptoException;

	String decrypt(String encoded) throws LWCryptoException;
}
