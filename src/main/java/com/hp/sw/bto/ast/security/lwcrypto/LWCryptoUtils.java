package com.hp.sw.bto.ast.security.lwcrypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class LWCryptoUtils {

	private LWCryptoUtils() {
	}

	/** Standard Base64, padded, without line breaks. */
	public static byte[] base64Encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encode(data);
	}

	/**
	 * Standard Base64; whitespace, missing padding and URL-safe characters are tolerated.
	 * Malformed input throws IllegalArgumentException.
	 */
	public static byte[] base64Decode(byte[] data) {
		if (data == null) {
			return null;
		}
		String text = new String(data, StandardCharsets.ISO_8859_1).replaceAll("[\\s=]", "")
				.replace('-', '+').replace('_', '/');
		return Base64.getDecoder().decode(text);
	}
}
