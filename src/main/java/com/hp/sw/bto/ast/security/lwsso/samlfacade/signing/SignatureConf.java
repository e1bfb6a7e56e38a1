/*
 * Holds the private key and signature algorithm name used for signing, and rejects construction
 * when either is null, so any built instance has both set. There are no setters, so the values
 * stay as constructed.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade.signing;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;

import java.security.PrivateKey;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SignatureConf {
	private static final Log logger = LogFactory.getLog(SignatureConf.class);

	// Mandatory
	private PrivateKey privateKey;

	private String signatureAlgorithm;

	public SignatureConf(PrivateKey privateKey, String signatureAlgorithm) {
		this.privateKey = privateKey;
		this.signatureAlgorithm = signatureAlgorithm;

		assertMandatoryFields();
	}

	/**
	 * Private, so the subclass's method of the same name does not override it; each class
	 * validates only its own fields.
	 */
	private void assertMandatoryFields() {
		if (logger.isDebugEnabled()) {
			logger.debug("Validating madatory fields.");
		}

		// The key is checked first, so when both are null the exception names privateKey.
		if (privateKey == null) {
			throw new MissingMandatoryFieldException("privateKey");
		}

		if (signatureAlgorithm == null) {
			throw new MissingMandatoryFieldException("signatureAlgorithm");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Validation of madatory fields succeeded.");
		}
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

}
