package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Includes all the modification methods that are used by LWSSO framework
 * internals.
 * 
 * 
 */
public interface LWSSOConfigurationInternalModifier extends IDMInboundConfigurationModifier, 
			LWSSOTokenConfigurationModifier,
			ClientCertificateInboundConfigurationModifier, EnablementConfigurationModifier, UIConfigurationModifier,
			Saml2InboundConfigurationModifier, Saml2OutboundConfigurationModifier, ValidationPointConfigurationModifier,
			AuthenticationPointConfigurationModifier {
	/**
	 * For internal use by LWSSO framework. <br><br>
	 * Set the base64 encoded init String. The input usually composed of 4 string separated by | char: initString|encryptKey|keyId|keyManagerClass. <br>
	 * For example: <strong>INIT_STRING|Encrypted-ENCRYPT_KEY|KEY_ID|com.hp.sw.bto.ast.security.keys.KeysManagerLwssoImpl</strong>  
	 *
	 * 
	 */
	public void setInitStringAndRecreateCrypto(String initString);
	/**
	 * Takes the same pipe-separated init string as setInitStringAndRecreateCrypto. Callers should
	 * expect a storage side effect in addition to the crypto rebuild.
	 */
	public void setInitStringAndPersistAndRecreateCrypto(String initString);
	public String generateInitString();
}
