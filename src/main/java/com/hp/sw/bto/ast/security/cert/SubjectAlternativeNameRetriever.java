package com.hp.sw.bto.ast.security.cert;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Takes the first subject alternative name of one kind as user identifier. The kind is named as in
 * RFC 5280 (otherName, rfc822Name, dNSName, ...), case-insensitively. For otherName the string
 * value is returned (e.g. a UPN); x400Address and ediPartyName are not supported.
 */
class SubjectAlternativeNameRetriever implements UserIdentifierRetriever {

	private static final Log logger = LogFactory.getLog(SubjectAlternativeNameRetriever.class);

	// Index = the GeneralName tag, as getSubjectAlternativeNames reports it.
	private static final String[] GENERAL_NAMES = { "otherName", "rfc822Name", "dNSName", "x400Address", "directoryName",
			"ediPartyName", "uniformResourceIdentifier", "iPAddress", "registeredID" };

	private final String alternativeIdentifier;

	SubjectAlternativeNameRetriever(String alternativeIdentifier) {
		this.alternativeIdentifier = alternativeIdentifier;
	}

	public String getUserIdentifier(X509Certificate clientCert) {
		if (clientCert == null) {
			return null;
		}
		try {
			Collection<List<?>> names = clientCert.getSubjectAlternativeNames();
			if (names != null) {
				for (List<?> name : names) {
					int tag = ((Integer) name.get(0)).intValue();
					if (tag < GENERAL_NAMES.length && GENERAL_NAMES[tag].equalsIgnoreCase(alternativeIdentifier)) {
						Object value = name.get(1);
						if (value instanceof String) {
							return (String) value;
						}
						return (tag == 0) ? otherNameValue((byte[]) value) : null;
					}
				}
			}
		} catch (CertificateParsingException e) {
			logger.warn("Can not read subject alternative names of [" + SubjectDnRetriever.subjectDN(clientCert) + "].", e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("No [" + alternativeIdentifier + "] in the subject alternative names of [" + SubjectDnRetriever.subjectDN(clientCert) + "].");
		}
		return null;
	}

	public String getSubjectDN(X509Certificate clientCert) {
		return SubjectDnRetriever.subjectDN(clientCert);
	}

	/**
	 * DER of otherName: SEQUENCE or [0] { type-id OBJECT IDENTIFIER, [0] EXPLICIT value }. Returns
	 * the value when it is a UTF8, IA5, Printable or BMP string, else null.
	 */
	private static String otherNameValue(byte[] der) {
		try {
			int[] pos = { 0 };
			readHeader(der, pos); // the otherName
			int typeIdLength = readHeader(der, pos);
			pos[0] += typeIdLength; // skip type-id
			// [0] EXPLICIT; some JDKs wrap the value in it twice.
			while ((der[pos[0]] & 0xFF) == 0xA0) {
				readHeader(der, pos);
			}
			int tag = der[pos[0]] & 0xFF;
			int length = readHeader(der, pos);
			Charset charset = (tag == 0x0C) ? StandardCharsets.UTF_8 : (tag == 0x16 || tag == 0x13) ? StandardCharsets.US_ASCII
					: (tag == 0x1E) ? StandardCharsets.UTF_16BE : null;
			if (charset != null && pos[0] + length <= der.length) {
				return new String(der, pos[0], length, charset);
			}
			logger.debug("otherName value is not a string; tag [" + tag + "].");
		} catch (IndexOutOfBoundsException e) {
			logger.warn("Can not decode otherName.", e);
		}
		return null;
	}

	/**
	 * Reads the tag and length at pos[0], leaves pos[0] at the content and returns its length.
	 */
	private static int readHeader(byte[] der, int[] pos) {
		pos[0]++;
		int length = der[pos[0]++] & 0xFF;
		if (length > 0x80) {
			int count = length & 0x7F;
			length = 0;
			while (count-- > 0) {
				length = (length << 8) | (der[pos[0]++] & 0xFF);
			}
		}
		return length;
	}
}
