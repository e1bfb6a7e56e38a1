/*
 * Setters for the SAML2 validation side: key store type, file, password, classpath lookup, role
 * and group attribute names, public key alias, gzip use and the handler flag. There is one setter
 * for each getter in Saml2InboundConfigurationReader.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface Saml2InboundConfigurationModifier {

	public void setSaml2ValidationKeyStoreType(String saml2ValidationKeyStoreType);

	public abstract void setSaml2ValidationKeyStoreFileName(String saml2ValidationKeyStoreFileName);

	public abstract void setSaml2ValidationKeyStorePassword(String saml2ValidationKeyStorePassword);

	public abstract void setSaml2ValidationLookForKeyStoreInClasspath(boolean saml2ValidationLookForKeyStoreInClasspath);

	public abstract void setSaml2ValidationRoleAttributeName(String saml2ValidationRoleAttributeName);

	public abstract void setSaml2ValidationGroupAttributeName(String saml2ValidationGroupAttributeName);

	public abstract void setSaml2ValidationPublicKeyAlias(String saml2ValidationPublicKeyAlias);

	public abstract void setSaml2ValidationUseGZIPCompression(boolean isSaml2ValidationUseGZIPCompression);

	/**
	 * The only member here that is not a key store, attribute or gzip value; it switches the
	 * inbound handler on or off.
	 */
	public abstract void setSaml2InboundHandlerEnabled(boolean isSaml2InboundHandlerEnabled);

}
