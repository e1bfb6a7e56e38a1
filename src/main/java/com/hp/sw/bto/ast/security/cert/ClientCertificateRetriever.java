package com.hp.sw.bto.ast.security.cert;

import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;

/**
 * The client certificate retriever is used to get client certificate from 
 * the Http servlet request. According to different applicaiton
 * servers (IIS,WebLogic, WebSphere, Tomcat), The different part of client 
 * certificate should be applied. 
 * 
 * For example: the "javax.servlet.request.X509Certificate" attribute is supported
 * by Tomcat, WebLogic, Undertow. 
 * 
 *
 */
public interface ClientCertificateRetriever {
	
	/**
	 * Gets X509 client certificate from HttpServletRequest 
	 * 
	 * @param httpServletRequest. Instances of the HttpServletRequest class define an HttpServlet request and 
	 * provides access to HTTP-specific request information.
	 * @return X509 client certificate
	 */
	X509Certificate getClientCertificate(HttpServletRequest httpServletRequest);

}
