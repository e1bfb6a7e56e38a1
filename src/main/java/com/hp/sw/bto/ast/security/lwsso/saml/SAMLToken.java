/*
 * Contract for a serializable SAML token that can be placed into a SOAP header and checked for
 * validity at an instant or before resending; NAMESPACE qualifies the customer attribute.
 */
package com.hp.sw.bto.ast.security.lwsso.saml;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;

import java.io.Serializable;

import javax.xml.soap.SOAPException;

/**
 * Interface defining common operations wrt WS-Security header.
 * 
 */
public interface SAMLToken extends Serializable {
	public final static String NAMESPACE = "http://www.hp.com/symphony/se/1.0";
	public final static String ISSUER = "SharedSecurity";

	public void addToMessageContext(SOAPMessageContext msgContext)
			throws SOAPException;

	public boolean isValid(long date);

	public boolean isValidToResend(long validityToSend);
}
