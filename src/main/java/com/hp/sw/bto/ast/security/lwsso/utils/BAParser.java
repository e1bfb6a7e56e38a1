package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;

import javax.servlet.http.HttpServletRequest;

/**
 * Parser for Basic Authentication 
 */
public class BAParser {
	
	private String username = null;
	private String password = null;
	/**
	 * The constructor parses the authorization header of the request
	 * and extracts username and password
	 * @param request - the servlet HTTP request
	 */
	public BAParser(HttpServletRequest request) throws LWCryptoException{
		
		String authHeader = request.getHeader("Authorization");
		// Only a header beginning with the exact, case-sensitive "Basic " prefix is parsed.
		// Otherwise both username and password stay null.
		if (authHeader != null && authHeader.startsWith("Basic ")){		
			authHeader = Base64.decode(authHeader.substring(6));
			int colonIndex = authHeader.indexOf(':');
			// Without a colon, the whole decoded value is the username and the password stays
			// null. Only the first colon splits, so a password may contain colons.
			if (colonIndex == -1){
				username = authHeader;
			} else {
				username = authHeader.substring(0, colonIndex);
				password = authHeader.substring(colonIndex + 1);
			}
		}
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
}
