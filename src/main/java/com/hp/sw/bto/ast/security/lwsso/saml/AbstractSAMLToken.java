package com.hp.sw.bto.ast.security.lwsso.saml;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.generichandlers.utils.SaajUtils;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;

import java.util.Date;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.SAMLAssertion;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Abstract class for common methods related to wss-security header
 * 
 */
public abstract class AbstractSAMLToken implements SAMLToken {
	private static final Log logger = LogFactory
			.getLog(AbstractSAMLToken.class);

	private static final long serialVersionUID = 4933592660096509862L;

	// header related values
	protected static final String CUSTOMER = "customer";
	protected static final String WSS_SECURITY = "Security";
	protected static final String WSS_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	protected static final String WSS_PREFIX = "wsse";
	protected static final SOAPFactory soapFactory;

	protected static final SecurityContextInternalFactory securityContextFactory = SecurityContextInternalFactoryImpl
			.getInstance();

	static {
		try {
			soapFactory = SOAPFactory.newInstance();
		} catch (SOAPException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
	
	protected Node wssSecurityElement = null;
	protected SAMLAssertion samlAssertion = null;

	/**
	 * Add this SAML token to message context.
	 */
	public void addToMessageContext(SOAPMessageContext msgContext)
			throws SOAPException {
		SOAPEnvelope envelope = SaajUtils.getEnvelope(msgContext);
		SOAPHeader header = SaajUtils.getOrCreateSOAPHeader(envelope);
		msgContext.addElementToSOAPHeader(header,
				(Element) wssSecurityElement);
	}

	/**
	 * Check if the assertion is valid at the given time (the boundary
	 * instants themselves are treated as invalid).
	 */
	public boolean isValid(long idate) {
		Date date = new Date(idate);
		Date notBefore = samlAssertion.getNotBefore();
		if ((notBefore != null) && !notBefore.before(date))
			return false;

		Date notOnOrAfter = samlAssertion.getNotOnOrAfter();
		if ((notOnOrAfter != null) && !date.before(notOnOrAfter))
			return false;

		return true;
	}

	/**
	 * Check if the assertion is valid to resend to the server. An actual
	 * resending can be done if not expired for a given period of time
	 */
	public boolean isValidToResend(long validityToSend) {
		Date notOnOrAfter = samlAssertion.getNotOnOrAfter();
		if (notOnOrAfter != null) {
			long validToSend = notOnOrAfter.getTime() - validityToSend;
			
			if (validToSend < System.currentTimeMillis()) {
				return false;
			}
		}

		return true;
	}
}
