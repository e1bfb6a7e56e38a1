package com.hp.sw.bto.ast.security.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A role or group value with its origin flag: true when the value came from an external source
 * (a token, IdM headers, a SAML2 assertion).
 */
public class PropertyOrigin implements Serializable {
	private static final long serialVersionUID = 5012633461780211867L;

	private final String value;
	private final boolean origin;

	public PropertyOrigin(String value, boolean origin) {
		this.value = value;
		this.origin = origin;
	}

	public String getValue() {
		return value;
	}

	public boolean isOrigin() {
		return origin;
	}

	public static PropertyOrigin[] toPropertyOrigin(String[] values, boolean origin) {
		if (values == null) {
			return null;
		}
		PropertyOrigin[] ret = new PropertyOrigin[values.length];
		for (int i = 0; i < values.length; i++) {
			ret[i] = new PropertyOrigin(values[i], origin);
		}
		return ret;
	}

	public static PropertyOrigin[] toPropertyOrigin(List<String> values, boolean origin) {
		return (values == null) ? null : toPropertyOrigin(values.toArray(new String[values.size()]), origin);
	}

	/**
	 * @return the values whose origin flag equals origin; empty for null.
	 */
	public static List<String> toArrayList(PropertyOrigin[] props, boolean origin) {
		List<String> ret = new ArrayList<String>();
		if (props != null) {
			for (PropertyOrigin prop : props) {
				if (prop.origin == origin) {
					ret.add(prop.value);
				}
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		return value;
	}
}
