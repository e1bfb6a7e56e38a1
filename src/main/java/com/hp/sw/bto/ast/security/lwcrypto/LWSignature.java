/*
 * Signs strings, or checks signatures over them, after an init method has chosen an algorithm and
 * a key alias.
 */
package com.hp.sw.bto.ast.security.lwcrypto;

public interface LWSignature {

	void initSign(String algorithmName, String alias, char[] privateKeyPassword) throws LWCryptoException;

	void initVerify(String algorithmName, String alias) throws LWCryptoException;

	byte[] sign(String data) throws LWCryptoException;

	boolean verify(byte[] signature, String data) throws LWCryptoException;
}
