/*
 * Enum singleton that creates the default certificate-retriever factory once and returns that same
 * instance on each call.
 */
package com.hp.sw.bto.ast.security.cert;

enum ClientCertificateRetrieverFactoryLocator {
	instance;
	private ClientCertificateRetrieverFactory defaultFactory = new ClientCertificateRetrieverFactoryImpl();
	
	static  ClientCertificateRetrieverFactory getFactory() {
		return instance.defaultFactory;
	}
}
