package com.hp.sw.bto.ast.security.lwsso.samlfacade.signing;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * Implementations of this interface should provide certificates and keys, for
 * SAML signature verifications.
 * 
 */
public interface XMLSignatureVerificationProvider {

	/**
	 * 
	 * @return Public key to use for verification.
	 */
	PublicKey getDefaultPublicKey();

	/**
	 * 
	 * @param keyName
	 *            Name of the key to search.
	 * @return The public key relating to the requested name.
	 */
	PublicKey getPublicKey(String keyName);

	/**
	 * 
	 * @param certificate
	 *            To validate.
	 * @return True if certificate is valid. False otherwise.
	 */
	boolean checkValidityAndTrust(X509Certificate certificate);

}
