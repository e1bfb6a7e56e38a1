package com.hp.sw.bto.ast.security.lwsso.samlfacade.binding;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.signing.SignatureConf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.common.SAMLObject;
import org.opensaml.saml2.core.Response;
import org.opensaml.util.URLBuilder;
import org.opensaml.ws.message.encoder.MessageEncodingException;
import org.opensaml.xml.security.credential.BasicCredential;
import org.opensaml.xml.util.Base64;
import org.opensaml.xml.util.Pair;
import org.opensaml.xml.util.XMLHelper;

/**
 * HTTP-Redirect encoder with Deflater.
 * This encoder is used for signing of SAML 2 message.
 * 
 * It builds the signed query parameters of a SAML 2 response
 * without building a servlet HTTP response.
 *
 */
public class HTTPRedirectDeflateEncoder extends org.opensaml.saml2.binding.encoding.HTTPRedirectDeflateEncoder {

	private static final Log logger = LogFactory.getLog( HTTPRedirectDeflateEncoder.class );

	// When true, the Deflater produces raw DEFLATE data without
	// the ZLIB header and checksum.
	private boolean isUseGZIPCompression = false;

	/**
	 * Constructor.
	 * 
	 * @param isUseGZIPCompression
	 *            whether to omit the ZLIB header and checksum
	 */
	public HTTPRedirectDeflateEncoder(boolean isUseGZIPCompression) {
		super();
		this.isUseGZIPCompression = isUseGZIPCompression;
	}

	/**
	 * Signs a SAML 2 response and build query parameters.
	 * 
	 * This algorithm differs from #encode() algorithm
	 * in that it does not build servlet HTTP response.
	 * 
	 * @param response
	 *            SAML 2 response
	 * @param signatureConf
	 *            signature configuration
	 * @return list of signed query parameters
	 */
	public List<Pair<String, String>> createQueryParams(Response response,
			SignatureConf signatureConf) {

		if (response == null) {

			throw new MissingMandatoryFieldException("response");
		}

		if (signatureConf == null) {

			throw new MissingMandatoryFieldException("signatureConf");
		}

		if (response.getDestination() == null) {

			logger.warn("Destination is empty. It's mandatory field and MUST be populated.");
		}
		
		try {
			
			// Checks whether XML response is already signed.
			if (response.isSigned()) {

				if (logger.isDebugEnabled()) {

					logger.debug("Removing signature from response.");
				}

				response.setSignature(null);
			}

			// Produces the query string for the message
			URLBuilder urlBuilder = new URLBuilder();
			List<Pair<String, String>> queryParams = urlBuilder.getQueryParams();

			String encodedMessage = deflateAndBase64Encode(response);
			queryParams.add(new Pair<String, String>(
					HTTPRedirectDeflateDecoder.SAML_RESPONSE_PARAM,
					encodedMessage));

			String sigAlgURI = signatureConf.getSignatureAlgorithm();
			Pair<String, String> sigalg = new Pair<String, String>(HTTPRedirectDeflateDecoder.SIG_ALG_PARAM, sigAlgURI);
			queryParams.add(sigalg);

			String sigMaterial = urlBuilder.buildQueryString();
			BasicCredential signingCredential = new BasicCredential();
			signingCredential.setPrivateKey(signatureConf.getPrivateKey());

			queryParams.add(new Pair<String, String>(HTTPRedirectDeflateDecoder.SIGNATURE_PARAM, 
					             generateSignature(signingCredential, sigAlgURI, sigMaterial)));

			if (logger.isDebugEnabled()) {

				for (Pair<?, ?> pair : queryParams) {
					
					logger.debug(pair.toString());
				}
			}
			
			return queryParams;

		} catch (MessageEncodingException e) {
			
			throw new SAMLException(e);
		}
	}

	@Override
	protected String deflateAndBase64Encode(SAMLObject message)
			throws MessageEncodingException {
		
		logger.debug("Deflating and Base64 encoding SAML message");

		try {

			String messageStr = XMLHelper.nodeToString(marshallMessage(message));

			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			Deflater deflater = new Deflater(Deflater.DEFLATED, isUseGZIPCompression);

			DeflaterOutputStream deflaterStream = new DeflaterOutputStream(bytesOut, deflater);
			try {
				deflaterStream.write(messageStr.getBytes("UTF-8"));
				deflaterStream.finish();
			} finally {
				deflater.end();
			}

			return Base64.encodeBytes(bytesOut.toByteArray(), Base64.DONT_BREAK_LINES);
		} catch (IOException e) {
			throw new MessageEncodingException(
					"Unable to DEFLATE and Base64 encode SAML message", e);
		}
	}
}
