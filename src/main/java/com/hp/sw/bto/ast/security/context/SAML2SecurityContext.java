/*
 * Issues and checks SAML 2 responses carried by the HTTP-Redirect deflate binding, using the key
 * store and settings from a Saml2ContextConfig. To send a response, getToken calls getQueryParams,
 * which loads the signing key and issuer alias. createQueryParams then turns the security context
 * data into a signed response with one assertion and encodes it as query parameters. To receive
 * one, a constructor wraps the request or a token string in a decoder. validate then checks the
 * signature, destination and assertions, and rebuilds the security context data from the first
 * assertion that passes. The failures these methods test for or catch are logged and end in a null
 * or false result instead of an exception.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWPKI;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.Saml2ContextConfig;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.MissingMandatoryFieldException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.SAMLException;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.binding.HTTPRedirectDeflateDecoder;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.binding.HTTPRedirectDeflateEncoder;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2.SAML2AssertionWrapper;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.saml2.SAML2ResponseBuilder;
import com.hp.sw.bto.ast.security.lwsso.samlfacade.signing.SignatureConf;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.Response;
import org.opensaml.util.URLBuilder;
import org.opensaml.xml.util.Pair;

/**
 * Depending on which constructor built it, an instance holds a decoder for an incoming response or
 * security context data for an outgoing one.
 */
public class SAML2SecurityContext extends TokenBasedSecurityContext {

  private static final long serialVersionUID = -2442986575485043854L;
  
  private static final Log logger = LogFactory.getLog(SAML2SecurityContext.class);
  
  /**
   * Null when the instance was built from data, or when the request or token lacked the mandatory
   * SAML 2 fields; validate then stops at its decoder check.
   */
  private HTTPRedirectDeflateDecoder decoder;
  
  /**
   * Expected recipient handed to both the destination check and the subject confirmation check in
   * validate.
   */
  private String recipient = null;
  
  /**
   * Supplies the key store, key aliases, signature algorithm, expiration minutes, compression flag
   * and attribute names used by both the sending and receiving paths.
   */
  private Saml2ContextConfig saml2ContextConfig;
  
  /**
   * Decodes the SAML 2 response from the incoming request. A missing mandatory field is logged at
   * debug level and leaves decoder null instead of failing construction, so the problem only shows
   * up later as a false validate.
   */
  public SAML2SecurityContext(HttpServletRequest httpServletRequest, Saml2ContextConfig saml2ContextConfig) {
    
    if (logger.isTraceEnabled()) {
      logger.trace("Create HTTPRedirectDeflateDecoder from request. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    }
    
    this.saml2ContextConfig = saml2ContextConfig;
      
    decoder = null;
    try {
      decoder = new HTTPRedirectDeflateDecoder(httpServletRequest, saml2ContextConfig.isUseGZIPCompressionEnabled());
    } catch (MissingMandatoryFieldException e) {
      logger.debug("Request does not contain SAML 2 Response. Can not create HTTPRedirectDeflateDecoder. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    }
  }
  
  /**
   * Works like the request constructor, but decodes the response from a token string.
   */
  public SAML2SecurityContext(Saml2ContextConfig saml2ContextConfig, String saml2ResponseToken) {
    
    if (logger.isTraceEnabled()) {
      logger.trace("Create HTTPRedirectDeflateDecoder from saml2ResponceToken.");
    }

    this.saml2ContextConfig = saml2ContextConfig;

    decoder = null;
    try {
     decoder = new HTTPRedirectDeflateDecoder(saml2ResponseToken, saml2ContextConfig.isUseGZIPCompressionEnabled());
   } catch (MissingMandatoryFieldException e) {
     logger.debug("Request does not contain SAML 2 Response. Can not create HTTPRedirectDeflateDecoder.");
   }
  }
  
  /**
   * Builds a sending-side context from existing data, which createQueryParams reads for the user
   * name, roles, groups and attributes; null or empty data is rejected. No decoder is set, so
   * validate on this instance returns false.
   */
  public SAML2SecurityContext(Saml2ContextConfig saml2ContextConfig, SecurityContextData securityContextData) throws SecurityContextCreationException {
    if (SecurityContextData.isEmpty(securityContextData)) {
       throw new SecurityContextCreationException("SecurityContextData can not be null or empty");
    }
    this.securityContextData = securityContextData;
    this.saml2ContextConfig = saml2ContextConfig;
  }
  
  /**
   * Returns the signed query parameters for a response addressed to url. It returns null when SAML
   * 2 support is off, no PKI is configured, the private key or its public key alias cannot be
   * read, or encoding throws SAMLException. The request is passed only to the log helper, and
   * getToken passes null for it.
   */
  public List<Pair<String, String>> getQueryParams(String url, HttpServletRequest httpServletRequest4Log) {
    
    boolean enabledSAML2Support = LWSSOConfigurationManager.getInstance().getConfiguration().isEnabledSAML2Support();
    if (!enabledSAML2Support) {
      logger.warn("Can not getQueryParams, since SAML2 support is not enabled. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest4Log) + "].");
      return null;
    }
        
    LWPKI pkiInstance = saml2ContextConfig.getPkiInstance();
    if (pkiInstance == null) {
      logger.warn("Can not getQueryParams, since pkiInstance is null. Probably problem with the configuration. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest4Log) + "].");
      return null;
    }
    
    PrivateKey privateKey;
    
    try {
      privateKey = pkiInstance.getPrivateKey(saml2ContextConfig.getPrivateKeyAlias(), saml2ContextConfig.getPrivateKeyPassword());
    } catch (LWCryptoException e) {
      logger.warn("Can not get PrivateKeyAlias  [" + saml2ContextConfig.getPrivateKeyAlias() + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest4Log) + "].", e);
      return null;
    }
    
    String issuer;
    List<Pair<String, String>> queryParams;
    
    try {
      // The public key alias paired with the signing key becomes the issuer, so a receiver whose
      // config has no publicKeyAlias can use the issuer value to find the matching certificate in
      // validate.
      issuer = pkiInstance.getPublicKeyAlias(saml2ContextConfig.getPrivateKeyAlias());
    } catch (LWCryptoException e) {
      logger.warn("Can not get Public Key Alias for [" + saml2ContextConfig.getPrivateKeyAlias() + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest4Log) + "].", e);
      return null;
    }

    try {
      queryParams = createQueryParams(issuer, url, privateKey);
    } catch (SAMLException e) {
      logger.warn("Can not createQueryParams. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest4Log) + "].", e);
      return null;
    }
    
    return queryParams;
  }
  
  /**
   * Builds one assertion for the context's user, wraps it in a response, signs it with privateKey
   * and encodes it for the redirect binding. Needs security context data, as set by the data
   * constructor or by a successful validate.
   */
  private List<Pair<String, String>> createQueryParams(String issuer, String destination, PrivateKey privateKey) {
      
      String username = getSecurityContextData().getUserName();
 
      String signatureAlgorithm = saml2ContextConfig.getSignatureAlgorithm();
      
      String authnContextClassRef = "LWSSO_REF";
      
      Date authnInstant = new Date(System.currentTimeMillis());
      Date notBefore = null;
      
      Calendar calendar = new GregorianCalendar();
      calendar.setTimeInMillis(System.currentTimeMillis());
      // Expiry is the current time plus the configured period in minutes: with a period of 10 and
      // a current time of 12:00, nonOnorAfter is 12:10.
      calendar.add(Calendar.MINUTE, saml2ContextConfig.getExpirationPeriod());
      Date nonOnorAfter = new Date(calendar.getTimeInMillis());

      // Each attribute name maps to a list of values. Roles and groups are added only when their
      // attribute name is configured and the data holds them.
      Map<String, List<String>> attributes = new HashMap<String, List<String>>();
      
      String roleAttributeName = saml2ContextConfig.getRoleAttributeName();
      if (roleAttributeName != null) {
        PropertyOrigin[] rolesPropertyOrigin = getSecurityContextData().getRoles();
        if (rolesPropertyOrigin != null) {
          List<String> roleList = PropertyOrigin.toArrayList(rolesPropertyOrigin, true);
          attributes.put(roleAttributeName, roleList);          
        }
      }
      
      String groupAttributeName = saml2ContextConfig.getGroupAttributeName();
      if (groupAttributeName != null) {
        PropertyOrigin[] groupsPropertyOrigin = getSecurityContextData().getGroups();
        if (groupsPropertyOrigin != null) {
          List<String> groupList = PropertyOrigin.toArrayList(groupsPropertyOrigin, true);
          attributes.put(groupAttributeName, groupList);
        }
      }
      
      // Plain attributes become single-value lists and are added last, so a key equal to the role
      // or group attribute name replaces that list.
      Map<String, String> securityContextAttributes = getSecurityContextData().getAttributes();
      if (securityContextAttributes != null) {
        Set<String> keySet = securityContextAttributes.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
          String key = iterator.next();
          String value = securityContextAttributes.get(key);
          List<String> attrList = new ArrayList<String>();
          attrList.add(value);
          attributes.put(key, attrList);
        }
      }
      
      SAML2AssertionWrapper assertionWrapper = new SAML2AssertionWrapper(username, notBefore, nonOnorAfter, authnContextClassRef, authnInstant, issuer, destination, attributes);
      
      Response response = new SAML2ResponseBuilder(assertionWrapper).getResponse();
      
      SignatureConf signatureConf = new SignatureConf(privateKey, signatureAlgorithm);
      
      // The encoder reads the same compression flag that the decoders in the constructors read.
      HTTPRedirectDeflateEncoder encoder = new HTTPRedirectDeflateEncoder(saml2ContextConfig.isUseGZIPCompressionEnabled());
      List<Pair<String, String>> queryParams = encoder.createQueryParams(response, signatureConf);
      
      return queryParams;
  }
  
  private static Map<String, List<String>> convertParams(List<Pair<String, String>> queryParams) {
    Map<String, List<String>> queryParamsMap = new HashMap<String, List<String>>();
    
    for (Pair<String, String> pair : queryParams) {
      String first = pair.getFirst();
      String second = pair.getSecond();
      
      List<String> list = queryParamsMap.get(first);
      if(list == null) {
        list = new ArrayList<String>();
        queryParamsMap.put(first, list);
      }
      
      list.add(second);
    }
    
    return queryParamsMap;
  }
  
  /**
   * Neither SSO toggle touches the request or response; both report false.
   */
  @Override
  public boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName) {
    return false;
  }

  @Override
  public boolean enableSSO(HttpServletRequest httpServletRequest ,HttpServletResponse httpServletResponse, String domainName) {
    return false;
  }

  @Override
  public boolean isSessionScope() {
    return true;
  }

  /**
   * Runs the checks in a fixed order: SAML 2 enabled, decoder present, PKI present, public key
   * alias resolved, certificate and its key found, signature, destination, then assertions. Failed
   * checks are recorded through logAndAddValidationProblems. Certificate and public key failures,
   * and a SAMLException during signature checking, are only logged as warnings. On success,
   * securityContextData is replaced with data built from the first fully verified assertion.
   */
  @Override
  public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

    if (logger.isTraceEnabled()) {
      logger.trace("validate(HttpServletRequest, HttpServletResponse) - start");
    }
    
    String validationProblem;
    
    boolean enabledSAML2Support = LWSSOConfigurationManager.getInstance().getConfiguration().isEnabledSAML2Support();

    if (!enabledSAML2Support) {
      validationProblem = "Validation cannot be performed, since SAML2 support is not enabled.";
      logAndAddValidationProblems(httpServletRequest, validationProblem);
      return false;
    }
    
    if (decoder == null) {
      validationProblem = "Validation cannot be performed, since the request does not contain SAML 2 object.";
      logAndAddValidationProblems(httpServletRequest, validationProblem);
      return false;
    }
    
    LWPKI pkiInstance = saml2ContextConfig.getPkiInstance(); 
    if (pkiInstance == null) {
      validationProblem = "Validation cannot be performed, since pkiInstance is null. Probably problem with the configuration.";
      logAndAddValidationProblems(httpServletRequest, validationProblem);
      return false;
    }
    
    SAML2ResponseBuilder responseBuilder = decoder.getResponseBuilder();
    
    // A configured alias takes precedence. Otherwise the response's issuer value is used as the
    // key store alias, which matches how getQueryParams sets the issuer from the signer's public
    // key alias.
    String publicKeyAlias = saml2ContextConfig.getPublicKeyAlias(); 
    if (publicKeyAlias == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("publicKeyAlias is not definded in the configuration. Try to get from Saml Responce. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
      }
      Response response = responseBuilder.getResponse();
      Issuer issuer = response.getIssuer();
      if (issuer == null) {
        validationProblem = "Issuer is not present in the saml response";
        logAndAddValidationProblems(httpServletRequest, validationProblem);
        return false;
      }
      
      String issuerValue = issuer.getValue();
      
      if (issuerValue == null) {
        validationProblem = "Issuer value is not present in the saml response";
        logAndAddValidationProblems(httpServletRequest, validationProblem);
        return false;
      }
      
      publicKeyAlias = issuerValue;
    }

    
    PublicKey publicKey = null;
    Certificate certificate = null;
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("Get certificate of publicKeyAlias [" + publicKeyAlias + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
      }
      certificate = pkiInstance.getCertificate(publicKeyAlias);
    } catch (LWCryptoException e) {
      logger.warn("Can not get certificate of publicKeyAlias [" + publicKeyAlias + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e);
      return false;
    }
    
    // A lookup that returns no certificate is handled the same way as one that throws.
    if (certificate==null) {
       logger.warn("Can not get certificate of publicKeyAlias [" + publicKeyAlias + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
       return false;
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("getPublicKey from certificate. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    }
    
    publicKey = certificate.getPublicKey();
    if (publicKey == null) {
      logger.warn("Can not get publicKey from certificate of publicKeyAlias [" + publicKeyAlias + "] from KeyStore [" + saml2ContextConfig.getKeyStoreFileName() + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
      return false;
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("Verify signature of publicKey. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    }
    
    // The signature is checked before the destination and assertions are examined.
    try {
      if (!decoder.verify(publicKey)) {
         validationProblem = "Validation cannot be performed, since the verification of the signature is failed.";
         logAndAddValidationProblems(httpServletRequest, validationProblem);
         return false;
      }
    } catch (SAMLException e) {
      logger.warn("Problem during verification of signature. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e);
      return false;
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("Verify destination of recipient [" + recipient + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    }
    
    if (!responseBuilder.verifyDestination(recipient)) {
      validationProblem = "Validation cannot be performed, since the verification of the destination failed.";
      logAndAddValidationProblems(httpServletRequest, validationProblem);
      return false;
    }
    
    
    // Stays false unless some assertion passes all three assertion checks below.
    boolean ret = false;
    
    // Assertions are tried in order. One must be authenticated, have bearer subject confirmation
    // data matching recipient at the current time, and meet its conditions at that same time. The
    // loop breaks at the first one that passes.
    List<SAML2AssertionWrapper> assertionWrappers = responseBuilder.createAssertionWrappers();
    for (SAML2AssertionWrapper assertionWrapper : assertionWrappers) {
      if (logger.isDebugEnabled()) {
        logger.debug("Check if assertionWrapper isAuthenticated [" + assertionWrapper + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
      }
      if (assertionWrapper.isAuthenticated()) {
        
        if (logger.isDebugEnabled()) {
          logger.debug("verify SubjectConfirmationData of assertionWrapper [" + assertionWrapper + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
        }
        // The time is taken once per assertion, so the subject confirmation and conditions checks
        // use the same instant.
        Date currentTime = new Date(System.currentTimeMillis());
        if (assertionWrapper.verifySubjectConfirmationData("urn:oasis:names:tc:SAML:2.0:cm:bearer", recipient, currentTime)) {
          
          if (logger.isDebugEnabled()) {
            logger.debug("verify time conditions of assertionWrapper [" + assertionWrapper + "]. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
          }
          
          if (assertionWrapper.verifyConditions(currentTime)) {
            if (logger.isDebugEnabled()) {
              logger.debug("The first assertionWrapper that fully verified is [" + assertionWrapper + "]. Create SecurityContextData. RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }
            
            String userName = assertionWrapper.getUsername();
            String roleAttributeName = saml2ContextConfig.getRoleAttributeName();
            String groupAttributeName = saml2ContextConfig.getGroupAttributeName();
            PropertyOrigin[] roles = null;
            PropertyOrigin[] groups = null;
            Map<String, String> securityContextAttributes = new HashMap<String, String>();
            
            Map<String, List<String>> attributes = assertionWrapper.getAttributes();
            
            if (attributes != null) {
              
              // Attributes named like the configured role or group attribute become roles or
              // groups. When such a name is not configured, equals(null) is false and the
              // attribute is treated as a plain one. Plain attributes go into a single-valued map,
              // so only the last value survives: values a then b leave b.
              Set<String> keySet = attributes.keySet();
              Iterator<String> iterator = keySet.iterator();
              while (iterator.hasNext()) {
                String key = iterator.next();
                List<String> value = attributes.get(key);
                
                if (key.equals(roleAttributeName)) {
                  logger.debug("take roles from SAML2Assertion");
                  roles = PropertyOrigin.toPropertyOrigin(value, true);
                } else if (key.equals(groupAttributeName)) {
                  logger.debug("take groups from SAML2Assertion");
                  groups = PropertyOrigin.toPropertyOrigin(value, true);
                } else {
                  logger.debug("take attributes from SAML2Assertion");
                  Iterator<String> attrIterator = value.iterator();
                  while (attrIterator.hasNext()) {
                    String attrValue = attrIterator.next();
                    securityContextAttributes.put(key, attrValue);
                  }
                }
              }
            }
            // Roles or groups stay null when the assertion carries no matching attribute.
            securityContextData = new SecurityContextData(userName, roles, groups, securityContextAttributes);
            if (logger.isDebugEnabled()) {
              logger.debug("Created securityContextData [" +securityContextData + "].");
            }
            ret = true;
            break;
          }
        }
      }
    }

    // Only one problem is recorded for the whole loop, whichever check failed on each assertion.
    if (!ret) {
      validationProblem = "Validation cannot be performed, since the SAML2 object does not contain an authenticated SAML2 assertion with valid SubjectConfirmationData and valid time.";
      logAndAddValidationProblems(httpServletRequest, validationProblem);
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("validate(HttpServletRequest, HttpServletResponse) - end. Ret [" + ret + "].");
    }
    
    return ret;
  }

  /**
   * Builds the signed response as a URL query string for destination and stores it in token. token
   * is cleared first, so a failed build returns null rather than an earlier token.
   */
  public String getToken(String destination) {
    
    if (logger.isDebugEnabled()) {
      logger.debug("getToken() - start");
    }
    
    token = null;
    List<Pair<String, String>> queryParams = getQueryParams(destination, null);
    if (queryParams != null) {
      URLBuilder builder = new URLBuilder();
      builder.getQueryParams().addAll(queryParams);
      token = builder.buildQueryString();
    }
    
    if (logger.isDebugEnabled()) {
      logger.debug("getToken() - end. Ret is [" + token + "].");
    }
    
    return token;
  }

  /**
   * Validates without a request or response by passing null for both, for example for a context
   * built from a token string.
   */
  public boolean validate() {
    
    if (logger.isTraceEnabled()) {
      logger.trace("validate() - start");
    }    

    boolean ret = validate(null, null);
    
    if (logger.isDebugEnabled()) {
      logger.debug("validate() - end. Ret [" + ret + "].");
    }
    return ret;
  }

}
