package com.hp.sw.bto.ast.security.lwsso.samlfacade;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds the assertion's information that is not specific to a SAML version. The issue instant is
 * fixed when the wrapper is created.
 */
public abstract class AssertionWrapper {
	private final String username;
	private final Date notBefore;
	private final Date nonOnorAfter;
	private final Date authnInstant;
	private final String issuer;
	private final Date issueInstant = new Date();
	private final Map<String, List<String>> attributes;

	/**
	 * The mandatory fields are not checked here; a subclass calls {@link #assertMandatoryFields()}
	 * once its own fields are set.
	 */
	protected AssertionWrapper(String username,
			Date notBefore,
			Date nonOnorAfter,
			Date authnInstant,
			String issuer,
			Map<String, List<String>> attributes) {
		this.username = username;
		this.notBefore = notBefore;
		this.nonOnorAfter = nonOnorAfter;
		this.authnInstant = authnInstant;
		this.issuer = issuer;
		this.attributes = attributes;
	}

	/**
	 * Throws {@link MissingMandatoryFieldException} if username, authnInstant or issuer is missing.
	 */
	protected void assertMandatoryFields() {
		if (username == null) {
			throw new MissingMandatoryFieldException("username");
		}

		if (authnInstant == null) {
			throw new MissingMandatoryFieldException("authnInstant");
		}

		if (issuer == null) {
			throw new MissingMandatoryFieldException("issuer");
		}
	}

	@Override
	public String toString() {
		return new StringBuilder("username is [").append(username)
				.append("] notBefore is [").append(notBefore)
				.append("] nonOnorAfter is [").append(nonOnorAfter)
				.append("] authnInstant is [").append(authnInstant)
				.append("] issuer is [").append(issuer)
				.append("] issueInstant is [").append(issueInstant)
				.append("] attributes are [").append(attributes).append("]").toString();
	}

	public String getUsername() {
		return username;
	}

	public Date getNotBefore() {
		return notBefore;
	}

	public Date getNonOnorAfter() {
		return nonOnorAfter;
	}

	public Date getAuthnInstant() {
		return authnInstant;
	}

	public String getIssuer() {
		return issuer;
	}

	public Date getIssueInstant() {
		return issueInstant;
	}

	public Map<String, List<String>> getAttributes() {
		return attributes;
	}
}
