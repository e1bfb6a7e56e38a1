/*
 * Passes a fixed token through ciphers and MACs that LWCryptoFactory builds from property maps.
 * The encryptor and the decryptor are built separately from equal settings, as two nodes would
 * build them. Three cipher setups are covered: lightweight PBE, JCE PBE and a hex direct key. MACs
 * built from either source must give identical bytes. The second test requires that empty,
 * truncated or altered ciphertext, or ciphertext under another initString, is refused.
 */
package com.hp.sw.bto.ast.security.lwcrypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * The token crypto as LWSSOContextConfig builds it: every node with the same settings reads the
 * token of another, and a token under another initString or a damaged one is refused.
 */
public class LWCryptoFactoryTest {

	private static final String INIT_STRING = "initString4Tests";
	/**
	 * Uses the '>' separators of the real token.
	 */
	private static final String TOKEN = "mac=abc>lwt=1>sdt=user>mte";

	/** The maps as LWSSOContextConfig fills them with the schema defaults: numbers and flags boxed. */
	private static Properties cryptoProperties() {
		Properties p = new Properties();
		p.put("cryptoSource", "lw");
		p.put("cipherType", "symmetricBlockCipher");
		p.put("engineName", "AES");
		p.put("paddingModeName", "CBC");
		p.put("algorithmPaddingName", "PKCS7Padding");
		// Stored as Integer and Boolean, not strings; Properties.getProperty returns null for such
		// values, so these settings test how the factory reads boxed values.
		p.put("keySize", 256);
		p.put("encodingMode", "Base64Url");
		p.put("directKeyEncoded", false);
		p.put("directKeyEncoding", "Hex");
		p.put("pbeDigestAlgorithm", "SHA1");
		p.put("pbeCount", 20);
		return p;
	}

	private static Properties macProperties(String cryptoSource) {
		Properties p = new Properties();
		p.put("cryptoSource", cryptoSource);
		p.put("macType", "hmac");
		p.put("macHashName", "SHA1");
		p.put("macKeySize", 256);
		p.put("macPbeCount", 20);
		p.put("pbeMacAlgorithm", "PBEWithHMacSHA");
		return p;
	}

	@Test
	public void tokenOfOneNodeIsReadOnAnother() throws Exception {
		Properties jce = cryptoProperties();
		jce.put("cryptoSource", "jce");
		jce.put("jcePBECryptoAlgorithm", "PBEWithHmacSHA256AndAES_256");
		Properties direct = cryptoProperties();
		direct.put("directKeyEncoded", true);
		Properties[] settings = { cryptoProperties(), jce, direct };
		// The direct key is the key itself in Hex, as directKeyEncoding says: 32 hex digits,
		// giving 16 bytes.
		String[] keys = { INIT_STRING, INIT_STRING, "00112233445566778899aabbccddeeff" };
		for (int i = 0; i < settings.length; i++) {
			String encrypted = LWCryptoFactory.generatePBECipher(settings[i], keys[i], true).encrypt(TOKEN);
			// Base64Url output must hold only letters, digits, '_' and '-', which also rules out
			// '=' padding.
			assertTrue(encrypted, encrypted.matches("[A-Za-z0-9_-]+"));
			assertEquals(TOKEN, LWCryptoFactory.generatePBECipher(settings[i], keys[i], false).decrypt(encrypted));
		}
		// Two separately built MACs for each source must give the same bytes.
		for (String source : new String[] { "lw", "jce" }) {
			assertArrayEquals(LWCryptoFactory.generateMAC(macProperties(source), INIT_STRING).createDigest(TOKEN),
					LWCryptoFactory.generateMAC(macProperties(source), INIT_STRING).createDigest(TOKEN));
		}
	}

	@Test
	public void otherInitStringOrDamagedTokenIsRefused() throws Exception {
		String encrypted = LWCryptoFactory.generatePBECipher(cryptoProperties(), INIT_STRING, true).encrypt(TOKEN);
		final LWCrypto decryptor = LWCryptoFactory.generatePBECipher(cryptoProperties(), INIT_STRING, false);
		// A prefix of the ciphertext, like empty input, must throw rather than decrypt.
		final String truncated = encrypted.substring(0, 21);
		assertThrows(LWCryptoException.class, () -> decryptor.decrypt(""));
		assertThrows(LWCryptoException.class, () -> decryptor.decrypt(truncated));

		char[] damaged = encrypted.toCharArray();
		// Changes the middle character to 'A', or to 'B' if it already was 'A', so it always
		// differs. Example: for a length of 44, index 22 changes.
		damaged[damaged.length / 2] = damaged[damaged.length / 2] == 'A' ? 'B' : 'A';
		assertRefused(decryptor, new String(damaged));
		// A different initString derives a different key, so the same ciphertext must not give the
		// token back.
		assertRefused(LWCryptoFactory.generatePBECipher(cryptoProperties(), "anotherInitString", false), encrypted);

		assertFalse(Arrays.equals(LWCryptoFactory.generateMAC(macProperties("lw"), INIT_STRING).createDigest(TOKEN),
				LWCryptoFactory.generateMAC(macProperties("lw"), "anotherInitString").createDigest(TOKEN)));
	}

	/**
	 * Refused means either an exception or a result other than the token, because changed CBC data
	 * can still decrypt without a padding error.
	 */
	private static void assertRefused(LWCrypto decryptor, String encrypted) {
		try {
			assertNotEquals(TOKEN, decryptor.decrypt(encrypted));
		} catch (LWCryptoException expected) {
			// refused
		}
	}
}
