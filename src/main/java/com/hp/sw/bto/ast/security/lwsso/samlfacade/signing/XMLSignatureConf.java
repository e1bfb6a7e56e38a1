/*
 * Extends the base signing configuration with an optional key name, an optional X.509 certificate
 * and a mandatory canonicalization algorithm. The three shorter constructors chain into the
 * five-argument one, passing null for each omitted optional value and the exclusive
 * canonicalization URI as the default algorithm. The five-argument constructor lets the superclass
 * validate the key and signature algorithm first, then checks the canonicalization algorithm.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade.signing;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration of a signature.
 * 
 */
public class XMLSignatureConf extends SignatureConf {
	static final Log logger = LogFactory.getLog(XMLSignatureConf.class);

	private String keyName;

	private X509Certificate certificate;

	private String canonicalizationAlgorithm;

	public XMLSignatureConf(PrivateKey privateKey, String signatureAlgorithm) {
		// Same as passing null for both keyName and certificate.
		this(privateKey, null, signatureAlgorithm);
	}

	public XMLSignatureConf(PrivateKey privateKey, String keyName,
			String signatureAlgorithm) {
		this(privateKey, keyName, null, signatureAlgorithm);
	}

	public XMLSignatureConf(PrivateKey privateKey, String keyName,
			X509Certificate certificate, String signatureAlgorithm) {
		this(
				privateKey,
				keyName,
				certificate,
				signatureAlgorithm,
				// SIGNATURE REQUIRES A CANONICALIZATION ALGORITHM; default is: "http://www.w3.org/2001/10/xml-exc-c14n#"
				"http://www.w3.org/2001/10/xml-exc-c14n#");
	}

	/**
	 * 
	 * @param keyName
	 *            Optional.
	 * @param certificate
	 *            Optional.
	 * @param canonicalizationAlgorithm
	 *            Mandatory.
	 */
	public XMLSignatureConf(PrivateKey privateKey, String keyName,
			X509Certificate certificate, String signatureAlgorithm,
			String canonicalizationAlgorithm) {
		// The superclass check runs first, so a null key or signature algorithm is reported before
		// a null canonicalization algorithm.
		super(privateKey, signatureAlgorithm);
		this.keyName = keyName;
		this.certificate = certificate;
		this.canonicalizationAlgorithm = canonicalizationAlgorithm;

		// Only a null canonicalization algorithm fails here; the shorter constructors always pass
		// the default, so only an explicit null given to the five-argument constructor is
		// rejected.
		assertMandatoryFields();
	}

	private void assertMandatoryFields() {
		if (logger.isDebugEnabled()) {
			logger.debug("Validating madatory fields.");
		}

		if (canonicalizationAlgorithm == null) {
			throw new MissingMandatoryFieldException(
					"canonicalizationAlgorithm");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Validation of madatory fields succeeded.");
		}
	}

	public String getKeyName() {
		return keyName;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public String getCanonicalizationAlgorithm() {
		return canonicalizationAlgorithm;
	}

}
