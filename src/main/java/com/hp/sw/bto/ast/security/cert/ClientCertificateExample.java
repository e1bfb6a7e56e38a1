package com.hp.sw.bto.ast.security.cert;

import java.security.cert.X509Certificate;

import javax.servlet.http.HttpServletRequest;

public class ClientCertificateExample {
	/**
	 * The steps are alternatives. Each one replaces principalName, so only the last result is left
	 * when the method returns.
	 */
	public static void getPrincipalName(HttpServletRequest httpServletRequest) {
		//1. Get client certificate from the HttpServletRequest
		ClientCertificateRetrieverFactory  clientCertificateRetrieverFactory = ClientCertificateRetrieverFactory.getClientCertificateRetrieverFactory();
		// This is the standard servlet attribute holding the client certificate chain. Servers
		// that store it under another key need that name here.
		ClientCertificateRetriever x509CertificateRetriever = clientCertificateRetrieverFactory.createClientCertificateRetriever(
				"javax.servlet.request.X509Certificate"); //Different Application Server using different client cert attribute key
		X509Certificate clientCert = x509CertificateRetriever.getClientCertificate(httpServletRequest);			
		
		//2. Get principal name according to the different use cases
		//UserIdentifierRetrieverFactory contains three (3) factories to retrieval user identifier.
		UserIdentifierRetrieverFactory identifierRetrieverFactory = 
			UserIdentifierRetrieverFactory.getUserIdentifierRetrieverFactory();
		
		//1. Get CN attribute from Subject DN as user identifier; CN is default one.
		UserIdentifierRetriever subjectDNRetriever = 
			identifierRetrieverFactory.createSubjectDnRetriever();
		// The no-argument retriever takes CN from the subject DN.
		String principalName = subjectDNRetriever.getUserIdentifier(clientCert);
		
		//2. Get emailAddress attribute as user identifier
		subjectDNRetriever = identifierRetrieverFactory.createSubjectDnRetriever("emailAddress");
		// From here on, subjectDNRetriever is the emailAddress retriever, and the getSubjectDN
		// call below also uses it.
		principalName = subjectDNRetriever.getUserIdentifier(clientCert);
		
		//3. Get Subject DN string; Customer can get the each attribute according their SSO mapping logic.
		String subjectDN = subjectDNRetriever.getSubjectDN(clientCert);
		
		// 4. Get otherName from Subject Alternative Name extension attribute.
		UserIdentifierRetriever subjectAlternativeName = 
			identifierRetrieverFactory.createSubjectAlternativeNameRetriever("otherName");
		// "otherName" selects which entry of the Subject Alternative Name extension is read.
		principalName = subjectAlternativeName.getUserIdentifier(clientCert);
	}

}
