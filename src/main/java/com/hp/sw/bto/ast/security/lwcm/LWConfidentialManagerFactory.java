/*
 * Stores and reads named String secrets in a properties file, with each value encrypted on its own
 * by a PBE cipher from LWCryptoFactory. getConfidentialManager checks the password and settings
 * first, then passes the Properties, file and default password to a private file-backed manager.
 * Every store or retrieve reloads the whole file, so the file is the only state shared between
 * calls. Both methods are synchronized on the manager instance, and a null password argument falls
 * back to the one given at creation.
 */
package com.hp.sw.bto.ast.security.lwcm;

import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoFactory;
import com.hp.sw.bto.ast.security.lwsso.utils.SecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Confidential store kept in the file named by "binaryFileStorageName" (default cm.bin). Each
 * entry is encrypted on its own with the crypto settings of the same Properties, so storing
 * under a new password just replaces the entry.
 */
public final class LWConfidentialManagerFactory {

	private static final String STORAGE_FILE_PROPERTY = "binaryFileStorageName";

	private LWConfidentialManagerFactory() {
	}

	public static LWConfidentialManager getConfidentialManager(Properties props, String password)
			throws LWConfidentialManagerException {
		if (password == null || password.length() == 0) {
			throw new LWConfidentialManagerException("The confidential store password is empty");
		}
		try {
			// A throwaway encrypting cipher is built only to test the settings and password now,
			// so a bad setting fails here instead of on the first store.
			LWCryptoFactory.generatePBECipher(props, password, true);
		} catch (LWCryptoException e) {
			throw new LWConfidentialManagerException("Invalid crypto settings for the confidential store", e);
		}
		String fileName = props.getProperty(STORAGE_FILE_PROPERTY, SecurityUtils.BINARY_STORAGE_FILE_DEFAULT_NAME);
		return new FileConfidentialManager(props, new File(fileName), password);
	}

	private static final class FileConfidentialManager implements LWConfidentialManager {

		private final Properties cryptoProperties;
		private final File file;
		private final String password;

		FileConfidentialManager(Properties cryptoProperties, File file, String password) {
			this.cryptoProperties = cryptoProperties;
			this.file = file;
			this.password = password;
		}

		/**
		 * Entries are read fresh from disk on every call, so changes written by another instance
		 * or process are seen; values stay encrypted in the returned Properties.
		 */
		private Properties load() throws IOException {
			Properties entries = new Properties();
			// a missing or empty file is an empty store
			if (file.isFile()) {
				InputStream in = new FileInputStream(file);
				try {
					entries.load(in);
				} finally {
					in.close();
				}
			}
			return entries;
		}

		public synchronized void store(String alias, Object value, String password)
				throws LWConfidentialManagerException {
			// A null alias, or any value that is not a String (null included), is rejected before
			// the file is touched.
			if (alias == null || !(value instanceof String)) {
				throw new LWConfidentialManagerException("Only String values can be stored, alias [" + alias + "]");
			}
			try {
				// The whole file is loaded, one entry is added or replaced, and all entries are
				// written back, so other aliases keep their existing encrypted values.
				Properties entries = load();
				entries.setProperty(alias, LWCryptoFactory.generatePBECipher(cryptoProperties,
						password == null ? this.password : password, true).encrypt((String) value));
				// Entries are written to a sibling file named after the store plus .tmp, which is
				// then moved over the store, so a failed write leaves the previous store file in
				// place.
				File temp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
				OutputStream out = new FileOutputStream(temp);
				try {
					entries.store(out, null);
				} finally {
					out.close();
				}
				Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new LWConfidentialManagerException("Can not write the confidential store [" + file + "]", e);
			} catch (LWCryptoException e) {
				throw new LWConfidentialManagerException("Can not encrypt entry [" + alias + "]", e);
			}
		}

		public synchronized Object retrieve(String alias, String password) throws LWConfidentialManagerException {
			// Unlike store, retrieve treats a missing file as an error, not as an empty store.
			if (!file.isFile()) {
				throw new LWConfidentialManagerException("The confidential store [" + file + "] does not exist");
			}
			try {
				String encrypted = alias == null ? null : load().getProperty(alias);
				if (encrypted == null) {
					throw new LWConfidentialManagerException("No entry [" + alias + "] in [" + file + "]");
				}
				// A new decrypting cipher is built for each call; any decryption failure, such as
				// one caused by a wrong password, is reported with the alias name.
				return LWCryptoFactory.generatePBECipher(cryptoProperties, password == null ? this.password : password,
						false).decrypt(encrypted);
			} catch (IOException e) {
				throw new LWConfidentialManagerException("Can not read the confidential store [" + file + "]", e);
			} catch (LWCryptoException e) {
				throw new LWConfidentialManagerException("Can not decrypt entry [" + alias + "]", e);
			}
		}
	}
}
