package com.hp.sw.bto.ast.security.cert;

/**
 * Callers get an instance through the static method below. The only implementation in this package
 * is package-private.
 */
public abstract class ClientCertificateRetrieverFactory {
	/**
	 * Get ClientCertificateRetriever implement.
	 * 
	 * @param certAttrName Different Application Server using different client cert attribute key
	 * to distinguish cert attribute of the HttpServletRequest. 
	 * 
	 * @return ClientCertificateRetriever implement object
	 */	
	public abstract ClientCertificateRetriever createClientCertificateRetriever(String certAttrName);

	/**
	 * Factory pattern for create ClientCertificateRetrieverFactory object
	 * 
	 * @return default ClientCertificateRetrieverFactory
	 */
	public static ClientCertificateRetrieverFactory getClientCertificateRetrieverFactory() {
		// This always returns the same shared factory held by the locator enum. It is created
		// once, when that enum initializes.
		return ClientCertificateRetrieverFactoryLocator.getFactory();
	}
}
