/*
 * Static OpenSAML 2 helpers for the facade, built around a one-time bootstrap and a lazily created
 * identifier generator, both guarded by the class lock. The marshall methods wrap library failures
 * in the unchecked SAMLException. Each marshall call bootstraps first, so it works even if no
 * builder class has been initialized yet. The remaining helpers check an assertion's validity
 * window against the clock and decode Base64 certificates.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.DefaultBootstrap;
import org.opensaml.common.IdentifierGenerator;
import org.opensaml.common.impl.SecureRandomIdentifierGenerator;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.ConfigurationException;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.io.Marshaller;
import org.opensaml.xml.io.MarshallingException;
import org.opensaml.xml.util.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * OpenSAML 2 helpers of the facade: bootstrap, identifiers, marshalling, conditions and
 * certificates.
 */
public final class SAMLUtils {
	private static final Log logger = LogFactory.getLog(SAMLUtils.class);

	/**
	 * Set only after a successful bootstrap, so a failed attempt is tried again on the next call.
	 */
	private static boolean bootstrapped = false;
	private static IdentifierGenerator idGenerator;

	private SAMLUtils() {
	}

	/**
	 * Bootstraps OpenSAML 2 (builders, marshallers, parser pool, security) once.
	 */
	public static synchronized void bootstrap() {
		if (!bootstrapped) {
			try {
				DefaultBootstrap.bootstrap();
				bootstrapped = true;
			} catch (ConfigurationException e) {
				logger.error("Bootstrap of OpenSAML failed.", e);
				throw new SAMLException(e);
			}
		}
	}

	/**
	 * @return a new unique identifier, valid as xs:ID
	 */
	public static synchronized String generateId() {
		// Created on first use under the class lock; if the algorithm is missing, the field stays
		// null and the next call tries again.
		if (idGenerator == null) {
			try {
				idGenerator = new SecureRandomIdentifierGenerator();
			} catch (NoSuchAlgorithmException e) {
				throw new SAMLException(e);
			}
		}
		return idGenerator.generateIdentifier();
	}

	public static Element marshall(XMLObject xmlObject) {
		try {
			return getMarshaller(xmlObject).marshall(xmlObject);
		} catch (MarshallingException e) {
			throw new SAMLException(e);
		}
	}

	public static Element marshall(XMLObject xmlObject, Document document) {
		try {
			return getMarshaller(xmlObject).marshall(xmlObject, document);
		} catch (MarshallingException e) {
			throw new SAMLException(e);
		}
	}

	public static Element marshall(XMLObject xmlObject, Element parentElement) {
		try {
			return getMarshaller(xmlObject).marshall(xmlObject, parentElement);
		} catch (MarshallingException e) {
			throw new SAMLException(e);
		}
	}

	private static Marshaller getMarshaller(XMLObject xmlObject) {
		// The marshaller factory is empty until bootstrap has run.
		bootstrap();
		Marshaller marshaller = Configuration.getMarshallerFactory().getMarshaller(xmlObject);
		// Null means no marshaller is registered for the object's element name.
		if (marshaller == null) {
			throw new SAMLException("No marshaller for " + xmlObject.getElementQName());
		}
		return marshaller;
	}

	/**
	 * Checks the assertion's Conditions against the current time: NotBefore is inclusive,
	 * NotOnOrAfter exclusive. An assertion without Conditions passes.
	 */
	public static boolean verifyConditions(Assertion assertion) {
		Conditions conditions = assertion.getConditions();
		if (conditions == null) {
			return true;
		}

		// One timestamp serves both checks. Example: with NotBefore 10:00 and NotOnOrAfter 11:00,
		// the times 10:00 and 10:59:59.999 pass, while 09:59:59.999 and 11:00 fail.
		Date now = new Date();
		if ((conditions.getNotBefore() != null) && now.before(conditions.getNotBefore().toDate())) {
			logger.warn("The assertion arrived before " + conditions.getNotBefore());
			return false;
		}

		if ((conditions.getNotOnOrAfter() != null) && !now.before(conditions.getNotOnOrAfter().toDate())) {
			logger.warn("The assertion arrived after " + conditions.getNotOnOrAfter());
			return false;
		}

		return true;
	}

	/**
	 * Decodes a Base64 DER certificate (the value of ds:X509Certificate).
	 */
	public static X509Certificate getCertificateFromBase64String(String base64) {
		// Null input and input that Base64.decode cannot read are both reported by the same
		// exception.
		byte[] bytes = base64 != null ? Base64.decode(base64) : null;
		if (bytes == null) {
			throw new SignatureValidationException("The certificate is not valid Base64.");
		}

		try {
			// Parse failures become SignatureValidationException, the same type used for an
			// unreadable certificate value.
			return (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(bytes));
		} catch (CertificateException e) {
			throw new SignatureValidationException(e);
		}
	}
}
