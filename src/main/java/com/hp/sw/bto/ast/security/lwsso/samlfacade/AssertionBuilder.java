package com.hp.sw.bto.ast.security.lwsso.samlfacade;

import java.io.InputStream;

import org.opensaml.xml.XMLObject;

/**
 * Base of the assertion builders.
 */
public abstract class AssertionBuilder<T extends XMLObject> extends XMLObjectBuilder<T> {

	protected AssertionBuilder() {
	}

	protected AssertionBuilder(InputStream is) {
		super(is);
	}

	/**
	 * Verifies the assertion's conditions (validity window).
	 * 
	 * @throws SAMLValidationException if they are not met
	 */
	protected abstract void verifyConfitions() throws SAMLValidationException;
}
