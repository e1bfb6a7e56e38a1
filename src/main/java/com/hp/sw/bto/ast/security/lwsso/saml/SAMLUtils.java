package com.hp.sw.bto.ast.security.lwsso.saml;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.context.BaseSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.utils.StringEncrypter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collection;
import java.util.Date;

import javax.xml.soap.SOAPException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.opensaml.SAMLException;

/**
 * Key store helpers of the SAML handlers, and finding or creating the SAML token of an outgoing
 * SOAP message.
 */
public final class SAMLUtils {
	private static final Log logger = LogFactory.getLog(SAMLUtils.class);

	private SAMLUtils() {
	}

	/**
	 * Returns the password to use: the decrypted <code>encoded</code> one if given, else
	 * <code>plain</code> (may be null). Both given is a configuration error.
	 */
	public static String choosePassword(String plain, String encoded, String plainAttrName, String encodedAttrName) {
		if (plain != null && encoded != null) {
			throw new LWSSOConfigurationException("Only one of the following attributes can be populated: "
					+ plainAttrName + ", " + encodedAttrName);
		}
		if (encoded != null) {
			return StringEncrypter.getInstance().decrypt(encoded);
		}
		return plain;
	}

	/**
	 * Loads the key store file.
	 */
	public static KeyStore getKeyStore(String fileName, char[] storePass, Constants.KeyStoreType type)
			throws GeneralSecurityException, IOException {
		KeyStore keyStore = KeyStore.getInstance(type.name());
		InputStream in = new FileInputStream(fileName);
		try {
			keyStore.load(in, storePass);
		} finally {
			in.close();
		}
		return keyStore;
	}

	/**
	 * Returns the public key of the certificate <code>certificateAlias</code> in the key store file.
	 * Any failure is a configuration error.
	 */
	public static PublicKey getPublicKeyFromKeyStore(String fileName, String certificateAlias, String storePassword,
			Constants.KeyStoreType type) {
		Certificate certificate;
		try {
			certificate = getKeyStore(fileName, storePassword.toCharArray(), type).getCertificate(certificateAlias);
		} catch (GeneralSecurityException e) {
			throw new LWSSOConfigurationException(e);
		} catch (IOException e) {
			throw new LWSSOConfigurationException(e);
		}
		if (certificate == null) {
			throw new LWSSOConfigurationException("Certificate [" + certificateAlias + "] was not found in key store ["
					+ fileName + "].");
		}
		return certificate.getPublicKey();
	}

	/**
	 * Adds the SAML token kept on the security context to the message while it may still be sent
	 * (see {@link SAMLToken#isValidToResend(long)}) and was signed with the same private key; otherwise
	 * creates a new token, adds it and keeps it on the context. <code>validityToSend</code> -1: never
	 * create a new token while the old one has not expired; 0: always create a new token.
	 */
	public static void findOrCreateSAMLToken(SOAPMessageContext msgContext, SecurityContext securityContext,
			String issuer, Date issueInstant, Date notOnOrAfter, PrivateKey privateKey, String sigalg,
			Collection<Certificate> certs, long validityToSend) throws SOAPException, SAMLException, XMLSecurityException {
		BaseSecurityContext context = (BaseSecurityContext) securityContext;
		Object oldToken = context.getSAMLToken();
		if (validityToSend != 0 && oldToken instanceof SAMLTokenBuilder
				&& ((SAMLTokenBuilder) oldToken).isSignedWith(privateKey)
				&& ((SAMLToken) oldToken).isValidToResend(validityToSend)) {
			if (logger.isDebugEnabled())
				logger.debug("Sending the existing SAML token.");
			((SAMLToken) oldToken).addToMessageContext(msgContext);
			return;
		}

		if (logger.isDebugEnabled())
			logger.debug("Creating a new SAML token.");
		// The authentication instant is mandatory in the assertion.
		Date authInstant = issueInstant != null ? issueInstant : new Date();
		SAMLToken token = new SAMLTokenBuilder(msgContext, context.getSecurityContextData(), authInstant, issuer,
				issueInstant, notOnOrAfter, privateKey, sigalg, certs);
		context.setSAMLToken(token);
	}
}
