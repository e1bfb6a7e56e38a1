package com.hp.sw.bto.ast.security.cert;

import java.security.cert.X509Certificate;

public interface UserIdentifierRetriever {
	
	/**
	 * Gets user identifier from client certificate.
	 * 
	 * @param clientCert X509Certificate instance
	 * @return  user identifier
	 */
	String getUserIdentifier(X509Certificate clientCert);

	/**
	 * Returns the whole subject DN string, so callers can apply their own attribute mapping.
	 */
	String getSubjectDN(X509Certificate clientCert);

}
