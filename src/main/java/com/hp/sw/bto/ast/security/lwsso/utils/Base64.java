/*
 * Converts between plain strings and Base64 text by passing UTF-8 bytes through LWCryptoUtils,
 * wrapping checked encoding errors in the unchecked Base64Exception.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoUtils;

import java.io.UnsupportedEncodingException;

public class Base64 {

	public static String decode(String base64String){
		String newString = null;
		try {
			// Every Java platform must support UTF-8, so the catch below is not expected to run.
			newString = new String(LWCryptoUtils.base64Decode(base64String.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new Base64Exception(base64String+" failed to be converted to UTF-8",e);
		}
		return newString;
	}

	public static String encode(String string){
		String newString = null;
		try {
			newString = new String(LWCryptoUtils.base64Encode(string.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new Base64Exception(string+" failed to be converted to UTF-8",e);
		}
		return newString;
	}

}
