/*
 * Signs or verifies text with java.security.Signature, using a key store loaded once in the
 * constructor through LWPKIFactory.loadKeyStore. A caller first chooses a direction with initSign
 * (a private key) or initVerify (a certificate's public key), then calls sign or verify. The
 * fields signature and forSigning carry that choice between calls, so an instance is not meant for
 * concurrent use. Calling sign or verify before the matching init throws LWCryptoException.
 */
package com.hp.sw.bto.ast.security.lwcrypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;

/**
 * Signs or verifies with a key from a JKS or PKCS12 key store. One instance per call, not shared.
 */
public class LWJCEAsymmetricKeySignature implements LWSignature {

	private static final String DEFAULT_ALGORITHM = "SHA256withRSA";

	private final String providerName;
	private final KeyStore keyStore;
	/**
	 * Opens the store, and also opens the private key when initSign is given no key password.
	 */
	private final char[] keyStorePassword;
	private final String privateKeyDefaultAliasName;
	private final String certificateDefaultAliasName;
	private Signature signature;
	private boolean forSigning;

	public LWJCEAsymmetricKeySignature(String providerName, String keyStorePath, String keyStoreType,
			char[] keyStorePassword, boolean lookForKeyStoreInClasspath, String privateKeyDefaultAliasName,
			String certificateDefaultAliasName) throws LWCryptoException {
		this.providerName = providerName;
		this.keyStorePassword = keyStorePassword;
		this.privateKeyDefaultAliasName = privateKeyDefaultAliasName;
		this.certificateDefaultAliasName = certificateDefaultAliasName;
		this.keyStore = LWPKIFactory.loadKeyStore(keyStoreType, providerName, keyStorePath, lookForKeyStoreInClasspath,
				keyStorePassword);
	}

	private Signature newSignature(String algorithmName) throws GeneralSecurityException {
		// A null or empty algorithm name means SHA256withRSA; a null provider name uses the
		// default provider lookup.
		String algorithm = algorithmName == null || algorithmName.length() == 0 ? DEFAULT_ALGORITHM : algorithmName;
		return providerName == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, providerName);
	}

	public void initSign(String algorithmName, String alias, char[] privateKeyPassword) throws LWCryptoException {
		// A null alias means privateKeyDefaultAliasName; if that is also null, no lookup is made
		// and the missing-key error follows.
		String keyAlias = alias == null ? privateKeyDefaultAliasName : alias;
		try {
			Key key = keyAlias == null ? null
					: keyStore.getKey(keyAlias, privateKeyPassword == null ? keyStorePassword : privateKeyPassword);
			// This catches both a missing entry and a key that is not private, such as a secret
			// key, under the alias.
			if (!(key instanceof PrivateKey)) {
				throw new LWCryptoException("No private key under alias [" + keyAlias + "]");
			}
			// A new Signature replaces any earlier one, so calling an init method again switches
			// direction cleanly.
			signature = newSignature(algorithmName);
			signature.initSign((PrivateKey) key);
			forSigning = true;
		} catch (GeneralSecurityException e) {
			throw new LWCryptoException("Can not init signing with alias [" + keyAlias + "]", e);
		}
	}

	/** A validating node may hold only a trusted certificate under certificateDefaultAliasName. */
	public void initVerify(String algorithmName, String alias) throws LWCryptoException {
		try {
			// The given alias is tried first; a null alias, or one with no certificate, falls back
			// to certificateDefaultAliasName.
			Certificate certificate = alias == null ? null : keyStore.getCertificate(alias);
			if (certificate == null && certificateDefaultAliasName != null) {
				certificate = keyStore.getCertificate(certificateDefaultAliasName);
			}
			if (certificate == null) {
				throw new LWCryptoException("No certificate under alias [" + alias + "] or ["
						+ certificateDefaultAliasName + "]");
			}
			signature = newSignature(algorithmName);
			signature.initVerify(certificate.getPublicKey());
			forSigning = false;
		} catch (GeneralSecurityException e) {
			throw new LWCryptoException("Can not init verification with alias [" + alias + "]", e);
		}
	}

	public byte[] sign(String data) throws LWCryptoException {
		if (signature == null || !forSigning) {
			throw new LWCryptoException("Signature is not initialised for signing");
		}
		try {
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			// sign returns the Signature to its state just after initSign, so several texts can be
			// signed in a row without initialising again.
			return signature.sign();
		} catch (SignatureException e) {
			throw new LWCryptoException("Can not sign", e);
		}
	}

	public boolean verify(byte[] signatureBytes, String data) throws LWCryptoException {
		if (signature == null || forSigning) {
			throw new LWCryptoException("Signature is not initialised for verification");
		}
		try {
			// Data is hashed as UTF-8, so signer and verifier must pass the same text; verify also
			// resets, allowing repeated checks after one initVerify.
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			return signature.verify(signatureBytes);
		} catch (SignatureException e) {
			// a malformed signature
			return false;
		}
	}
}
