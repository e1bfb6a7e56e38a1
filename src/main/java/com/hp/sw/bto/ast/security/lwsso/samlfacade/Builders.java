/*
 * Keeps one OpenSAML 2 builder for each SAML element or type the facade creates, each fetched from
 * the global builder factory when the class is initialized. The static block must stay above the
 * fields because Java runs static initializers in textual order. The factory holds no builders
 * until bootstrap registers them, so moving the block below the fields would leave every builder
 * null.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade;

import javax.xml.namespace.QName;

import org.opensaml.common.SAMLObjectBuilder;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.AuthnContext;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Response;
import org.opensaml.saml2.core.Status;
import org.opensaml.saml2.core.StatusCode;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.Signature;

/**
 * The OpenSAML builders used by the facade, looked up once from the (bootstrapped) builder
 * factory.
 */
public final class Builders {
	static {
		// A failed bootstrap throws SAMLException, which stops this class from initializing, so no
		// builder field can be reached afterwards.
		SAMLUtils.bootstrap();
	}

	/**
	 * The factory returns null for a name with no registered builder; such a field stays null and
	 * fails only when first used.
	 */
	public static final SAMLObjectBuilder<NameID> nameIDBuilder = get(NameID.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Conditions> conditionsBuilder = get(Conditions.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Subject> subjectBuilder = get(Subject.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<SubjectConfirmationData> subjectConfirmationDataBuilder = get(SubjectConfirmationData.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<SubjectConfirmation> subjectConfirmationBuilder = get(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<AuthnContextClassRef> authnContextClassRefBuilder = get(AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<AuthnContext> authnContextBuilder = get(AuthnContext.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<AuthnStatement> authnStatementbuilder = get(AuthnStatement.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Issuer> issuerBuilder = get(Issuer.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Assertion> assertionBuilder = get(Assertion.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<AttributeStatement> attributeStatementBuilder = get(AttributeStatement.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Attribute> attributeBuilder = get(Attribute.DEFAULT_ELEMENT_NAME);
	/**
	 * Looked up by the schema type name rather than an element name; the element name is supplied
	 * when an XSString is built.
	 */
	public static final org.opensaml.xml.XMLObjectBuilder<XSString> stringBuilder = get(XSString.TYPE_NAME);
	public static final SAMLObjectBuilder<StatusCode> statusCodeBuilder = get(StatusCode.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Status> statusBuilder = get(Status.DEFAULT_ELEMENT_NAME);
	public static final SAMLObjectBuilder<Response> responseBuilder = get(Response.DEFAULT_ELEMENT_NAME);
	public static final org.opensaml.xml.XMLObjectBuilder<Signature> signatureBuilder = get(Signature.DEFAULT_ELEMENT_NAME);
	public static final org.opensaml.xml.XMLObjectBuilder<KeyInfo> keyInfoBuilder = get(KeyInfo.DEFAULT_ELEMENT_NAME);

	private Builders() {
	}

	/**
	 * Unchecked: the type argument comes from the field being assigned and is never compared with
	 * the builder actually registered.
	 */
	@SuppressWarnings("unchecked")
	private static <B extends org.opensaml.xml.XMLObjectBuilder<?>> B get(QName name) {
		return (B) Configuration.getBuilderFactory().getBuilder(name);
	}
}
