/*
 * Turns a SAML2AssertionWrapper into an OpenSAML 2.0 Assertion, or reads one from a stream, and
 * converts it back into a wrapper. The constructor builds the child elements first: name ID,
 * optional conditions, subject with confirmation, authentication statement and issuer. It then
 * attaches them to the assertion held in the inherited xmlObject. Later calls (toString,
 * verifyConfitions, createAssertionWrapper) all read that same xmlObject.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.AssertionBuilder;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.AssertionWrapper;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.Builders;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLUtils;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLValidationException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.opensaml.common.SAMLVersion;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.AttributeValue;
import org.opensaml.saml2.core.AuthnContext;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.util.XMLHelper;

/**
 * SAML2AssertionBuilder builds and provides SAML2 assertion and attachable to Response to provide assertion information
 */
public class SAML2AssertionBuilder extends AssertionBuilder<Assertion> {
	private static final Log logger = LogFactory.getLog(SAML2AssertionBuilder.class);

	/**
	 * Creates a builder based on information inside <code>assertionWrapper</code>
	 * 
	 * @param assertionWrapper the wrapper describing SAML2 assertion
	 */
	public SAML2AssertionBuilder(SAML2AssertionWrapper assertionWrapper) {
		if (logger.isDebugEnabled()) {
			logger.debug("Building assertion using builder configuration.");
		}

		NameID nameId = (NameID) Builders.nameIDBuilder.buildObject();
		nameId.setValue(assertionWrapper.getUsername());

		Conditions conditions = null;
		// Conditions are created only when at least one bound is set, and a missing bound stays
		// null inside them. With neither bound, null is later passed to setConditions, so the
		// assertion carries no Conditions element.
		if ((assertionWrapper.getNotBefore() != null) || (assertionWrapper.getNonOnorAfter() != null)) {
			conditions = (Conditions) Builders.conditionsBuilder.buildObject();
			conditions.setNotBefore(assertionWrapper.getNotBefore() != null ? new DateTime(assertionWrapper.getNotBefore().getTime()) : null);
			conditions.setNotOnOrAfter(assertionWrapper.getNonOnorAfter() != null ? new DateTime(assertionWrapper.getNonOnorAfter().getTime()) : null);
		}

		Subject subject = (Subject) Builders.subjectBuilder.buildObject();
		subject.setNameID(nameId);

		// SAML2AssertionWrapper's getter falls back to the bearer method when its field is null,
		// so for that class this branch always runs.
		if (assertionWrapper.getSubjectConfirmationMethod() != null) {
			SubjectConfirmationData subjectConfirmationData = (SubjectConfirmationData) Builders.subjectConfirmationDataBuilder
					.buildObject();
			subjectConfirmationData.setRecipient(assertionWrapper.getRecipient());
			// Needs a non-null nonOnorAfter, which the wrapper's public constructors require as a
			// mandatory field. The same instant also bounds the subject confirmation, as well as
			// the Conditions.
			subjectConfirmationData.setNotOnOrAfter(new DateTime(assertionWrapper
					.getNonOnorAfter().getTime()));

			SubjectConfirmation subjectConfirmation = (SubjectConfirmation) Builders.subjectConfirmationBuilder
					.buildObject();
			subjectConfirmation.setMethod(assertionWrapper.getSubjectConfirmationMethod());
			subjectConfirmation.setSubjectConfirmationData(subjectConfirmationData);
			subject.getSubjectConfirmations().add(subjectConfirmation);
		}

		AuthnContextClassRef authnContextClassRef = (AuthnContextClassRef) Builders.authnContextClassRefBuilder
				.buildObject();
		authnContextClassRef.setAuthnContextClassRef(assertionWrapper
				.getAuthnContextClassRef());

		AuthnContext authnContext = (AuthnContext) Builders.authnContextBuilder
				.buildObject();
		authnContext.setAuthnContextClassRef(authnContextClassRef);

		AuthnStatement authnStatement = (AuthnStatement) Builders.authnStatementbuilder
				.buildObject();
		// The authentication instant is read without a null check, so the wrapper must supply it.
		authnStatement
				.setAuthnInstant(new DateTime(assertionWrapper.getAuthnInstant().getTime()));
		authnStatement.setAuthnContext(authnContext);

		Issuer issuer = (Issuer) Builders.issuerBuilder.buildObject();
		issuer.setValue(assertionWrapper.getIssuer());

		xmlObject = Builders.assertionBuilder.buildObject();
		// Each built assertion gets a freshly generated ID, which toString later returns.
		xmlObject.setID(SAMLUtils.generateId());
		xmlObject.setIssuer(issuer);
		xmlObject.setSubject(subject);
		xmlObject.setVersion(SAMLVersion.VERSION_20);
		// The issue instant is also dereferenced unchecked, so the wrapper must supply it too.
		xmlObject.setIssueInstant(new DateTime(assertionWrapper.getIssueInstant().getTime()));
		xmlObject.getAuthnStatements().add(authnStatement);
		xmlObject.setConditions(conditions);

		// A null or empty attribute map adds no AttributeStatement at all; a non-empty map yields
		// exactly one statement holding every attribute.
		if ((assertionWrapper.getAttributes() != null) && (!assertionWrapper.getAttributes().isEmpty())) {
			AttributeStatement attributeStatement = (AttributeStatement) Builders.attributeStatementBuilder
					.buildObject();
			List<Attribute> attributesList = attributeStatement.getAttributes();
			for (Map.Entry<String, List<String>> entry : assertionWrapper.getAttributes()
					.entrySet()) {
				Attribute attribute = (Attribute) Builders.attributeBuilder.buildObject();
				attribute.setName(entry.getKey());
				attributesList.add(attribute);

				// An attribute whose value list is null is still added, but with no values. Each
				// value becomes an xs:string typed AttributeValue element, keeping list order; for
				// example, a key "role" with ["a","b"] yields one Attribute with two values.
				if (entry.getValue() != null) {
					for (String val : entry.getValue()) {
						XSString xsstring = (XSString) Builders.stringBuilder
								.buildObject(
										AttributeValue.DEFAULT_ELEMENT_NAME,
										XSString.TYPE_NAME);
						xsstring.setValue(val);
						attribute.getAttributeValues().add(xsstring);
					}
				}
			}
			xmlObject.getAttributeStatements().add(attributeStatement);
		}

		// The guard keeps the assertion from being marshalled to XML when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("Completed building of assertion: "
					+ XMLHelper.prettyPrintXML(SAMLUtils.marshall(xmlObject)));
		}
	}

	/**
	 * Creates an object and initialize it with the information that is read from {@link InputStream}
	 * 
	 * @param is input stream from which assertion information is read
	 */
	public SAML2AssertionBuilder(InputStream is) {
		super(is);
	}

	@Override
	public String toString() {
		return xmlObject.getID();
	}

	@Override
	protected void verifyConfitions() throws SAMLValidationException {
		// Turns the boolean result of the shared condition check into a SAMLValidationException,
		// so callers handle failure as an exception.
		if (!SAMLUtils.verifyConditions(xmlObject)) {
			throw new SAMLValidationException("Validation of the assertion's conditions failed.");
		}
	}

	/**
	 * Creates an {@link AssertionWrapper} based on the information in this SAML2 assertion's XMLObjects.
	 * 
	 * @return initialized SAML2AssertionWrapper
	 */
	public AssertionWrapper createAssertionWrapper() {
		// The static factory returns null when the first subject confirmation data carries
		// NotBefore or InResponseTo, so callers must handle a null result.
		return SAML2AssertionWrapper.createAssertionWrapper(xmlObject);
	}
}
