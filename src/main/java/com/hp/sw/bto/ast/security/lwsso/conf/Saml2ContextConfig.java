/*
 * Turns a JAXB SAML2 element into ready-to-use settings. The constructor copies the shared key
 * store, attribute-name and gzip values. It then copies either the public key alias for a
 * Saml2ValidationType or the private key, signature algorithm and expiry for a Saml2CreationType.
 * Finally createCrypto builds an LWPKI instance from the key store fields through LWPKIFactory.
 * The handler's enabled state is kept in the inherited enabled flag.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreTypeSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2BaseType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2CreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2SignatureAlgorithmType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2ValidationType;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWPKI;
import com.hp.sw.bto.ast.security.lwcrypto.LWPKIFactory;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Saml2ContextConfig extends BasicContextConfig {

	private static final long serialVersionUID = 571307909410819615L;
	
	private static final Log logger = LogFactory.getLog(Saml2ContextConfig.class);
	
	private String keyStoreType;
	/**
	 * This field and the four after it are transient, so after deserialization the key store file,
	 * password, PKI instance, private key alias and password, and signature algorithm are null.
	 * The remaining fields survive.
	 */
	private transient String keyStoreFileName;
	private transient String keyStorePassword;
	private transient LWPKI pkiInstance;
	private transient String privateKeyAlias;
	private transient String privateKeyPassword;
	private transient String signatureAlgorithm;
	/**
	 * Set only for a creation element; it stays 0 for a validation element.
	 */
	private int expirationPeriod;
	private String roleAttributeName;
	private String groupAttributeName;
	private boolean lookForKeyStoreInClasspath;
	/**
	 * Set only for a validation element and null for a creation element. The private key fields
	 * are filled only in the opposite case.
	 */
	private String publicKeyAlias;
	private boolean isUseGZIPCompression;

	public Saml2ContextConfig(Saml2BaseType saml2Type) {
		roleAttributeName = saml2Type.getRoleAttributeName();
		logger.debug("roleAttributeName is [" + roleAttributeName + "]");
		groupAttributeName = saml2Type.getGroupAttributeName();
		logger.debug("groupAttributeName is [" + groupAttributeName + "]");
		// getKeyStore() is called for every element type, so a missing key store element ends the
		// constructor with a NullPointerException.
		KeyStoreTypeSaml2 keyStoreTypeSaml2 = saml2Type.getKeyStore().getKeyStoreType();
		keyStoreType = keyStoreTypeSaml2.value();
		logger.debug("keyStoreType is [" + keyStoreType + "]");
		keyStoreFileName = saml2Type.getKeyStore().getKeyStoreFileName();
		keyStorePassword = saml2Type.getKeyStore().getKeyStorePassword();
		lookForKeyStoreInClasspath = saml2Type.getKeyStore().isLookForKeyStoreInClasspath();
		logger.debug("lookForKeyStoreInClasspath is [" + lookForKeyStoreInClasspath + "]");
		isUseGZIPCompression = saml2Type.isUseGZIPCompression();
		logger.debug("isUseGZIPCompression is [" + isUseGZIPCompression + "]");

		// An element that is neither subtype keeps only the shared values. Both key-specific
		// groups are then null or 0.
		if (saml2Type instanceof Saml2ValidationType) {
			Saml2ValidationType saml2ValidationType = (Saml2ValidationType) saml2Type;
			publicKeyAlias = saml2ValidationType.getPublicKeyAlias();
			logger.debug("publicKeyAlias is [" + publicKeyAlias + "]");
		} else if (saml2Type instanceof Saml2CreationType) {
			Saml2CreationType saml2CreationType =(Saml2CreationType) saml2Type;
			privateKeyAlias = saml2CreationType.getPrivateKeyAlias();
			privateKeyPassword = saml2CreationType.getPrivateKeyPassword();
			Saml2SignatureAlgorithmType saml2SignatureAlgorithmType = saml2CreationType.getSignatureAlgorithm();
			signatureAlgorithm = saml2SignatureAlgorithmType.value();
			logger.debug("signatureAlgorithm is [" + signatureAlgorithm + "]");	
			expirationPeriod = saml2CreationType.getExpirationPeriod();
			logger.debug("expirationPeriod is [" + expirationPeriod + "]");
		}		

		// Must run after every field above is assigned, since it reads the key store type, file
		// name, classpath flag and password.
		createCrypto();
	}

	private void createCrypto() {
		if (logger.isDebugEnabled()) {
			logger.debug("createCrypto(Properties) - start");
		}
		// The properties carry the key store type, file name and classpath flag as strings. The
		// password is passed to the factory separately and never goes into the logged properties.
		Properties pkiProperties = new Properties();
		pkiProperties.put("keyStoreType", keyStoreType);
		pkiProperties.put("keyStoreFileName", keyStoreFileName);
		// The boolean is stored as the text "true" or "false", because Properties values here are
		// strings.
		pkiProperties.put("lookForKeyStoreInClasspath", new Boolean(
				lookForKeyStoreInClasspath).toString());
		logger.debug("pkiProperties [" + pkiProperties + "].");

		try {
			logger.debug("create pkiInstance by LWPKIFactory");
			pkiInstance = LWPKIFactory.getLWPKIInstance(pkiProperties,
					keyStorePassword);
		} catch (LWCryptoException e) {
			String errorString = "Can not create pkiInstance by LWPKIFactory";
			logger.error(errorString, e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("createCrypto(Properties) - end; pkiInstance is ["
					+ pkiInstance + "]");
		}
	}

	/**
	 * Null if LWPKIFactory failed during construction, and also after deserialization, since the
	 * field is transient.
	 */
	public LWPKI getPkiInstance() {
		return pkiInstance;
	}

	public String getPrivateKeyAlias() {
		return privateKeyAlias;
	}

	public String getPrivateKeyPassword() {
		return privateKeyPassword;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * 0 unless the element was a Saml2CreationType.
	 */
	public int getExpirationPeriod() {
		return expirationPeriod;
	}

	public String getKeyStoreFileName() {
		return keyStoreFileName;
	}

	public String getRoleAttributeName() {
		return roleAttributeName;
	}

	public String getGroupAttributeName() {
		return groupAttributeName;
	}

	public String getPublicKeyAlias() {
		return publicKeyAlias;
	}

	public boolean isUseGZIPCompressionEnabled() {
		return isUseGZIPCompression;
	}

	/**
	 * Reads the enabled flag of BasicContextConfig; the setter below writes the same flag.
	 */
	public boolean isSaml2InboundHandlerEnabled() {
		return isEnabled();
	}

	public void setSaml2IdmInboundHandlerEnabled(boolean isSaml2IdmInboundHandlerEnabled) {
		setEnabled(isSaml2IdmInboundHandlerEnabled);
	}

}
