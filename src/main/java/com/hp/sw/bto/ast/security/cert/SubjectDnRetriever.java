package com.hp.sw.bto.ast.security.cert;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Takes one attribute of the subject DN as user identifier, CN by default. The attribute name is
 * matched case-insensitively; E is read as emailAddress.
 */
class SubjectDnRetriever implements UserIdentifierRetriever {

	private static final Log logger = LogFactory.getLog(SubjectDnRetriever.class);

	// Without this mapping RFC 2253 writes emailAddress as its OID with a hex value.
	private static final Map<String, String> OID_NAMES = Collections.singletonMap("1.2.840.113549.1.9.1", "emailAddress");

	private final String retrieveAttr;

	SubjectDnRetriever() {
		this("CN");
	}

	SubjectDnRetriever(String retrieveAttr) {
		this.retrieveAttr = "E".equalsIgnoreCase(retrieveAttr) ? "emailAddress" : retrieveAttr;
	}

	/**
	 * Returns the attribute's value, or null when the DN lacks it. When it repeats, the most
	 * specific one (first in the DN string) wins.
	 */
	public String getUserIdentifier(X509Certificate clientCert) {
		String subjectDN = getSubjectDN(clientCert);
		if (subjectDN == null) {
			return null;
		}
		try {
			// getRdns lists the RDNs from the most general to the most specific.
			List<Rdn> rdns = new LdapName(subjectDN).getRdns();
			for (int i = rdns.size() - 1; i >= 0; i--) {
				Attribute attribute = rdns.get(i).toAttributes().get(retrieveAttr);
				if (attribute != null && attribute.get() instanceof String) {
					return (String) attribute.get();
				}
			}
		} catch (NamingException e) {
			logger.warn("Can not read [" + retrieveAttr + "] from subject DN [" + subjectDN + "].", e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Subject DN [" + subjectDN + "] has no [" + retrieveAttr + "].");
		}
		return null;
	}

	public String getSubjectDN(X509Certificate clientCert) {
		return subjectDN(clientCert);
	}

	/**
	 * The subject DN in RFC 2253 form, emailAddress by name.
	 */
	static String subjectDN(X509Certificate clientCert) {
		return (clientCert == null) ? null : clientCert.getSubjectX500Principal().getName(X500Principal.RFC2253, OID_NAMES);
	}
}
