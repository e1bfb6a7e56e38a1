/*
 * Turns crypto settings plus an initString into a one-direction symmetric cipher or a MAC.
 * PBECipher has three modes chosen by the settings: lw derives a key per message with a local
 * PBKDF2 over a random salt, jce uses a provider PBE algorithm, and direct decodes a fixed key
 * from the initString. All settings go through read, which accepts Strings or boxed values and
 * trims them. Constructors do all parsing and the cipher also makes a trial run, so bad settings
 * fail when the object is built.
 */
package com.hp.sw.bto.ast.security.lwcrypto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the token cipher and MAC from the crypto settings. Values may be Strings (a properties
 * file) or boxed Integer/Boolean (LWSSOContextConfig); a missing or empty value means the default.
 * Key derivation depends only on the settings and the initString, so every node with the same
 * settings decrypts what another encrypted and computes the same MAC.
 */
public final class LWCryptoFactory {

	/**
	 * One SecureRandom serves all instances for salts, IVs and cipher initialisation.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Salt size in bytes for the lw and jce layouts; open relies on this fixed length to locate
	 * the IV, so changing it stops existing tokens from decrypting.
	 */
	private static final int SALT_LENGTH = 8;
	// The token has no room for a MAC salt, so it is fixed.
	private static final byte[] MAC_SALT = "LWSSO.MAC.SALT.1".getBytes(StandardCharsets.UTF_8);

	private LWCryptoFactory() {
	}

	/**
	 * Only initString and cipherType are checked here; all other parsing is in the PBECipher
	 * constructor, and forEncryption fixes whether encrypt or decrypt is accepted.
	 */
	public static LWCrypto generatePBECipher(Properties props, String initString, boolean forEncryption)
			throws LWCryptoException {
		checkInitString(initString);
		String cipherType = read(props, "cipherType", "symmetricBlockCipher");
		if (!"symmetricBlockCipher".equalsIgnoreCase(cipherType)) {
			throw new LWCryptoException("Unsupported cipherType [" + cipherType + "]");
		}
		return new PBECipher(props, initString, forEncryption);
	}

	public static LWMAC generateMAC(Properties props, String initString) throws LWCryptoException {
		checkInitString(initString);
		return new HMac(props, initString);
	}

	private static void checkInitString(String initString) throws LWCryptoException {
		if (initString == null || initString.length() == 0) {
			throw new LWCryptoException("initString is empty");
		}
	}

	/**
	 * props.get sees boxed values such as Integer 256 or Boolean true that getProperty ignores;
	 * getProperty then covers the defaults of a chained Properties. A value of "  " trims to empty
	 * and gives defaultValue, the same as a missing key.
	 */
	static String read(Properties props, String key, String defaultValue) {
		Object value = props == null ? null : props.get(key);
		if (value == null && props != null) {
			value = props.getProperty(key);
		}
		String text = value == null ? null : value.toString().trim();
		return text == null || text.length() == 0 ? defaultValue : text;
	}

	/**
	 * A missing key gives defaultValue, while "0", "-5" or "abc" throw with the offending text, so
	 * zero is never accepted as a count or size.
	 */
	private static int readPositive(Properties props, String key, int defaultValue) throws LWCryptoException {
		String text = read(props, key, null);
		try {
			int value = text == null ? defaultValue : Integer.parseInt(text);
			if (value > 0) {
				return value;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new LWCryptoException("Invalid " + key + " [" + text + "]");
	}

	/**
	 * Sizes are given in bits: 256 gives 32 bytes and 128 gives 16, while 100 fails because it is
	 * not a multiple of 8.
	 */
	private static int readKeyBytes(Properties props, String key) throws LWCryptoException {
		int bits = readPositive(props, key, 256);
		if (bits % 8 != 0) {
			throw new LWCryptoException("Invalid " + key + " [" + bits + "]");
		}
		return bits / 8;
	}

	/**
	 * lwJCECompatible is treated exactly like lw; only jce switches to provider PBE algorithms.
	 */
	private static boolean isJce(Properties props) throws LWCryptoException {
		String source = read(props, "cryptoSource", "lw");
		if (source.equalsIgnoreCase("jce")) {
			return true;
		}
		if (source.equalsIgnoreCase("lw") || source.equalsIgnoreCase("lwJCECompatible")) {
			return false;
		}
		throw new LWCryptoException("Unsupported cryptoSource [" + source + "]");
	}

	/**
	 * Case is ignored and dashes are dropped, so sha-256 becomes HmacSHA256, and both SHA and SHA1
	 * become HmacSHA1.
	 */
	private static String hmacName(String digest) throws LWCryptoException {
		String name = digest.toUpperCase(Locale.ROOT).replace("-", "");
		if (name.equals("SHA1") || name.equals("SHA")) {
			return "HmacSHA1";
		}
		if (name.equals("SHA256") || name.equals("SHA384") || name.equals("SHA512") || name.equals("MD5")) {
			return "Hmac" + name;
		}
		throw new LWCryptoException("Unsupported digest [" + digest + "]");
	}

	/** PBKDF2 of RFC 8018 section 5.2 with any HMAC (the JDK has no PBKDF2 with HmacMD5). */
	private static byte[] pbkdf2(String hmac, String password, byte[] salt, int count, int length)
			throws GeneralSecurityException {
		// The UTF-8 password bytes are the HMAC key, and one Mac serves every iteration because
		// doFinal resets it.
		Mac prf = Mac.getInstance(hmac);
		prf.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), hmac));
		byte[] result = new byte[length];
		// Block i is U1 = HMAC(salt followed by i as four big-endian bytes), XORed with U2 through
		// Ucount. Blocks are concatenated and the last one is cut short; with HmacSHA1 (20 bytes)
		// and length 32, block 1 gives 20 bytes and block 2 gives the remaining 12.
		for (int block = 1, done = 0; done < length; block++) {
			prf.update(salt);
			byte[] u = prf.doFinal(new byte[] { (byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block });
			byte[] t = u.clone();
			for (int i = 1; i < count; i++) {
				u = prf.doFinal(u);
				for (int j = 0; j < t.length; j++) {
					t[j] ^= u[j];
				}
			}
			int n = Math.min(t.length, length - done);
			System.arraycopy(t, 0, result, done, n);
			done += n;
		}
		return result;
	}

	private static byte[] random(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	/**
	 * Layouts: lw = salt(8) iv ct; jce = salt(8) ivLength(1) iv ct; direct key = iv ct. The
	 * Cipher is created per call, so one instance serves all threads.
	 */
	private static final class PBECipher implements LWCrypto {

		private final boolean forEncryption;
		private boolean base64Url;
		private boolean jce;
		private boolean direct;
		private String engineName;
		private String transformation;
		private String requestedTransformation;
		private String providerName;
		private String initString;
		private String hmac;
		private int keyLength;
		private int pbeCount;
		/**
		 * Holds the provider PBE key for jce or the decoded key for direct, and stays null for lw,
		 * where each message derives its own key from initString and salt.
		 */
		private Key key;
		/**
		 * IV bytes written after the salt in the lw and direct layouts: 0 for ECB, otherwise the
		 * cipher block size (16 for AES). It is not used by jce, whose IV length travels in the
		 * data.
		 */
		private int ivLength;

		PBECipher(Properties props, String initString, boolean forEncryption) throws LWCryptoException {
			this.forEncryption = forEncryption;
			// Only encrypt output depends on this; decrypt accepts either alphabet because
			// base64Decode maps URL-safe characters.
			String encoding = read(props, "encodingMode", "Base64Url");
			if (!encoding.equalsIgnoreCase("Base64Url") && !encoding.equalsIgnoreCase("Base64")) {
				throw new LWCryptoException("Unsupported encodingMode [" + encoding + "]");
			}
			base64Url = encoding.equalsIgnoreCase("Base64Url");
			providerName = read(props, "jceProvider", null);
			pbeCount = readPositive(props, "pbeCount", 20);
			// directKeyEncoded true overrides cryptoSource: there is no salt and no key
			// derivation, and the initString must itself be the encoded key.
			direct = Boolean.parseBoolean(read(props, "directKeyEncoded", "false"));
			jce = !direct && isJce(props);
			try {
				if (jce) {
					transformation = read(props, "jcePBECryptoAlgorithm", null);
					if (transformation == null) {
						throw new LWCryptoException("jcePBECryptoAlgorithm is missing for cryptoSource jce");
					}
					requestedTransformation = transformation;
					// The provider owns the whole PBE scheme here; engineName, keySize and
					// pbeDigestAlgorithm are not read in jce mode.
					SecretKeyFactory factory = providerName == null ? SecretKeyFactory.getInstance(transformation)
							: SecretKeyFactory.getInstance(transformation, providerName);
					key = factory.generateSecret(new PBEKeySpec(initString.toCharArray()));
				} else {
					engineName = read(props, "engineName", "AES");
					String blockMode = read(props, "paddingModeName", "CBC");
					String padding = read(props, "algorithmPaddingName", "PKCS7Padding");
					requestedTransformation = engineName + "/" + blockMode + "/" + padding;
					// PKCS7Padding is renamed to PKCS5Padding, the name JDK providers use for this
					// padding; the requested name is kept for a named provider that may know it.
					transformation = engineName + "/" + blockMode + "/"
							+ (padding.equalsIgnoreCase("PKCS7Padding") ? "PKCS5Padding" : padding);
					// A Cipher is built once here just to learn the block size; with AES/CBC the
					// IV is 16 bytes.
					ivLength = blockMode.equalsIgnoreCase("ECB") ? 0 : newCipher().getBlockSize();
					if (direct) {
						key = new SecretKeySpec(decodeKey(initString, read(props, "directKeyEncoding", "Hex")), engineName);
					} else {
						// lw keeps only initString, digest and key length, because the key depends
						// on each message's salt and is derived in init.
						this.initString = initString;
						hmac = hmacName(read(props, "pbeDigestAlgorithm", "SHA1"));
						keyLength = readKeyBytes(props, "keySize");
					}
				}
				// A trial run, so that a bad engine, key, padding or provider fails at startup.
				seal(new byte[0]);
			} catch (GeneralSecurityException | RuntimeException e) {
				// RuntimeException is caught too, for example invalid hex from decodeKey; the
				// message uses toString, which shows whatever fields were set before the failure.
				throw new LWCryptoException("Can not create " + this, e);
			}
		}

		private static byte[] decodeKey(String text, String encoding) throws LWCryptoException {
			if (encoding.equalsIgnoreCase("Hex")) {
				// The key is the raw bytes of the hex text, so 64 hex digits give a 32-byte key,
				// which AES takes as AES-256.
				return HexFormat.of().parseHex(text.trim());
			}
			if (encoding.equalsIgnoreCase("Base64") || encoding.equalsIgnoreCase("Base64Url")) {
				return LWCryptoUtils.base64Decode(text.getBytes(StandardCharsets.ISO_8859_1));
			}
			throw new LWCryptoException("Unsupported directKeyEncoding [" + encoding + "]");
		}

		private Cipher newCipher() throws GeneralSecurityException {
			// Without a named provider the mapped name is used; with one, the requested name such
			// as AES/CBC/PKCS7Padding is tried first, and the mapped name only if that provider
			// rejects it.
			if (providerName == null) {
				return Cipher.getInstance(transformation);
			}
			try {
				return Cipher.getInstance(requestedTransformation, providerName);
			} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
				return Cipher.getInstance(transformation, providerName);
			}
		}

		private void init(Cipher cipher, int mode, byte[] salt, byte[] iv) throws GeneralSecurityException {
			// In jce mode the provider derives the key from key, salt and pbeCount; an IV is
			// passed only when the data carries one.
			if (jce) {
				cipher.init(mode, key, iv.length > 0 ? new PBEParameterSpec(salt, pbeCount, new IvParameterSpec(iv))
						: new PBEParameterSpec(salt, pbeCount), RANDOM);
				return;
			}
			// lw runs PBKDF2 on every call with the message salt, so each encrypt or decrypt costs
			// pbeCount HMAC rounds per output block; direct reuses the fixed key.
			Key cipherKey = direct ? key : new SecretKeySpec(pbkdf2(hmac, initString, salt, pbeCount, keyLength), engineName);
			if (iv.length > 0) {
				cipher.init(mode, cipherKey, new IvParameterSpec(iv), RANDOM);
			} else {
				cipher.init(mode, cipherKey, RANDOM);
			}
		}

		private byte[] seal(byte[] plain) throws GeneralSecurityException {
			Cipher cipher = newCipher();
			// A fresh salt per message means the same plaintext under the same initString encrypts
			// differently each time.
			byte[] salt = direct ? new byte[0] : random(SALT_LENGTH);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.writeBytes(salt);
			if (jce) {
				cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, pbeCount), RANDOM);
				// The provider chooses the IV for PBE algorithms, and its length is stored in one
				// byte, which limits it to 255 bytes.
				byte[] iv = cipher.getIV() == null ? new byte[0] : cipher.getIV();
				out.write(iv.length);
				out.writeBytes(iv);
			} else {
				// For lw AES/CBC with an empty plaintext: 8 salt bytes, 16 IV bytes and one
				// 16-byte padding block make 40 bytes, or 54 characters of unpadded Base64Url.
				byte[] iv = random(ivLength);
				init(cipher, Cipher.ENCRYPT_MODE, salt, iv);
				out.writeBytes(iv);
			}
			out.writeBytes(cipher.doFinal(plain));
			return out.toByteArray();
		}

		private byte[] open(byte[] data) throws GeneralSecurityException, LWCryptoException {
			// The salt is the first 8 bytes except with a direct key, which has none; for jce the
			// next byte gives the IV length.
			int pos = direct ? 0 : SALT_LENGTH;
			int ivLen = ivLength;
			if (jce && data.length > pos) {
				ivLen = data[pos++] & 0xff;
			}
			// At least one ciphertext byte must follow the salt and IV; for lw AES/CBC, data of 24
			// bytes or fewer is rejected before any Cipher is built.
			if (data.length <= pos + ivLen) {
				throw new LWCryptoException("Encrypted text is too short");
			}
			Cipher cipher = newCipher();
			init(cipher, Cipher.DECRYPT_MODE, Arrays.copyOfRange(data, 0, direct ? 0 : SALT_LENGTH),
					Arrays.copyOfRange(data, pos, pos + ivLen));
			// A padding error here, such as one caused by a wrong key, raises a
			// GeneralSecurityException that decrypt reports as LWCryptoException.
			return cipher.doFinal(data, pos + ivLen, data.length - pos - ivLen);
		}

		public String encrypt(String plainText) throws LWCryptoException {
			// Each instance serves only the direction chosen by forEncryption in
			// generatePBECipher.
			if (!forEncryption) {
				throw new LWCryptoException("This cipher was created for decryption");
			}
			if (plainText == null) {
				throw new LWCryptoException("Nothing to encrypt");
			}
			try {
				// The text is encrypted as UTF-8 bytes, and decrypt turns the result back into a
				// String with UTF-8.
				byte[] sealed = seal(plainText.getBytes(StandardCharsets.UTF_8));
				return base64Url ? Base64.getUrlEncoder().withoutPadding().encodeToString(sealed)
						: Base64.getEncoder().encodeToString(sealed);
			} catch (GeneralSecurityException | RuntimeException e) {
				throw new LWCryptoException("Can not encrypt", e);
			}
		}

		public String decrypt(String encoded) throws LWCryptoException {
			if (forEncryption) {
				throw new LWCryptoException("This cipher was created for encryption");
			}
			if (encoded == null) {
				throw new LWCryptoException("Nothing to decrypt");
			}
			try {
				// A '+' turned into a space by form decoding is restored.
				byte[] data = LWCryptoUtils.base64Decode(encoded.trim().replace(' ', '+').getBytes(StandardCharsets.ISO_8859_1));
				return new String(open(data), StandardCharsets.UTF_8);
			} catch (GeneralSecurityException | RuntimeException e) {
				throw new LWCryptoException("Can not decrypt", e);
			}
		}

		public String toString() {
			return "PBECipher[" + (direct ? "direct key" : jce ? "jce" : "lw") + ", " + transformation + ", "
					+ (forEncryption ? "encrypt" : "decrypt") + "]";
		}
	}

	/** HMAC with a key derived from the initString text; one Mac, used under a lock. */
	private static final class HMac implements LWMAC {

		private final Mac mac;

		HMac(Properties props, String initString) throws LWCryptoException {
			String macType = read(props, "macType", "hmac");
			if (!macType.equalsIgnoreCase("hmac")) {
				throw new LWCryptoException("Unsupported macType [" + macType + "]");
			}
			// Both MAC modes use the fixed MAC_SALT with macPbeCount rounds, so equal settings and
			// initString give the same key on every node.
			int count = readPositive(props, "macPbeCount", 20);
			try {
				if (isJce(props)) {
					// A provider PBE Mac derives its own key from initString, MAC_SALT and count;
					// macHashName and macKeySize are not read in jce mode.
					String name = read(props, "pbeMacAlgorithm", "PBEWithHMacSHA");
					Mac pbeMac;
					try {
						pbeMac = Mac.getInstance(name);
					} catch (NoSuchAlgorithmException e) {
						// "PBEWithHMacSHA" is only known to some providers; the JDK calls it PBEWithHmacSHA1.
						if (!name.equalsIgnoreCase("PBEWithHMacSHA")) {
							throw e;
						}
						pbeMac = Mac.getInstance("PBEWithHmacSHA1");
					}
					pbeMac.init(SecretKeyFactory.getInstance("PBE").generateSecret(new PBEKeySpec(initString.toCharArray())),
							new PBEParameterSpec(MAC_SALT, count));
					mac = pbeMac;
				} else {
					String hmac = hmacName(read(props, "macHashName", "SHA1"));
					mac = Mac.getInstance(hmac);
					// PBKDF2 here uses the same HMAC as the MAC itself, and macKeySize 256 gives a
					// 32-byte key.
					mac.init(new SecretKeySpec(pbkdf2(hmac, initString, MAC_SALT, count, readKeyBytes(props, "macKeySize")), hmac));
				}
			} catch (GeneralSecurityException | RuntimeException e) {
				throw new LWCryptoException("Can not create MAC", e);
			}
		}

		/**
		 * Mac instances are not thread-safe, so the shared one is used under the lock; doFinal
		 * resets it, so each digest starts clean.
		 */
		public synchronized byte[] createDigest(String data) throws LWCryptoException {
			if (data == null) {
				throw new LWCryptoException("Nothing to digest");
			}
			return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		}

		public String toString() {
			return "HMac[" + mac.getAlgorithm() + "]";
		}
	}
}
