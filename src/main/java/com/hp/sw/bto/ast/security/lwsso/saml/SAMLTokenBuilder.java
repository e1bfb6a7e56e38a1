/*
 * Builds an outgoing SAML token. The constructor adds a wsse:Security element to the message's
 * SOAP header, creates an assertion naming the context's user, and appends the assertion's DOM
 * form under that element. The assertion always carries an authentication statement; it gets an
 * attribute statement only when the context has a CUSTOMER attribute, and it is signed only when a
 * private key is given. The key is kept so that isSignedWith can later tell which key produced the
 * token.
 */
package com.hp.sw.bto.ast.security.lwsso.saml;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.generichandlers.utils.SaajUtils;
import com.hp.sw.bto.ast.security.context.SecurityContextData;

import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLAuthenticationStatement;
import org.opensaml.SAMLException;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLSubject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class represents a WS-Security token containing SAML assertion. 
 * 
 */
public class SAMLTokenBuilder extends AbstractSAMLToken {	
	private static final Log logger = LogFactory.getLog(SAMLTokenBuilder.class);

	private static final long serialVersionUID = -4080945172652637127L;

	/**
	 * This field is transient and is not serialized, so after deserialization it reads null and
	 * isSignedWith then matches only null.
	 */
	private transient PrivateKey privateKey;
	

	/**
	 * Create a new SAML token and add it to the outgoing SOAP envelope.
	 */
	public SAMLTokenBuilder(SOAPMessageContext msgContext, SecurityContextData contextData, 
			Date authInstant, String issuer, Date notBefore, Date notOnOrAfter,
			PrivateKey privateKey, String sigalg, Collection<Certificate> certs) throws SOAPException, SAMLException, XMLSecurityException {
		
		this.privateKey = privateKey;
		SOAPEnvelope envelope = SaajUtils.getEnvelope(msgContext);
		SOAPHeader header = SaajUtils.getOrCreateSOAPHeader(envelope);
		
		Name wssSecurityName = soapFactory.createName(WSS_SECURITY, WSS_PREFIX, WSS_NAMESPACE);
		// The Security element must exist before the assertion is appended to it below;
		// wssSecurityElement is also the element that addToMessageContext adds again later.
		wssSecurityElement = header.addHeaderElement(wssSecurityName);
		
		samlAssertion = createAssertion(contextData, authInstant, issuer, notBefore, notOnOrAfter, privateKey, sigalg, certs);
		
		Node assertionAsDom = samlAssertion.toDOM();
		// Appends the finished assertion, already signed inside createAssertion when a key was
		// given, to the Security element.
		msgContext.addElementToSOAPHeader(wssSecurityElement, (Element) assertionAsDom);
	}
	
	/**
	 * Whether this token was signed with the given private key (or, for null, not signed).
	 */
	public boolean isSignedWith(PrivateKey key) {
		// Objects.equals treats two nulls as equal, so an unsigned token returns true for null and
		// false for any key.
		return Objects.equals(privateKey, key);
	}

	/*
	 * Create a new SAML Assertion containing an authentication statement
	 * and, if present, a customer attribute statement; signed when a
	 * private key is given.
	 */
	private SAMLAssertion createAssertion(SecurityContextData contextData, Date authInstant,
			String issuer, Date notBefore, Date notOnOrAfter,
			Key privateKey, String sigalg, Collection<Certificate> certs) throws SAMLException {
	    boolean debugEnabled = logger.isDebugEnabled();
	    
		if (debugEnabled)
			logger.debug("Creating new SAML Assertion.");
		
		// The user name becomes the subject; each statement gets its own subject and name
		// identifier objects, built from the same name.
		SAMLNameIdentifier nameIdentifier = new SAMLNameIdentifier(contextData.getUserName(), null, null);
		SAMLSubject subject = new SAMLSubject(nameIdentifier, null, null, null);
		SAMLAuthenticationStatement statement = new SAMLAuthenticationStatement(subject, authInstant, null, null, null);
		
		SAMLAttributeStatement attributeStatement = null;
		// The lookup uses the upper-case key CUSTOMER, while the attribute written below takes the
		// lower-case CUSTOMER constant in NAMESPACE, which is the pair SAMLTokenParser matches.
		String customer = contextData.getAttribute("CUSTOMER");
		if (customer != null) {
			if (debugEnabled)
				logger.debug("Creating customer attribute.");
			SAMLAttribute attribute = new SAMLAttribute(CUSTOMER, NAMESPACE, null, 0L, Arrays.asList(new String[] {customer}));
			SAMLNameIdentifier nameIdentifier2 = new SAMLNameIdentifier(contextData.getUserName(), null, null);
			SAMLSubject subject2 = new SAMLSubject(nameIdentifier2, null, null, null);
			attributeStatement = new SAMLAttributeStatement(subject2, Arrays.asList(new SAMLAttribute[] {attribute}));
		}
		
		SAMLAssertion assertion = new SAMLAssertion();
		assertion.addStatement(statement);
		if (attributeStatement != null) {
			assertion.addStatement(attributeStatement);
		}
		// The issuer and the validity window are set before sign() runs, so the signature is
		// computed over the finished assertion.
		assertion.setIssuer(issuer);
		assertion.setNotBefore(notBefore);
		assertion.setNotOnOrAfter(notOnOrAfter);
		
		// With a null key the assertion stays unsigned, and sigalg and certs go unused.
		if (privateKey != null) {
			if (debugEnabled)
				logger.debug("Signing the assertion using the private key.");
		    assertion.sign(sigalg, privateKey, certs);
		}
		
		return assertion;
	}

}
