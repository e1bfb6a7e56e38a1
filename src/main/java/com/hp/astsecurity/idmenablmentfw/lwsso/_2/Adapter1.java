/*
 * Converts the initString attribute of CryptoType between XML text and Java, passing reads to
 * XSStringCustomBinder.parseString and writes to printString.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import com.hp.sw.bto.ast.security.lwsso.conf.XSStringCustomBinder;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, String>{

	@Override
	public String unmarshal(String input) {
		return XSStringCustomBinder.parseString(input);
	}

	@Override
	public String marshal(String input) {
		return XSStringCustomBinder.printString(input);
	}

}
