/*
 * Combines nine read-only configuration views into one interface, so a single object can answer
 * every token, inbound, SAML2, UI, enablement and point setting.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface LWSSOConfigurationInternalReader extends
		IDMInboundConfigurationReader, LWSSOTokenConfigurationReader,
		ClientCertificateInboundConfigurationReader,
		EnablementConfigurationReader, UIConfigurationReader,
		Saml2InboundConfigurationReader, Saml2OutboundConfigurationReader,
		ValidationPointConfigurationReader, AuthenticationPointConfigurationReader {

}
