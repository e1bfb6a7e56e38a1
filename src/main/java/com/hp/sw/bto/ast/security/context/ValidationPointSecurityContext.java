/*
 * Builds the redirect URL that sends an unauthenticated request from a validation point to the
 * authentication point, and checks the token that comes back. getAuthNRequestURL turns the
 * configured server and path into an absolute URL. It appends an encrypted token carrying creation
 * time, the full request URL, expiration and the configured validation point ID. On return,
 * getToken4Validation reads the LWAP_RES parameter, and createLWSSOFromToken lets the base class
 * parse the token and then pulls its VPID field into validationPointIDFromAP. validate adds a VPID
 * comparison on top of the base class result.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointContextConfig;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidationPointSecurityContext extends APSBaseSecurityContext {
	private static final Log logger = LogFactory.getLog(ValidationPointSecurityContext.class);
	private static final long serialVersionUID = 6690248338477603068L;
	
	private ValidationPointContextConfig validationPointContextConfig;
	/**
	 * Request captured at construction; getAuthNRequestURL takes its URL, query and log details
	 * from this request, not from any later one.
	 */
	private HttpServletRequest httpServletRequest;
	/**
	 * VPID parsed from the returned token; it stays null until createAPFromToken finds a VPID
	 * field, and a later match overwrites an earlier one.
	 */
	private String validationPointIDFromAP;
	
	protected ValidationPointSecurityContext(ValidationPointContextConfig validationPointContextConfig, LWSSOContextConfig lwssoContextConfig, HttpServletRequest httpServletRequest) throws SecurityContextCreationException {
		super(lwssoContextConfig);
		
		if(logger.isDebugEnabled()) {
			logger.debug("ValidationPointSecurityContext(ValidationPointContextConfig, LWSSOContextConfig, HttpServletRequest) - start");
		}
		
		this.validationPointContextConfig = validationPointContextConfig;
		this.httpServletRequest = httpServletRequest;		
	}
	
	public String getAuthNRequestURL() {
		if(logger.isDebugEnabled()) {
        	logger.debug("getAuthNRequestURL() - start"); //$NON-NLS-1$
        }
		
		String requestURL = LWSSOInternalUtils.getRequestURL(httpServletRequest);
		String queryString = LWSSOInternalUtils.getRequestQuery(httpServletRequest);
		
		String ret = null;
		//get authenticationPoint Http Server
		String authenicationPointServer = validationPointContextConfig.getAuthenicationPointServer();
		if(authenicationPointServer != null && authenicationPointServer.toLowerCase().endsWith("war")) {
			URL validationPointURL = null;
			URL fullAuthenticationPointServerURL = null;
			
			try {
				validationPointURL = new URL(requestURL);
				int indexOfPoint = authenicationPointServer.indexOf(Constants.DOT);
				String authenicationPointWar = null;
				if(indexOfPoint > 0) {
					authenicationPointWar = authenicationPointServer.substring(0, indexOfPoint);
					// getPort() returns -1 when the request URL has no explicit port, and this URL
					// constructor then leaves the port out, so the result follows the request's
					// form.
					fullAuthenticationPointServerURL = new URL(validationPointURL.getProtocol(), 
																validationPointURL.getHost(),
																validationPointURL.getPort(),
																Constants.SLASH + authenicationPointWar);
				}
			} catch (MalformedURLException e) {
				logger.warn("authenicationPointServer can not be created when it is configured as [" + authenicationPointServer + "]." +
						" RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].", e);
			}
			
			// A war setting that yields no URL sets the server to null, so the check below logs a
			// warning and the method returns null. This covers a value with no dot after its first
			// character, such as war or .war, and an unparsable request URL.
			if(fullAuthenticationPointServerURL != null) {
				authenicationPointServer = fullAuthenticationPointServerURL.toString();
			}else {
				authenicationPointServer = null;
			}
		}
		
		//get authentication point URL
		String authenicationPointURL = validationPointContextConfig.getAuthenicationPointURL();
		
		//get ValidationPointID
		String validationPointID = validationPointContextConfig.getValidationPointID();
		
		// Both server and path are needed to redirect; without either, null is returned.
		if(!LWSSOInternalUtils.isStringEmpty(authenicationPointServer) 
				&& !LWSSOInternalUtils.isStringEmpty(authenicationPointURL)) {
			//init creation timstamp and expiration timstampe
			initTokenTimeAndExpiration();
			
			// The query, when non-empty, is joined to the request URL with & and the result
			// becomes the VPURL field of the token.
			StringBuffer buf = new StringBuffer(Constants.NULL_STR);
			buf.append(requestURL);       		
    		if(!LWSSOInternalUtils.isStringEmpty(queryString)){
    			buf.append(Constants.URL_PARAMETER_DELIMITER);
    			buf.append(queryString);
    		}
    		
    		//build requestURL, fullRequestURL contains parameters
    		String fullRequestURL =  buf.toString();
    		
			// buildValidationPointIDTokenWithTime reads getCreationTime() and getExpiration();
			// initTokenTimeAndExpiration() runs before it in this branch.
			String plainText = buildValidationPointIDTokenWithTime(validationPointID, fullRequestURL);
			
			//encrypt plain validationPointIDToken
			String encryptedValidationPointID = getEncryptedValue(plainText);
			
			//create redirect URL
			String fullAuthenicationPointURL = authenicationPointServer + Constants.SLASH + authenicationPointURL;
			
			// Resulting form is <server>/<path>?LWAP_REQ=<encrypted token>; with an empty
			// encrypted value the query part is left off and the bare path is returned.
			buf = new StringBuffer(Constants.NULL_STR);
			buf.append(fullAuthenicationPointURL);
			
			if(!LWSSOInternalUtils.isStringEmpty(encryptedValidationPointID)) {
				buf.append(Constants.URL_QUERY_DELIMITER);
				buf.append(Constants.LWSSO_AP_REQUEST);
				buf.append(Constants.URL_PARAMETER_NAME_DELIMITER);
				buf.append(encryptedValidationPointID);
			}

			ret = buf.toString();    		
    	}else {
    		logger.warn("ValidationPoint can not redirect, since authenicationPointServer [" + authenicationPointServer + "]"
    					+ " or authenicationPointURL [" + authenicationPointURL + "] is null."
    					+ " RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
    	}

    	if(logger.isDebugEnabled()){
            logger.debug("getAuthNRequestURL() - end.  Ret is ["+ret+"].");
        }
        
        return ret;

	}

	/**
	 * Reads the token from the LWAP_RES request parameter; the result is null when that parameter
	 * is absent.
	 */
	@Override
	protected String getToken4Validation(HttpServletRequest httpServletRequest) {
		String ret = httpServletRequest.getParameter(Constants.LWSSO_AP_RESPONSE);
		
		if(logger.isDebugEnabled()) {			
			logger.debug("getSecurityToken4URLParameter(HttpServletRequest) - end. Ret [" + ret + "].");
		}
		
		return ret;
	}
	
	/**
	 * Base parsing runs first, then the same string is scanned for VPID, so the ID is only set
	 * when the base call returns normally.
	 */
	@Override
	protected void createLWSSOFromToken(String tokenString) {
		super.createLWSSOFromToken(tokenString);
		
		//get APS data from token passed in parameter value
		createAPFromToken(tokenString);		
	}
	
	/**
	 * Splits on & and, for a field starting with VPID, keeps the text after VPID=; e.g.
	 * tme=1&VPID=vp7&exp=2 sets vp7. A token with no VPID field leaves the field unchanged.
	 */
	private void createAPFromToken(String tokenString) {
		String[] tokens = tokenString.split(Constants.URL_PARAMETER_DELIMITER);
		for(int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			if(token.startsWith(Constants.APS_VALIDATION_POINT_ID)) {
				String validationPointID = token.substring(Constants.APS_VALIDATION_POINT_ID.length() + Constants.EQUALS.length());
				setValidationPointIDFromAP(validationPointID);
			}
		}		
	}
	
	private void setValidationPointIDFromAP(String validationPointID) {
		validationPointIDFromAP = validationPointID;
	}
	
	/**
	 * A successful base validation is turned into failure when a VPID is configured and differs
	 * from the one parsed from the token, including when none was parsed (null). With no
	 * configured VPID the base result stands.
	 */
	@Override
	public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, boolean allowToRecreate) {
		//validate token
		boolean ret = super.validate(httpServletRequest, httpServletResponse, allowToRecreate);
		
		//check VPID when validation is successful
		if(ret == true) {
			//compare and check whether VPID is same as VPID from authentication Point
			if(!LWSSOInternalUtils.isStringEmpty(validationPointContextConfig.getValidationPointID()) &&
					!validationPointContextConfig.getValidationPointID().equals(validationPointIDFromAP)) {
				logger.warn("validate is failed since ValidationPointID from configuration [" + validationPointContextConfig.getValidationPointID() + "] is not equal to ValidationPointID from AP [" + validationPointIDFromAP + "]. Ret ["
						+ ret + "].");
				ret = false;
			}
		}
		
		return ret;
	}
	
	protected String buildValidationPointIDTokenWithTime(String validationPointID, String requestURL) {
    	String ret = null;
    	
    	StringBuilder token = new StringBuilder();
    	
    	//add CreationTimeStamp - tme for creation, 
		token.append("tme");
		token.append(Constants.EQUALS);
		token.append(getCreationTime());
		
		//add ValidationPointURL - VPURL
		token.append(Constants.URL_PARAMETER_DELIMITER);
		token.append(Constants.APS_VALIDATION_POINT_URL);
		token.append(Constants.EQUALS);
		token.append(requestURL);
		
		//add ExpirationTimeStamp - exp for expiration, 
		token.append(Constants.URL_PARAMETER_DELIMITER);
		token.append("exp");
		token.append(Constants.EQUALS);
		token.append(getExpiration());
		
		//add ValidationPointID - VPID if needed
		if(validationPointID != null) {
			token.append(Constants.URL_PARAMETER_DELIMITER);
			token.append(Constants.APS_VALIDATION_POINT_ID);
			token.append(Constants.EQUALS);
			token.append(validationPointID);			
		}
		
		if(token != null && token.length() > 0) {
			ret = token.toString();
		}
		
		return ret;
	}
}
