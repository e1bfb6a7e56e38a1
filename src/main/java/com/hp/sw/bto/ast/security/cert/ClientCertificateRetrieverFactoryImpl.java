/*
 * Default factory handed out by the locator; each call constructs a new
 * ClientCertificateRetrieverImpl from the given attribute name.
 */
package com.hp.sw.bto.ast.security.cert;

class ClientCertificateRetrieverFactoryImpl extends ClientCertificateRetrieverFactory {
	protected ClientCertificateRetrieverFactoryImpl() {
		super();
	}
	
	public ClientCertificateRetriever createClientCertificateRetriever(String certAttrName) {
		return new ClientCertificateRetrieverImpl(certAttrName);
	}
}
