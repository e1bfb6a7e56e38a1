/*
 * Reads a SAML 2 response sent through the HTTP-Redirect binding, inflates and parses it, and
 * checks the signature carried in the query string. Either constructor first fills the four
 * parameter fields, either from POST form parameters, which it URL-encodes again, or by splitting
 * a raw query string. createResponseBuilder then checks that SAMLResponse, SigAlg and Signature
 * are present, URL-decodes, Base64-decodes and inflates the response, and hands the result to
 * SAML2ResponseBuilder. verify rebuilds the signed string from the still-encoded fields and checks
 * it with a given public key or one looked up by issuer.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade.binding;

import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SignatureValidationException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2.SAML2ResponseBuilder;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.signing.XMLSignatureVerificationProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.Response;
import org.opensaml.xml.security.SigningUtil;
import org.opensaml.xml.security.credential.BasicCredential;
import org.opensaml.xml.util.Base64;

/**
 * The facade of decoder.
 * Encapsulate all the logic in decoding of SAML 2 message.
 *
 */
public class HTTPRedirectDeflateDecoder {

	private static final Log logger = LogFactory.getLog( HTTPRedirectDeflateDecoder.class );
	
	/**
	 * Names of the binding's query parameters. They are package-visible, so the matching encoder
	 * builds its query with the same names.
	 */
	static final String SIGNATURE_PARAM = "Signature";
	static final String SIG_ALG_PARAM = "SigAlg";
	static final String RELAY_STATE_PARAM = "RelayState";
	static final String SAML_RESPONSE_PARAM = "SAMLResponse";

   /**
    * Kept URL-encoded, as are the three fields below. verify appends these values unchanged to the
    * signed string, so they must keep the sender's encoding.
    */
   private String samlResponseEncoded;
   private String relayState;
   private String sigAlg;
   private String signature;
   private SAML2ResponseBuilder responseBuilder;
   /**
    * Passed to Inflater as its nowrap flag: true expects raw DEFLATE data without the ZLIB header
    * and checksum.
    */
   private boolean isUseGZIPCompression = false;

   /**
    * Constructor.
    * 
    * @param servletRequest the SAML 2 request packed in Servlet HTTP request.
    */
   public HTTPRedirectDeflateDecoder(HttpServletRequest servletRequest,
                                     boolean isUseGZIPCompression) {
   	if (logger.isDebugEnabled()){
   		logger.debug("HTTPRedirectDeflateDecoder(HttpServletRequest, boolean) - start");
   	}

      // POST carries the fields as form parameters. Any other method reads them from the raw query
      // string.
      String httpMethod = servletRequest.getMethod();
      if (httpMethod.equalsIgnoreCase("POST")) {
         getParametersFromRequest(servletRequest);
		} else {
			// getQueryString returns null when the URL has no query, and getParametersFromString
			// turns that into a MissingMandatoryFieldException for SAMLResponse.
			String saml2ResponseToken = servletRequest.getQueryString();
			getParametersFromString(saml2ResponseToken);
		}
      createResponseBuilder(isUseGZIPCompression);
      
      if (logger.isDebugEnabled()){
    	logger.debug("HTTPRedirectDeflateDecoder(HttpServletRequest, boolean) - end");
      }
      
   }

   /**
    * Splits and decodes the query parameters into their local representations.
    * 
    * @param saml2ResponseToken string with attached request parameters
    * (Signature and etc.).
    */
   public HTTPRedirectDeflateDecoder(String saml2ResponseToken,
         boolean isUseGZIPCompression) {
   	
   	if (logger.isDebugEnabled()){
    	logger.debug("HTTPRedirectDeflateDecoder(String, boolean) - start");
      }
   	
      // The token must be in raw query-string form, for example
      // SAMLResponse=abc&SigAlg=xyz&Signature=sig, with the values still URL-encoded.
      getParametersFromString(saml2ResponseToken);
      createResponseBuilder(isUseGZIPCompression);
      
      if (logger.isDebugEnabled()){
      	logger.debug("HTTPRedirectDeflateDecoder(String, boolean) - end");
         }
      
   }

   private void getParametersFromRequest(HttpServletRequest servletRequest) {
      // getParameter returns decoded values, so each one is URL-encoded again here to match what
      // getParametersFromString stores and what verify expects.
      samlResponseEncoded = encodeParam(servletRequest
            .getParameter(SAML_RESPONSE_PARAM));
      relayState = encodeParam(servletRequest.getParameter(RELAY_STATE_PARAM));
      sigAlg = encodeParam(servletRequest.getParameter(SIG_ALG_PARAM));
      signature = encodeParam(servletRequest.getParameter(SIGNATURE_PARAM));
      
      if (logger.isDebugEnabled()){
    	logger.debug("getParametersFromRequest(HttpServletRequest) - end");
      }
   }

   /**
    * Null stays null, so a missing parameter is later reported by assertMandatoryFields. UTF-8 is
    * a charset every Java platform must support.
    */
   private static String encodeParam(String value) {
      if (value == null) {
         return null;
      }
      try {
         return URLEncoder.encode(value, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new SAMLException(e);
      }
   }

   private void getParametersFromString(String saml2ResponseToken) {
   	
   	if (logger.isDebugEnabled()){
    	logger.debug("getParametersFromString(String) - start");
      }
   	
   	// A null token is rejected at once, before any splitting.
   	if (saml2ResponseToken == null)
   	{
   		logger.debug("saml2ResponseToken is empty.");
   		throw new MissingMandatoryFieldException(SAML_RESPONSE_PARAM);
   	}
      // Splits on '&', then each pair on '='. A pair that does not give exactly two parts is
      // skipped: "RelayState=" gives one part and "a=b=c" gives three. Unknown names are ignored,
      // and a repeated name keeps its last value.
      String [] params = saml2ResponseToken.split("&");

      for (int i = 0; i < params.length; i++){
         String [] tmp = params[i].split("=");
         if(tmp.length == 2){
            String paramName = tmp[0];
            String paramValue = tmp[1];
            if (paramName.equals(SAML_RESPONSE_PARAM)){
               samlResponseEncoded = paramValue;
            } else if (paramName.equals(RELAY_STATE_PARAM)){
               relayState = paramValue;
            } else if (paramName.equals(SIG_ALG_PARAM)){
               sigAlg = paramValue;
            } else if (paramName.equals(SIGNATURE_PARAM)){
               signature = paramValue;
            }
         }
      }
      
      if (logger.isDebugEnabled()){
    	logger.debug("getParametersFromString(String) - end");
      }
   }

   private void createResponseBuilder(boolean isUseGZIPCompression) {
   	// Stored first because decodeMessage, called below, reads it.
   	this.isUseGZIPCompression = isUseGZIPCompression;
   	
   	if (logger.isDebugEnabled()){
    	logger.debug("createResponseBuilder(boolean) - start");
      }
   	
      // Throws before any decoding when a mandatory field is missing. RelayState may be absent.
      assertMandatoryFields();

      try{
         // The response is URL-decoded, then decodeMessage Base64-decodes it and wraps it in an
         // inflating stream, which is handed to SAML2ResponseBuilder.
         responseBuilder = new SAML2ResponseBuilder(
               decodeMessage(URLDecoder.decode(samlResponseEncoded,
                     "UTF-8")));
      }
      catch(UnsupportedEncodingException e){
      	logger.warn("HTTPRedirectDeflateDecoder(String, boolean)", e);
         throw new SAMLException(e);
      }
      
      if (logger.isDebugEnabled()){
      	logger.debug("createResponseBuilder(boolean) - end");
         }
   }

   /**
    * Returns the builder which contains parsed SAML 2 response.
    * 
    * @return SAML 2 response builder
    */
   public SAML2ResponseBuilder getResponseBuilder() {
      return responseBuilder;
   }

   /**
    * The checks run in a fixed order, so the first missing field among SAMLResponse, SigAlg and
    * Signature is named in the exception.
    */
   private void assertMandatoryFields() {
      
   	if (logger.isDebugEnabled()){
      	logger.debug("Validating madatory fields.");
   	}
      
      if (samlResponseEncoded == null) {
      	logger.debug("Request does not contain SAML 2 Response.");
         throw new MissingMandatoryFieldException(SAML_RESPONSE_PARAM);
      }
      if (sigAlg == null) {
      	logger.warn("Request does not contain SAML 2 signature Algorithm.");
         throw new MissingMandatoryFieldException(SIG_ALG_PARAM);
      }
      if (signature == null) {
      	logger.warn("Request does not contain SAML 2 signature.");
         throw new MissingMandatoryFieldException(SIGNATURE_PARAM);
      }
      
      if (logger.isDebugEnabled()){
      	logger.debug("Validation of madatory fields succeeded.");
   	}
   }

   /**
    * Verifies signature of the SAML2 response.
    * The method finds the issuer identifier and asks the verification
    * provider to retrieve the issuer's public key.
    * 
    * @return true if the signature was successfully verified, else - false
    */
   public boolean verify(XMLSignatureVerificationProvider verificationProvider){
      // Looks up the key by the Issuer value of the parsed response. A null key from the provider
      // makes the result false.
      Response response = responseBuilder.getResponse();
      Issuer issuer = response.getIssuer();
      String issuerValue = issuer.getValue();
    
      // Ask for a verification material obviously depends on the issuer
      PublicKey publicKey = verificationProvider.getPublicKey(issuerValue);

      return verify(publicKey);
   }

   /**
    * Verifies signature of the SAML2 request.
    * Use the provided public key.
    * 
    * @param publicKey used key for signature verification
    * @return true if the signature was successfully verified, else - false
    */
   @SuppressWarnings("restriction")
   public boolean verify(PublicKey publicKey) throws SignatureValidationException
   {
   	// A null key gives false rather than an exception.
   	if (publicKey == null) {
   		return false;
   	}
      // because web browser can encode provided SSO query parameters
      // that can be signed (RelayState, Response),
      // so the decoding of these is necessary
      try{

         // Only the algorithm URI and the signature are decoded. The signature is URL-decoded and
         // then Base64-decoded into raw bytes.
         String sigAlgDecoded = new String(URLDecoder.decode(
               sigAlg, "UTF-8"));
         byte[] signatureDecoded = Base64.decode(
               URLDecoder.decode(signature, "UTF-8"));
         // Rebuilds the signed string in binding order from the URL-encoded values: SAMLResponse,
         // then RelayState if present, then SigAlg. Without RelayState this gives
         // SAMLResponse=abc&SigAlg=xyz. Signature itself is never part of the string.
         StringBuilder queryParams = new StringBuilder();
         queryParams.append(SAML_RESPONSE_PARAM).append('=').append(samlResponseEncoded);
         if (relayState != null) {
         	queryParams.append('&').append(RELAY_STATE_PARAM).append('=').append(relayState);
         }
         queryParams.append('&').append(SIG_ALG_PARAM).append('=').append(sigAlg);
         String queryString = queryParams.toString();

         BasicCredential credential = new BasicCredential();
         credential.setPublicKey(publicKey);

         // verifyWithURI selects the algorithm named by the URI and checks the signature over
         // these bytes. A mismatch returns false.
         if(!SigningUtil.verifyWithURI(credential, sigAlgDecoded,
               signatureDecoded, queryString.getBytes())) {
         	if (logger.isDebugEnabled()){
            	logger.debug("Verification of signature failed.");
         	}
            return false;
         }
         
         if (logger.isDebugEnabled()){
          	logger.debug("Verification of signature succeeded.");
         	}
         
      }catch(Exception e){
         // Any error during verification, such as bad Base64 or an unknown algorithm URI, is
         // raised as a SAMLException instead of returning false.
         throw new SAMLException(e);
      }
      return true;
   }

   private InputStream decodeMessage(String message) {
      // A null result is reported as invalid Base64.
      byte[] decodedBytes = Base64.decode(message);
      if (decodedBytes == null) {
         throw new SAMLException("SAMLResponse is not valid Base64.");
      }
      ByteArrayInputStream bytesIn = new ByteArrayInputStream(decodedBytes);
      // The data is inflated only as the stream is read, so corrupt compressed data fails while
      // the response is parsed, not here.
      InflaterInputStream inflater = new InflaterInputStream(bytesIn,
            new Inflater(isUseGZIPCompression));
      return inflater;
   }
}
