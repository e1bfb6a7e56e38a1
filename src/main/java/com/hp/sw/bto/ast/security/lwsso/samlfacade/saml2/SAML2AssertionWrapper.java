package com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.AssertionWrapper;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.AuthnContext;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.schema.XSAny;
import org.opensaml.xml.schema.XSString;

/**
 * This objects holds (wraps) SAML assertion's information. The information from the wrapper is used to create Assertion in the server
 * side. Or the information from the received Assertion is passed to the assertion wrapper after it was received by the client side.
 * <p>
 * Everything that is not explicitly related to the SAML2 like issuer, username, nonOnorAfter etc. fields are stored in
 * {@link AssertionWrapper}. SAML2 specific fields and methods are stored in this class.
 */
public class SAML2AssertionWrapper extends AssertionWrapper {
	public static final String SUBJECT_CONF_METHOD_BEARER = "urn:oasis:names:tc:SAML:2.0:cm:bearer";
	private static final Log logger = LogFactory.getLog(SAML2AssertionWrapper.class);

	private String authnContextClassRef;
	private String subjectConfirmationMethod;
	private String recipient;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		String ret = sb.append(" authnContextClassRef is [").append(authnContextClassRef)
				.append("] subjectConfirmationMethod is [").append(subjectConfirmationMethod)
				.append("] recipient" + "is [").append(recipient).append("]").toString();
		return ret;
	}

	/**
	 * Creates a wrapper and initializes it with the values suitable for bearer confirmation.
	 * 
	 * @param username the username of the entity that SAML assertion is about
	 * @param authnContextClassRef the authentication method used to verify the entity
	 * @param nonOnorAfter until when assertion is valid
	 * @param issuer who issued the assertion
	 * @param recipient the place where assertion should be handled
	 */
	public SAML2AssertionWrapper(String username,
			String authnContextClassRef,
			Date nonOnorAfter,
			String issuer,
			String recipient) {
		// notBefore and attributes are null, and authnInstant is the current time. The validating
		// constructor still runs the mandatory-field check.
		this(username,
				null,
				nonOnorAfter,
				authnContextClassRef,
				new Date(System.currentTimeMillis()),
				issuer,
				recipient,
				null);
	}

	/**
	 * Creates a wrapper and initializes it with the provided values.
	 * <p>
	 * This constructor ensures that all the necessary information is provided and throws an exception if a mandatory field is missing.
	 * 
	 * @param username the username of the entity that SAML assertion is about
	 * @param notBefore the date and time which defines from where the assertion is valid
	 * @param nonOnorAfter until when assertion is valid
	 * @param authnContextClassRef the authentication method used to verify the entity
	 * @param authnInstant when user was authenticated
	 * @param issuer who issued the assertion
	 * @param recipient the place where assertion should be handled
	 * @param attributes an associative array of (attribute - values) which stores information that is associated with the entity.
	 */
	public SAML2AssertionWrapper(String username,
			Date notBefore,
			Date nonOnorAfter,
			String authnContextClassRef,
			Date authnInstant,
			String issuer,
			String recipient,
			Map<String, List<String>> attributes) {
		// A null subjectConfirmationMethod makes the getter report bearer.
		this(username,
				notBefore,
				nonOnorAfter,
				authnContextClassRef,
				authnInstant,
				issuer,
				null,
				recipient,
				attributes,
				true);
	}

	/**
	 * Internal API.
	 * 
	 * @param subjectConfirmationMethod the subject confirmation method; if <code>null</code>, the bearer method
	 *        ({@link #SUBJECT_CONF_METHOD_BEARER}) is reported by {@link #getSubjectConfirmationMethod()}
	 * @param assertMandatoryFields whether to check that the mandatory fields are present
	 */
	SAML2AssertionWrapper(String username,
			Date notBefore,
			Date nonOnorAfter,
			String authnContextClassRef,
			Date authnInstant,
			String issuer,
			String subjectConfirmationMethod,
			String recipient,
			Map<String, List<String>> attributes,
			boolean assertMandatoryFields) {
		super(username, notBefore, nonOnorAfter, authnInstant, issuer, attributes);
		this.authnContextClassRef = authnContextClassRef;
		this.recipient = recipient;
		this.subjectConfirmationMethod = subjectConfirmationMethod;

		// Wrappers built by createAssertionWrapper pass false here, so they may lack mandatory
		// fields.
		if (assertMandatoryFields) {
			assertMandatoryFields();
		}
	}

	/**
	 * Verifies that this wrapper qualifies as an authentication result, i.e. the username, the authentication instant and the
	 * authentication context class reference are all present.
	 * 
	 * @return <code>true</code> if the wrapper describes an authenticated entity
	 */
	public boolean isAuthenticated() {
		return (getUsername() != null) && (getAuthnInstant() != null) && (authnContextClassRef != null);
	}

	/**
	 * Verifies that the information of this wrapper matches the given values. Checks the following fields: subjectConfirmationMethod,
	 * recipient, nonOnorAfter
	 * <p>
	 * A <code>null</code> argument skips the relevant check. Returns <code>true</code> if all checked fields are matched.
	 * 
	 * @param validSubjectConfirmationMethod the expected subject confirmation method
	 * @param validRecipient the expected recipient
	 * @param currentTime the time that must not be after nonOnorAfter
	 */
	public boolean verifySubjectConfirmationData(String validSubjectConfirmationMethod,
			String validRecipient,
			Date currentTime) {
		// This compares the stored field, not the getter. A stored null therefore does not match
		// an expected bearer method. A null argument skips the check.
		if ((validSubjectConfirmationMethod != null)
				&& ((subjectConfirmationMethod == null) || (!validSubjectConfirmationMethod
						.equals(subjectConfirmationMethod)))) {
			return false;
		}

		if ((validRecipient != null)
				&& ((recipient == null) || (!validRecipient
						.equals(recipient)))) {
			return false;
		}

		// currentTime must not be after nonOnorAfter
		if ((currentTime != null)
				&& ((getNonOnorAfter() == null) || (currentTime.after(getNonOnorAfter())))) {
			return false;
		}

		return true;
	}

	/**
	 * Checks the conditions in this wrapper and logs a warning and returns <code>false</code> if something is wrong, otherwise returns
	 * <code>true</code>.
	 * 
	 * @param currentTime the time to check against; the current time is used if <code>null</code>
	 * @return <code>true</code> if all the conditions are verified
	 */
	public boolean verifyConditions(Date currentTime) {
		// A null time means the current time.
		if (currentTime == null) {
			currentTime = new Date(System.currentTimeMillis());
		}

		Date notBefore = getNotBefore();
		if (notBefore != null) {
			// notBefore is inclusive: a time equal to it passes.
			if (currentTime.before(notBefore)) {
				String error = "The assertion arrived before " + notBefore;
				logger.warn(error);
				return false;
			}
		}

		Date notOnOrAfter = getNonOnorAfter();
		if (notOnOrAfter != null) {
			// notOnOrAfter is exclusive: a time equal to it fails.
			if (!currentTime.before(notOnOrAfter)) {
				String error = "The assertion arrived after " + notOnOrAfter;
				logger.warn(error);
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds a wrapper from a parsed Assertion without the mandatory-field check, so any field may
	 * be null. Returns null when the SubjectConfirmationData carries NotBefore or InResponseTo.
	 */
	public static SAML2AssertionWrapper createAssertionWrapper(Assertion assertion) {
		String username = null;
		Date notBefore = null;
		Date nonOnorAfter = null;
		String authnContextClassRef = null;
		Date authnInstant = null;
		String issuer = null;
		String subjectConfirmationMethod = null;
		String recipient = null;
		Map<String, List<String>> attributes = null;

		Subject subject = assertion.getSubject();
		if (subject != null) {
			NameID nameID = subject.getNameID();
			if (nameID != null) {
				username = nameID.getValue();
			}

			List<SubjectConfirmation> subjectConfirmations = subject
					.getSubjectConfirmations();
			if ((subjectConfirmations != null) && (subjectConfirmations.size() > 0)) {
				// Only the first SubjectConfirmation is used. Any others are logged and ignored.
				if (subjectConfirmations.size() > 1) {
					logger.warn(String
							.format("Received %d of subject confirmations. Processing only the first one.",
									subjectConfirmations.size()));
				}
				SubjectConfirmation subjectConfirmation = subjectConfirmations.get(0);
				subjectConfirmationMethod = subjectConfirmation.getMethod();

				SubjectConfirmationData subjectConfirmationData = subjectConfirmation
						.getSubjectConfirmationData();
				if (subjectConfirmationData != null) {
					// Returning null rejects the whole assertion. createAssertionWrappers() drops
					// such assertions.
					if (subjectConfirmationData.getNotBefore() != null) {
						logger.info("SubjectConfirmationData MUST NOT contain notBefore attribute. Creation of the assertion wrapper is stopped.");
						return null;
					}

					if (subjectConfirmationData.getInResponseTo() != null) {
						logger.info("SubjectConfirmationData MUST NOT contain InResponseTo attribute, since it must be unsolicited response. Creation of the assertion wrapper is stopped.");
						return null;
					}

					if (subjectConfirmationData.getNotOnOrAfter() != null) {
						nonOnorAfter = subjectConfirmationData.getNotOnOrAfter().toDate();
					}
					recipient = subjectConfirmationData.getRecipient();
				}
			}
		}

		Conditions conditions = assertion.getConditions();
		if (conditions != null) {
			if (conditions.getNotBefore() != null) {
				notBefore = conditions.getNotBefore().toDate();
			}

			// The effective nonOnorAfter is the earlier of the two bounds. For example,
			// confirmation 12:10 and Conditions 12:05 give 12:05, while Conditions 12:15 keeps
			// 12:10.
			DateTime conNotOnOrAfter = conditions.getNotOnOrAfter();
			if (conNotOnOrAfter != null) {
				Date conNotOrAfterDate = conNotOnOrAfter.toDate();
				if (nonOnorAfter == null) {
					nonOnorAfter = conNotOrAfterDate;
				} else if (conNotOrAfterDate.before(nonOnorAfter)) {
					// give priority to conNotOrAfterDate
					logger.info(String
							.format("Overriding nonOnorAfter of the subjectConfirmationData (%tc) by the nonOnorAfter (%tc) of the Conditions element",
									nonOnorAfter, conNotOrAfterDate));
					nonOnorAfter = conNotOrAfterDate;
				}
			}
		}

		List<AuthnStatement> authnStatements = assertion.getAuthnStatements();
		if ((authnStatements != null) && (authnStatements.size() > 0)) {
			if (authnStatements.size() > 1) {
				logger.warn("Received "
						+ authnStatements.size()
						+ " authentication statements. Processing only the first one.");
			}
			AuthnStatement authnStatement = authnStatements.get(0);
			AuthnContext authnContext = authnStatement.getAuthnContext();
			if (authnContext != null) {
				AuthnContextClassRef authnCtxClassRef = authnContext
						.getAuthnContextClassRef();
				if (authnCtxClassRef != null) {
					authnContextClassRef = authnCtxClassRef.getAuthnContextClassRef();
				}
			}
			// authnInstant stays null when the statement has none.
			authnInstant = authnStatement.getAuthnInstant() != null ? authnStatement
					.getAuthnInstant().toDate() : null;
		}

		Issuer issr = assertion.getIssuer();
		if (issr != null) {
			issuer = issr.getValue();
		}

		List<AttributeStatement> attributeStatements = assertion.getAttributeStatements();
		// Values from all statements are merged by attribute name, so duplicate names append in
		// document order. An attribute with no values still gets an empty list. An empty statement
		// list yields an empty map, not null.
		if (attributeStatements != null) {
			attributes = new HashMap<String, List<String>>(attributeStatements.size());
			for (AttributeStatement attributeStatement : attributeStatements) {
				List<Attribute> attrs = attributeStatement.getAttributes();
				if (attrs != null) {
					for (Attribute attr : attrs) {
						String name = attr.getName();
						List<String> attrList = attributes.get(name);
						if (attrList == null) {
							attrList = new ArrayList<String>();
							attributes.put(name, attrList);
						}

						List<XMLObject> attributeValues = attr.getAttributeValues();
						for (XMLObject attributeValue : attributeValues) {
							// An xs:string gives its value and xs:any gives its text content. Any
							// other type falls back to toString().
							if (attributeValue instanceof XSString) {
								attrList.add(((XSString) attributeValue).getValue());
								continue;
							}

							if (attributeValue instanceof XSAny) {
								attrList.add(((XSAny) attributeValue).getTextContent());
								continue;
							}

							attrList.add(attributeValue.toString());
						}
					}
				}
			}
		}

		return new SAML2AssertionWrapper(username,
				notBefore,
				nonOnorAfter,
				authnContextClassRef,
				authnInstant,
				issuer,
				subjectConfirmationMethod,
				recipient,
				attributes,
				false);
	}

	@Override
	protected final void assertMandatoryFields() {
		// The base-class checks run first, then authnContextClassRef, nonOnorAfter and recipient,
		// in that order.
		super.assertMandatoryFields();

		if (authnContextClassRef == null) {
			throw new MissingMandatoryFieldException("authnContextClassRef");
		}

		if (getNonOnorAfter() == null) {
			throw new MissingMandatoryFieldException("nonOnorAfter");
		}

		if (recipient == null) {
			throw new MissingMandatoryFieldException("recipient");
		}
	}

	public String getAuthnContextClassRef() {
		return authnContextClassRef;
	}

	/**
	 * A null method is reported as bearer.
	 */
	public String getSubjectConfirmationMethod() {
		return subjectConfirmationMethod != null ? subjectConfirmationMethod
				: SUBJECT_CONF_METHOD_BEARER;
	}

	public String getRecipient() {
		return recipient;
	}
}
