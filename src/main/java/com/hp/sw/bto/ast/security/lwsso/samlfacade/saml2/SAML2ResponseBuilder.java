package com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.Builders;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLUtils;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.XMLObjectBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.opensaml.common.SAMLVersion;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.Response;
import org.opensaml.saml2.core.Status;
import org.opensaml.saml2.core.StatusCode;
import org.opensaml.xml.util.XMLHelper;

/**
 * This class builds assertion response for a SAML2. It creates an {@link Assertion} using {@link SAML2AssertionBuilder} and then
 * attaches that assertion to the {@link Response} object.
 */
public class SAML2ResponseBuilder extends XMLObjectBuilder<Response> {
	private static final Log logger = LogFactory.getLog(SAML2ResponseBuilder.class);

	public SAML2ResponseBuilder(SAML2AssertionWrapper assertionWrapper) {
		// The assertion is built first because the response issuer is copied from it. A separate
		// Issuer object is created, since an OpenSAML XMLObject has only one parent.
		SAML2AssertionBuilder assertionBuilder = new SAML2AssertionBuilder(assertionWrapper);
		Assertion assertion = assertionBuilder.getXMLObject();

		StatusCode statusCode = (StatusCode) Builders.statusCodeBuilder.buildObject();
		// The status is always Success. Building fails by exception, not by a status code.
		statusCode.setValue(StatusCode.SUCCESS_URI);

		Status status = (Status) Builders.statusBuilder.buildObject();
		status.setStatusCode(statusCode);

		Issuer issuer = (Issuer) Builders.issuerBuilder.buildObject();
		issuer.setValue(assertion.getIssuer().getValue());

		xmlObject = Builders.responseBuilder.buildObject();
		xmlObject.setIssuer(issuer);
		xmlObject.setID(SAMLUtils.generateId());
		xmlObject.setVersion(SAMLVersion.VERSION_20);
		// The response uses the wrapper's issueInstant, the same one given to the assertion.
		xmlObject.setIssueInstant(new DateTime(assertionWrapper.getIssueInstant().getTime()));
		xmlObject.setStatus(status);
		// The destination is the same recipient written into the SubjectConfirmationData, so
		// verifyDestination() with that recipient matches.
		xmlObject.setDestination(assertionWrapper.getRecipient());
		xmlObject.getAssertions().add(assertion);

		if (logger.isDebugEnabled()) {
			logger.debug("Completed building of response: "
					+ XMLHelper.prettyPrintXML(SAMLUtils.marshall(xmlObject)));
		}
	}

	/**
	 * Creates response from raw {@link InputStream}.
	 * 
	 * @param is from where response data is read
	 */
	public SAML2ResponseBuilder(InputStream is) {
		super(is);
	}

	@Override
	public String toString() {
		return xmlObject.getID();
	}

	public Response getResponse() {
		return xmlObject;
	}

	/**
	 * Check the destination of this response object. In case of <code>null</code> argument returns <code>true</code>.
	 * 
	 * @param validDestination the expected destination
	 * @return <code>true</code> if the destination matches
	 */
	public boolean verifyDestination(String validDestination) {
		// A null expected destination skips the check. A response with no destination fails any
		// non-null expectation.
		if (validDestination != null) {
			String destination = getResponse().getDestination();
			if (destination == null || !destination.equals(validDestination)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the list of {@link SAML2AssertionWrapper} objects, which are created for each {@link Assertion} object in this
	 * {@link Response} object. Assertions for which no wrapper could be created are skipped.
	 * 
	 * @return the created assertion wrappers
	 */
	public List<SAML2AssertionWrapper> createAssertionWrappers() {
		ArrayList<SAML2AssertionWrapper> assertionWrappers = new ArrayList<SAML2AssertionWrapper>();

		Response response = getResponse();
		if (response.getAssertions() != null) {
			for (Assertion assertion : response.getAssertions()) {
				// Assertions the wrapper rejects (null) are skipped, so the list can be shorter
				// than the number of assertions, or empty.
				SAML2AssertionWrapper assertionWrapper = SAML2AssertionWrapper.createAssertionWrapper(assertion);
				if (assertionWrapper != null) {
					assertionWrappers.add(assertionWrapper);
				}
			}
		}

		return assertionWrappers;
	}
}
