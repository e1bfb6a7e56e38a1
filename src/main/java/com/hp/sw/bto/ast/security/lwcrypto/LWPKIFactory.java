/*
 * Builds an LWPKI over one key store, loaded once from the classpath or the file system. The store
 * type, path and classpath flag are read from the given properties through LWCryptoFactory.read.
 * getLWPKIInstance turns the store password into chars and passes it to loadKeyStore. It then
 * keeps that same array in the returned KeyStorePKI as the default key password. KeyStorePKI
 * answers private-key, alias and certificate lookups against that single in-memory KeyStore, and
 * each of its methods is synchronized on the instance.
 */
package com.hp.sw.bto.ast.security.lwcrypto;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Opens the SAML2 key store named by keyStoreType, keyStoreFileName and
 * lookForKeyStoreInClasspath.
 */
public final class LWPKIFactory {

	private LWPKIFactory() {
	}

	public static LWPKI getLWPKIInstance(Properties props, String keyStorePassword) throws LWCryptoException {
		// A null store password reaches KeyStore.load as null, so the store's integrity is not
		// checked, and getPrivateKey then also falls back to null.
		char[] password = keyStorePassword == null ? null : keyStorePassword.toCharArray();
		// The provider name is always null here, so the store comes from the default provider
		// lookup for its type.
		KeyStore keyStore = loadKeyStore(LWCryptoFactory.read(props, "keyStoreType", null), null,
				LWCryptoFactory.read(props, "keyStoreFileName", null),
				Boolean.parseBoolean(LWCryptoFactory.read(props, "lookForKeyStoreInClasspath", "false")), password);
		return new KeyStorePKI(keyStore, password);
	}

	/** Loads a key store from the classpath or from a file; type null means JKS. */
	static KeyStore loadKeyStore(String type, String providerName, String path, boolean inClasspath, char[] password)
			throws LWCryptoException {
		// Checked before any stream is opened, so an unset path is reported as an
		// LWCryptoException and not as a failure inside the file or resource lookup.
		if (path == null) {
			throw new LWCryptoException("Key store path is not set");
		}
		String storeType = type == null ? "JKS" : type;
		InputStream in = null;
		try {
			KeyStore keyStore = null;
			if (providerName != null) {
				try {
					keyStore = KeyStore.getInstance(storeType, providerName);
				} catch (GeneralSecurityException e) {
					// signature providers often have no key stores: use the default ones
				}
			}
			// Still null when no provider was named or the named one lacked this store type;
			// either way the default lookup for the type is used.
			if (keyStore == null) {
				keyStore = KeyStore.getInstance(storeType);
			}
			if (inClasspath) {
				// The context class loader may be null; the loader of this class is tried whenever
				// it is null or misses the resource.
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				in = loader == null ? null : loader.getResourceAsStream(path);
				if (in == null) {
					in = LWPKIFactory.class.getClassLoader().getResourceAsStream(path);
				}
				if (in == null) {
					throw new LWCryptoException("Key store [" + path + "] is not in the classpath");
				}
			} else {
				in = new FileInputStream(path);
			}
			keyStore.load(in, password);
			return keyStore;
		} catch (GeneralSecurityException | IOException e) {
			// A missing file arrives here as an IOException and is wrapped like a bad password or
			// store type.
			throw new LWCryptoException("Can not load key store [" + path + "]", e);
		} finally {
			// The stream stays null when the store type is unknown or the resource was not found;
			// close failures are ignored so they cannot replace the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	private static final class KeyStorePKI implements LWPKI {

		private final KeyStore keyStore;
		private final char[] password;

		KeyStorePKI(KeyStore keyStore, char[] password) {
			this.keyStore = keyStore;
			this.password = password;
		}

		public synchronized PrivateKey getPrivateKey(String alias, String password) throws LWCryptoException {
			try {
				// A null alias, an unknown alias or a certificate-only entry all give a key that
				// is not a PrivateKey (null), which the next check turns into an exception.
				Key key = alias == null ? null : keyStore.getKey(alias, password == null ? this.password : password.toCharArray());
				if (!(key instanceof PrivateKey)) {
					throw new LWCryptoException("No private key under alias [" + alias + "]");
				}
				return (PrivateKey) key;
			} catch (GeneralSecurityException e) {
				throw new LWCryptoException("Can not read private key [" + alias + "]", e);
			}
		}

		/**
		 * The alias of a trusted-certificate entry holding the key entry's certificate, else the
		 * key alias itself.
		 */
		public synchronized String getPublicKeyAlias(String privateKeyAlias) throws LWCryptoException {
			try {
				if (privateKeyAlias == null || !keyStore.containsAlias(privateKeyAlias)) {
					throw new LWCryptoException("Unknown alias [" + privateKeyAlias + "]");
				}
				Certificate certificate = keyStore.getCertificate(privateKeyAlias);
				// The loop does not run when the entry has no certificate. Otherwise the first
				// trusted-certificate entry, in enumeration order, holding an equal certificate
				// wins.
				for (Enumeration<String> aliases = keyStore.aliases(); certificate != null && aliases.hasMoreElements();) {
					String alias = aliases.nextElement();
					if (keyStore.isCertificateEntry(alias) && certificate.equals(keyStore.getCertificate(alias))) {
						return alias;
					}
				}
				// Reached when no trusted-certificate entry matches, so the key entry's own alias
				// is returned.
				return privateKeyAlias;
			} catch (KeyStoreException e) {
				throw new LWCryptoException("Can not read alias [" + privateKeyAlias + "]", e);
			}
		}

		public synchronized Certificate getCertificate(String alias) throws LWCryptoException {
			try {
				// A null alias yields null without asking the store.
				return alias == null ? null : keyStore.getCertificate(alias);
			} catch (KeyStoreException e) {
				throw new LWCryptoException("Can not read certificate [" + alias + "]", e);
			}
		}
	}
}
