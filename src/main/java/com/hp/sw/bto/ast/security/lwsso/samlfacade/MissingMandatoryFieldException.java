package com.hp.sw.bto.ast.security.lwsso.samlfacade;

/**
 * A mandatory field (parameter, attribute or element) is missing.
 */
public class MissingMandatoryFieldException extends SAMLException {

	private static final long serialVersionUID = -1957405227640284618L;

	public MissingMandatoryFieldException(String fieldName) {
		super("Mandatory field [" + fieldName + "] is missing.");
	}
}
