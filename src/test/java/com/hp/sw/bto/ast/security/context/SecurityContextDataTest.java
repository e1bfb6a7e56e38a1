/*
 * Checks the token text of SecurityContextData. Data holding '>', '&', '=', '%' and Base64
 * characters must give a token with no '>'. That token must parse back to equal data and an equal
 * sign string. Empty data must be written as NO_COOKIE and read back as empty.
 */
package com.hp.sw.bto.ast.security.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The sdt part of the LWSSO token: it must hold no '>' (the token delimiter) and give back the
 * same user data, including what the signature covers.
 */
public class SecurityContextDataTest {

	@Test
	public void tokenRoundTripsWithoutDelimiter() throws Exception {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("CUSTOMER", "a>b&c=d%");
		attributes.put("SIGNATURE", "x+y/z==");
		// Holds one role for each origin flag, so that both flags are checked separately after
		// parsing.
		PropertyOrigin[] roles = { new PropertyOrigin("admin>1", true), new PropertyOrigin("r&2", false) };
		SecurityContextData data = new SecurityContextData("us=er>&name", roles, null, attributes);

		String token = data.getToken();
		assertEquals(-1, token.indexOf('>'));

		SecurityContextData parsed = new SecurityContextData(token);
		assertEquals("us=er>&name", parsed.getUserName());
		assertEquals(attributes, parsed.getAttributes());
		assertEquals(Arrays.asList("admin>1"), PropertyOrigin.toArrayList(parsed.getRoles(), true));
		assertEquals(Arrays.asList("r&2"), PropertyOrigin.toArrayList(parsed.getRoles(), false));
		assertNull(parsed.getGroups());
		// Both sides must build the same sign string, or a signature made before parsing would not
		// match the data after it.
		assertEquals(LWSSOInternalUtils.buildSignString(data), LWSSOInternalUtils.buildSignString(parsed));
	}

	@Test
	public void emptyDataIsNoCookie() throws Exception {
		assertEquals("NO_COOKIE", new SecurityContextData().getToken());
		assertTrue(SecurityContextData.isEmpty(new SecurityContextData("NO_COOKIE")));
	}
}
