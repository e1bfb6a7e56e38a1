package com.hp.sw.bto.ast.security.lwsso.samlfacade.signing;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.Builders;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLUtils;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SignatureNotFoundException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SignatureValidationException;

import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.security.SAMLSignatureProfileValidator;
import org.opensaml.xml.security.credential.BasicCredential;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.KeyName;
import org.opensaml.xml.signature.SignableXMLObject;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureValidator;
import org.opensaml.xml.signature.Signer;
import org.opensaml.xml.signature.X509Data;
import org.opensaml.xml.validation.ValidationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wrapper around {@link org.opensaml.xml.signature.Signature}.
 * 
 */
public class XMLSignatureWrapper {
	private static final Log logger = LogFactory
			.getLog(XMLSignatureWrapper.class);

	private final Signature signature;

	/**
	 * Creates a {@link org.opensaml.xml.signature.Signature} according to the
	 * signature configuration.
	 * 
	 * @param signatureConf
	 *            Signature configuration.
	 */
	public XMLSignatureWrapper(XMLSignatureConf signatureConf) {
		// Builds a new, unsigned Signature. The private key goes into the credential that
		// Signer.signObject uses later. KeyInfo is added only when there is a key name or
		// certificate to carry.
		try {
			BasicCredential basicCredential = new BasicCredential();
			basicCredential.setPrivateKey(signatureConf.getPrivateKey());

			signature = (Signature) Builders.signatureBuilder
					.buildObject(Signature.DEFAULT_ELEMENT_NAME);
			signature.setSigningCredential(basicCredential);
			signature.setSignatureAlgorithm(signatureConf
					.getSignatureAlgorithm());
			signature.setCanonicalizationAlgorithm(signatureConf
					.getCanonicalizationAlgorithm());

			if ((signatureConf.getKeyName() != null)
					|| (signatureConf.getCertificate() != null)) {
				KeyInfo keyInfo = (KeyInfo) Builders.keyInfoBuilder
						.buildObject(KeyInfo.DEFAULT_ELEMENT_NAME);

				if (signatureConf.getKeyName() != null)
					KeyInfoHelper.addKeyName(keyInfo, signatureConf.getKeyName());

				if (signatureConf.getCertificate() != null)
					KeyInfoHelper.addCertificate(keyInfo,
							signatureConf.getCertificate());

				signature.setKeyInfo(keyInfo);
			}
		} catch (CertificateEncodingException e) {
			// Certificate encoding problems and rejected arguments both leave as the unchecked
			// SAMLException.
			throw new SAMLException(e);
		} catch (IllegalArgumentException e) {
			throw new SAMLException(e);
		}
	}

	/**
	 * 
	 * @param signature
	 *            Signature to wrap.
	 */
	public XMLSignatureWrapper(Signature signature) {
		// No null check here, unlike the SignableXMLObject constructor.
		this.signature = signature;
	}

	/**
	 * Wraps the signature information of the {@code signableXMLObject}.
	 * 
	 * @param signableXMLObject
	 *            From the signature will be fetched.
	 */
	public XMLSignatureWrapper(SignableXMLObject signableXMLObject)
			throws SignatureNotFoundException {
		// A missing signature is rejected at construction, so verify on a wrapper built this way
		// always has a signature to read.
		this.signature = signableXMLObject.getSignature();

		if (this.signature == null) {
			logger.warn("The signature was not found on the SignableXMLObject");

			throw new SignatureNotFoundException();
		}
	}

	/**
	 * Signs the {@code xmlObject} XMLObject.
	 * 
	 * @param xmlObject
	 *            To sign.
	 * @return the marshaled {@code xmlObject} XMLObject.
	 */
	public Element sign(SignableXMLObject xmlObject) {
		try {
			// The signature must be attached before marshalling so that its element is marshalled
			// inside the object's element.
			xmlObject.setSignature(signature);

			Element element = SAMLUtils.marshall(xmlObject);

			// note: the signing process must be after the marshaling,
			// so the signature references the xml element and not the xml
			// object itself.
			Signer.signObject(signature);

			return element;
		} catch (org.opensaml.xml.signature.SignatureException e) {
			throw new SAMLException(e);
		}
	}

	/**
	 * Signs the {@code xmlObject} XMLObject.
	 * 
	 * @param xmlObject
	 *            To sign.
	 * @param document
	 *            Xml Document, will be used to create the element.
	 * @return the marshaled {@code xmlObject} XMLObject.
	 */
	public Element sign(SignableXMLObject xmlObject, Document document) {
		try {
			// Same order as sign(SignableXMLObject): attach, marshall, then sign; the element is
			// created in the given document.
			xmlObject.setSignature(signature);

			Element element = SAMLUtils.marshall(xmlObject, document);

			// note: the signing process must be after the marshaling,
			// so the signature references the xml element and not the xml
			// object itself.
			Signer.signObject(signature);

			return element;
		} catch (org.opensaml.xml.signature.SignatureException e) {
			throw new SAMLException(e);
		}
	}

	/**
	 * Signs the {@code xmlObject} XMLObject.
	 * 
	 * @param xmlObject
	 *            To sign.
	 * @param parentElement
	 *            Xml Element of the parent.
	 * @return the marshaled {@code xmlObject} XMLObject.
	 */
	public Element sign(SignableXMLObject xmlObject, Element parentElement) {
		try {
			// Same order as sign(SignableXMLObject): attach, marshall, then sign; the object is
			// marshalled against the given parent element.
			xmlObject.setSignature(signature);

			Element element = SAMLUtils.marshall(xmlObject, parentElement);

			// note: the signing process must be after the marshaling,
			// so the signature references the xml element and not the xml
			// object itself.
			Signer.signObject(signature);

			return element;
		} catch (org.opensaml.xml.signature.SignatureException e) {
			throw new SAMLException(e);
		}
	}

	/**
	 * Tries to verify the signature performing the following steps:
	 * <ul>
	 * <li>Get key name from {@link KeyInfo}</li>
	 * <li>Try to get key from the key name.</li>
	 * <li>If didn't find key, Get x509 from {@link KeyInfo}.
	 * <ul>
	 * <li>If found x509 and it is valid use it has the public key to verify the
	 * signature.</li>
	 * </ul>
	 * </li>
	 * <li>If didn't find key or x509 <a href="#verify(PublicKey)">verify</a>
	 * using the default public key.</li>
	 * </ul>
	 * 
	 * @param verificationProvider
	 *            To obtain the keys in the verification process.
	 * @throws SignatureValidationException
	 *             If the signature verification failed.
	 */
	public void verify(XMLSignatureVerificationProvider verificationProvider)
			throws SignatureValidationException {
		// Key lookup order: the provider's key for the first KeyName, then the first certificate
		// of the first X509Data if the provider trusts it, then the provider's default key.
		// Further key names and certificates are logged and ignored.
		KeyInfo keyInfo = signature.getKeyInfo();
		PublicKey pk = null;

		if (keyInfo != null) {
			if (logger.isDebugEnabled())
				logger.debug("KeyInfo found. Trying to find keys information");

			List<KeyName> keyNames = keyInfo.getKeyNames();
			if ((keyNames != null) && (keyNames.size() > 0)) {

				if (logger.isDebugEnabled())
					logger.debug("Trying to find embeded key name.");

				String keyName = keyNames.get(0).getValue();

				if ((keyNames.size() > 1) && logger.isInfoEnabled()) {
					logger.info("Received " + keyNames.size() + " keys. "
							+ "First key with name '" + keyName
							+ "' will be used.");
				}

				// A null result is not an error; it lets the certificate lookup below run.
				pk = verificationProvider.getPublicKey(keyName);

				if (logger.isInfoEnabled()) {
					if (pk == null) {
						logger.info("Key '" + keyName
								+ "' was NOT found in keystore.");
					} else {
						logger.info("Key '" + keyName
								+ "' was found in keystore.");
					}
				}
			}

			List<X509Data> x509s = keyInfo.getX509Datas();
			// Skipped when the named key was found, so a known key name takes precedence over an
			// embedded certificate.
			if ((pk == null) && (x509s != null) && (x509s.size() > 0)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Embeded key name was not found.");
					logger.debug("Trying to find embeded certificate.");
				}

				X509Data x509Data = x509s.get(0);

				// if found a certificate, and it's valid
				// will use this public key to verify.
				List<org.opensaml.xml.signature.X509Certificate> certs = x509Data
						.getX509Certificates();
				if ((certs != null) && (certs.size() > 0)) {
					if ((certs.size() > 1) && logger.isInfoEnabled()) {
						logger.info("Received "
								+ certs.size()
								+ " certificates. First certificate in list will be used");
					}

					org.opensaml.xml.signature.X509Certificate crt = certs
							.get(0);

					java.security.cert.X509Certificate cert = SAMLUtils
							.getCertificateFromBase64String(crt.getValue());

					// An untrusted certificate does not fail verification by itself; pk stays null
					// and the default key is tried next.
					if (!verificationProvider.checkValidityAndTrust(cert)) {
						logger.info("Certificate is not valid.");
					} else {
						logger.info("Certificate is valid, using it as public key.");

						pk = cert.getPublicKey();
					}
				}
			}

		}

		if (pk == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Nor key was found.");
				logger.debug("Trying to use a default key.");
			}

			// Also reached when the signature carries no KeyInfo at all.
			pk = verificationProvider.getDefaultPublicKey();
		}

		// Thrown only when the key name, the certificate and the default key all give nothing.
		if (pk == null) {
			String error = "Could not retrieve a public key to verify the signature.";

			logger.warn(error);

			throw new SignatureValidationException(error);
		}

		verify(pk);
	}

	/**
	 * Performs the signature profile validation and verifies it with the
	 * provided public key.
	 * 
	 * @param pk
	 *            To use in the verification process.
	 * @throws SignatureValidationException
	 *             If the signature verification failed.
	 */
	public void verify(PublicKey pk) throws SignatureValidationException {
		// A null key raises an unchecked NullPointerException, not SignatureValidationException.
		if (pk == null) {
			logger.warn("Public key cannot be null.");
			throw new NullPointerException("Pulic key is null");
		}

		try {
			BasicCredential cred = new BasicCredential();

			cred.setPublicKey(pk);

			// Profile validation runs before the cryptographic check, so a signature that breaks
			// the SAML signature profile is rejected without using the key. Failures from either
			// check surface as SignatureValidationException.
			SAMLSignatureProfileValidator profileValidator = new SAMLSignatureProfileValidator();
			profileValidator.validate(signature);

			SignatureValidator validator = new SignatureValidator(cred);
			validator.validate(signature);
		} catch (ValidationException e) {
			logger.info("Validation of signature failed.");

			throw new SignatureValidationException(e);
		}

	}

}
