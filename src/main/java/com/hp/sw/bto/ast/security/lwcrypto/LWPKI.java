package com.hp.sw.bto.ast.security.lwcrypto;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Read access to the SAML2 key store. Instances are shared by request threads.
 */
public interface LWPKI {

	PrivateKey getPrivateKey(String alias, String password) throws LWCryptoException;

	/** The alias under which other nodes find the certificate of the given key entry. */
	String getPublicKeyAlias(String privateKeyAlias) throws LWCryptoException;

	/** The certificate stored under alias, or null. */
	Certificate getCertificate(String alias) throws LWCryptoException;
}
