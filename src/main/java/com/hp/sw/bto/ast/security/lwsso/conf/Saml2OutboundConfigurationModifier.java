/*
 * Setters for the SAML2 creation side. Besides the key store, attribute-name and gzip values it
 * shares with the inbound side, it sets the private key alias and password, the signature
 * algorithm and the expiration period. Unlike the inbound modifier it has no public key alias and
 * no handler flag.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface Saml2OutboundConfigurationModifier {

	public abstract void setSaml2CreationKeyStoreType(String saml2CreationKeyStoreType);

	public abstract void setSaml2CreationKeyStoreFileName(String saml2CreationKeyStoreFileName);

	public abstract void setSaml2CreationKeyStorePassword(String saml2CreationKeyStorePassword);

	public abstract void setSaml2CreationLookForKeyStoreInClasspath(boolean saml2CreationLookForKeyStoreInClasspath);

	public abstract void setSaml2CreationRoleAttributeName(String saml2CreationRoleAttributeName);

	public abstract void setSaml2CreationGroupAttributeName(String saml2CreationGroupAttributeName);

	public abstract void setSaml2CreationUseGZIPCompression(boolean isSaml2CreationUseGZIPCompression);

	/**
	 * These private key setters and the signature and expiry setters below have no counterpart in
	 * Saml2InboundConfigurationModifier.
	 */
	public abstract void setSaml2CreationPrivateKeyAlias(String saml2CreationPrivateKeyAlias);

	public abstract void setSaml2CreationPrivateKeyPassword(String saml2CreationPrivateKeyPassword);

	public abstract void setSaml2CreationSignatureAlgorithm(String saml2CreationSignatureAlgorithm);

	public abstract void setSaml2CreationExpirationPeriod(int saml2CreationExpirationPeriod);
	
}
