package com.hp.sw.bto.ast.security.cert;

import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the client certificate from the request attribute named in the configuration. Servlet
 * containers store the chain there as X509Certificate[], the client's own certificate first; a
 * single X509Certificate is accepted too. Anything else gives null.
 */
class ClientCertificateRetrieverImpl implements ClientCertificateRetriever {

	private static final Log logger = LogFactory.getLog(ClientCertificateRetrieverImpl.class);

	private final String certAttrName;

	ClientCertificateRetrieverImpl(String certAttrName) {
		this.certAttrName = certAttrName;
	}

	public X509Certificate getClientCertificate(HttpServletRequest httpServletRequest) {
		Object attribute = httpServletRequest.getAttribute(certAttrName);
		if (attribute instanceof X509Certificate[] && ((X509Certificate[]) attribute).length > 0) {
			return ((X509Certificate[]) attribute)[0];
		}
		if (attribute instanceof X509Certificate) {
			return (X509Certificate) attribute;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("No client certificate in request attribute [" + certAttrName + "]; found [" + attribute + "].");
		}
		return null;
	}
}
