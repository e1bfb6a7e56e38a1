/*
 * Getters for the SAML2 creation settings, one for each setter in
 * Saml2OutboundConfigurationModifier. They cover the key store, attribute names, gzip use, private
 * key alias and password, signature algorithm and expiration period.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface Saml2OutboundConfigurationReader {

	public abstract String getSaml2CreationKeyStoreType();

	public abstract String getSaml2CreationKeyStoreFileName();

	public abstract String getSaml2CreationKeyStorePassword();

	public abstract boolean isSaml2CreationLookForKeyStoreInClasspath();

	public abstract String getSaml2CreationRoleAttributeName();

	public abstract String getSaml2CreationGroupAttributeName();

	public abstract boolean isSaml2CreationUseGZIPCompression();

	public abstract String getSaml2CreationPrivateKeyAlias();

	public abstract String getSaml2CreationPrivateKeyPassword();

	public abstract String getSaml2CreationSignatureAlgorithm();

	public abstract int getSaml2CreationExpirationPeriod();
}
