/*
 * Getters for the SAML2 validation settings: key store type, file, password, classpath lookup,
 * attribute names, public key alias, gzip use and whether the inbound handler is enabled.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface Saml2InboundConfigurationReader {

	public abstract String getSaml2ValidationKeyStoreType();

	public abstract String getSaml2ValidationKeyStoreFileName();

	public abstract String getSaml2ValidationKeyStorePassword();

	public abstract boolean isSaml2ValidationLookForKeyStoreInClasspath();

	public abstract String getSaml2ValidationRoleAttributeName();

	public abstract String getSaml2ValidationGroupAttributeName();

	public abstract String getSaml2ValidationPublicKeyAlias();

	public abstract boolean isSaml2ValidationUseGZIPCompression();

	public abstract boolean isSaml2InboundHandlerEnabled();

}
