/*
 * Reads an incoming SAML token from a SOAP message. createSAMLTokenParser finds the single
 * wsse:Security element, builds the assertion from its first Assertion child element, and walks
 * the statements to pick out the subject's name and the customer attribute. The factory returns
 * null when no Security element exists. verify then checks the issuer, the validity window and the
 * signature of the assertion the factory loaded. Values read by getAuthName and getAuthCustomer
 * stay null when the matching statement or attribute is absent.
 */
package com.hp.sw.bto.ast.security.lwsso.saml;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.generichandlers.utils.SaajUtils;

import java.security.Key;
import java.util.Date;
import java.util.Iterator;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLAuthenticationStatement;
import org.opensaml.SAMLException;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLStatement;
import org.opensaml.SAMLSubject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents a WS-Security token containing SAML assertion. 
 * 
 */
public class SAMLTokenParser extends AbstractSAMLToken {	
	private static final Log logger = LogFactory.getLog(SAMLTokenParser.class);

	private static final long serialVersionUID = 793922323120202371L;

	/**
	 * Set from the last authentication statement seen; null if there is none.
	 */
	private String authName;
	/**
	 * Set from the first value of the last matching customer attribute; null if there is none.
	 */
	private String authCustomer;
	
	/**
	 * The constructor is private, so instances come only from createSAMLTokenParser, which loads
	 * the assertion first.
	 */
	private SAMLTokenParser() {
		//it is used to contain all parsed data
	}
	
	public static SAMLTokenParser createSAMLTokenParser(SOAPMessageContext msgContext) throws LWSSOSamlException {
		try {
		    boolean debugEnabled = logger.isDebugEnabled();
		    if (debugEnabled)
				logger.debug("Parsing SAML Assertion");
			SAMLTokenParser tokenParser = new SAMLTokenParser();
			
			// A null result means no Security element was found, which is not an error: the caller
			// gets null instead of a parser.
			if (tokenParser.getAssertionFromEnvelope(msgContext) == null)
				return null;
			
			tokenParser.parseAssertion();
			
			return tokenParser;
		}
		catch (Exception e) {
			// Every failure, including the LWSSOSamlException thrown when there are several
			// Security elements, is wrapped as the cause of a new LWSSOSamlException.
			throw new LWSSOSamlException(e);
		}
	}
	
	private void parseAssertion() throws SAMLException, LWSSOSamlException {
		Iterator<SAMLStatement> statements = samlAssertion.getStatements();
		while (statements.hasNext()) {
			SAMLStatement statement = statements.next();
			
			if (statement instanceof SAMLAuthenticationStatement) {
				SAMLAuthenticationStatement authStatement = (SAMLAuthenticationStatement)statement;
				parseAuthenticationStatement(authStatement);
			}
			else if (statement instanceof SAMLAttributeStatement) {
				SAMLAttributeStatement attributeStatement = (SAMLAttributeStatement)statement;
				parseAttributeStatement(attributeStatement);
			}
			else {
				// Other statement kinds are logged and skipped rather than rejected.
				logger.warn("Unsupported SAML statement: " + statement.getClass().getName());
			}
		}
	}
	
	/**
	 * Checks the issuer, then the time window, then the signature, and throws at the first
	 * failure; a null issuer skips the issuer check. The signature is checked with pubKey if
	 * given, otherwise with the embedded key when validateUsingEmbededKey is set, and otherwise
	 * not at all.
	 */
	public void verify(Key pubKey, String issuer, boolean validateUsingEmbededKey) throws LWSSOSamlException,
			SAMLException {
		boolean debugEnabled = logger.isDebugEnabled();
		
		if (issuer != null) {
			String asIssuer = samlAssertion.getIssuer();
			if (!issuer.equals(asIssuer))
				throw new LWSSOSamlException("Issuer validation failed");
		}
		
		Date currentDate = new Date();
		Date notBefore = samlAssertion.getNotBefore();
		// The start is inclusive: an assertion checked at exactly notBefore is accepted, unlike
		// isValid, which rejects that instant.
		if ((notBefore != null) && (currentDate.before(notBefore)))
			throw new LWSSOSamlException("Assertion cannot be issued before: " + notBefore.toString());
		
		Date notOnOrAfter = samlAssertion.getNotOnOrAfter();
		// The end is exclusive: with notOnOrAfter at 10:00:00.000 and the clock at that same
		// millisecond, before() is false and verification fails.
		if ((notOnOrAfter != null) && (!currentDate.before(notOnOrAfter)))
			throw new LWSSOSamlException("Assertion cannot be issued on or after: " + notOnOrAfter.toString());
		
		// validate the signature
		if (pubKey != null) {
			if (debugEnabled)
				logger.debug("Trying to verify assertion's signature using the public key.");
			samlAssertion.verify(pubKey);
			if (debugEnabled)
				logger.debug("Verification of the assertion's signature succeeded.");
		} else if (validateUsingEmbededKey){
			if (debugEnabled)
				logger.debug("Trying to verify assertion's signature using the embeded key.");
			samlAssertion.verify();
			if (debugEnabled)
				logger.debug("Verification of the assertion's signature succeeded.");
		} else if (debugEnabled) {
			logger.debug("Skipping verification of the assertion's signature.");
		}
	}
	
	private SAMLAssertion getAssertionFromEnvelope(SOAPMessageContext msgContext) throws Exception {
		SOAPEnvelope envelope = SaajUtils.getEnvelope(msgContext);
		SOAPHeader header = SaajUtils.getOrCreateSOAPHeader(envelope);
		
		// Matches by namespace and local name at any depth under the header, so the Security
		// element may use any prefix.
		NodeList wssElements = header.getElementsByTagNameNS(WSS_NAMESPACE, WSS_SECURITY);
		
		int length = wssElements.getLength();
		if (length > 1)
			throw new LWSSOSamlException("Only a single security header allowed.");
		
		if (length == 0) {
			logger.warn("No security header found.");
			return null;
		}
		
		// The loop skips whitespace text and other nodes until it reaches the first element whose
		// local name is Assertion; that element's namespace is not checked.
		wssSecurityElement = wssElements.item(0);
		Node samlChild = wssSecurityElement.getFirstChild();
		while ((samlChild != null) && !((samlChild.getNodeType() == Node.ELEMENT_NODE)
				&& "Assertion".equals(samlChild.getLocalName())))
			samlChild = samlChild.getNextSibling();
		// This also sets samlAssertion, which parseAssertion and verify depend on.
		samlAssertion = (SAMLAssertion)msgContext.buildSAMLAssertion(samlChild);

		return samlAssertion;
	}
		
	@SuppressWarnings("unchecked")
	private void parseAuthenticationStatement(SAMLAuthenticationStatement authStatement) {
		SAMLSubject subject = authStatement.getSubject();
		SAMLNameIdentifier nameIdentifier = subject.getNameIdentifier();
		authName = nameIdentifier.getName();
	}
	
	@SuppressWarnings("unchecked")
	private void parseAttributeStatement(SAMLAttributeStatement attributeStatement) {
		Iterator<SAMLAttribute> attributes = attributeStatement.getAttributes();
		while (attributes.hasNext()) {
			SAMLAttribute attribute = attributes.next();
			
			// Both the name and the namespace must match what SAMLTokenBuilder writes; any other
			// attribute is only logged.
			if (attribute.getName().equals(CUSTOMER)
					&& attribute.getNamespace().equals(NAMESPACE)) {
				//TODO Handle more than one value
				Iterator<String> values = attribute.getValues();
				authCustomer = values.next();
			}
			else {
				logger.warn("Unsupported attribute: {" + attribute.getNamespace() + "}" + attribute.getName());
			}
		}
	}

	public String getAuthName() {
		return authName;
	}

	public String getAuthCustomer() {
		return authCustomer;
	}
}
