package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.lwsso.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * An utility class which contains all needed functionality related
 * for APS support for LWSSO. 
 * 
 * This class operates with utilities related to the incoming 
 * {@link HttpServletRequest}, and constructs/parses urls, 
 * check validity of the current request could be validated by APS, etc. 
 *
 */
public class LWSSOAuthenticationPointSupport {
    /**
     * Logger which is used for all logs of this class.
     */
    private static final Logger logger = Logger.getLogger(LWSSOAuthenticationPointSupport.class);
    
    /**
     * Check whether APS could help in process of validation of current request 
     * to the one. APS could help only to HTTP GET requests. 
     * 
     * @param httpServletRequest is the request which should be inspected for
     * 		  validation.
     * @return if APS could be used to validated the provided request.
     */
    public static boolean couldAPSHelp(HttpServletRequest httpServletRequest) {
    	if(logger.isDebugEnabled()) {
    		logger.debug("couldAPSHelp (HttpServletRequest) - start");
    	}
    	boolean ret = false;
    	// only GET requests are supported
    	String httpMethod = httpServletRequest.getMethod();
    	if(logger.isDebugEnabled()) {
    		logger.debug("HttpServletRequest method ["+httpMethod+"].");
    	}
    	// The method name is compared ignoring case. Any method other than GET returns false.
    	if(httpMethod.equalsIgnoreCase("GET")) {
    		ret = true;
    	} else {
    		logger.debug("Suppoted only method [GET].");
    	}
    	
    	if(logger.isDebugEnabled()) {
    		logger.debug("couldAPSHelp(HttpServletRequest)  - end. Ret is ["+ret+"].");
    	}
		return ret;
	}
    /**
     * Returns whether on the current request could be validated on the one using
     * APS approach.
     * 
     * @param httpServletRequest is the request which should be inspected.
     * @return if this is a validation on the one request.
     */
	public static boolean isAuthNRequestURL(HttpServletRequest httpServletRequest) {
		// A null request yields false rather than an exception. Only the presence of LWAP_REQ
		// counts, so an empty value still returns true.
		boolean ret = httpServletRequest != null && httpServletRequest.getParameter("LWAP_REQ") != null;
		if(logger.isTraceEnabled())
		{
			logger.trace("isAuthNRequestURL(httpServletRequest) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
	/**
	 * Returns the URL which should be verify by APS using current request. 
	 * @param httpServletRequest is the request which which knows that is a validation
	 * on the one request.
	 * @return the URL resource which should be verified by APS.
	 * @see #isAuthNResponseURL(HttpServletRequest)
	 */
	public static String getValidationRequestURL(HttpServletRequest httpServletRequest) {
		// Returns the raw LWAP_REQ value, or null when it is absent. The request is assumed
		// non-null here, unlike in isAuthNRequestURL.
		String ret = httpServletRequest.getParameter("LWAP_REQ");
		if(logger.isDebugEnabled()) {
			logger.debug("getValidationRequestURL(HttpServletRequest) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
	/**
	 * Prepare the URL which will be responsible to complete validation request by APS server.
	 * @param httpServletRequest the original request which could be validated 
	 * 		  on the one validation.
	 * @param urlToGo the local url part.
	 * @param redirectOperation 
	 * @param queryToGo The complete query need to be passed to the origin server. 
	 * @return the URL for the APS server which will complete authN process
	 * 		   for the original request.
	 * @see #constructSelfURL(HttpServletRequest)
	 * @see #isAuthNResponseURL(HttpServletRequest)
	 */
	public static String constructAuthNResponseURL(HttpServletRequest httpServletRequest, String urlToGo, 
			String redirectOperation, String queryToGo) {
		if(logger.isDebugEnabled()) {
			logger.debug("constructAuthNResponseURL(HttpServletRequest) - start");
		}
		StringBuffer orig_url = new StringBuffer("");
		orig_url.append(urlToGo);
		// The first '&' in urlToGo becomes '?', so "path&a=1" turns into "path?a=1". If a
		// replacement happened, a query already exists and the redirect parameter is joined with
		// '&'.
		String replacedUrl = orig_url.toString().replaceFirst("\\&", "?");
		boolean origQueryContainParamater = (replacedUrl.equals(orig_url.toString()) ? false : true);
		
		StringBuffer buf = new StringBuffer("");
		buf.append(replacedUrl);
		// With an empty queryToGo, only the rewritten urlToGo is returned, with no redirect
		// parameter.
		if(!LWSSOInternalUtils.isStringEmpty(queryToGo)) {
			if (origQueryContainParamater) {
				buf.append("&");
			} else {
				buf.append("?");
			}
			buf.append(redirectOperation);
			buf.append("=");
			buf.append(queryToGo);
		}
		// Above Constants.URL_MAX_LENGHT the query is dropped and the parameter carries the
		// literal text "null". This branch appends the parameter even when queryToGo was empty.
		if(buf.length() > Constants.URL_MAX_LENGHT) {
			logger.warn("authResponseURL is ["+buf+"] and its length is more than ["+Constants.URL_MAX_LENGHT+"]. Redirect with empty name. RequestInfo is ["+LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+"].");
			buf = new StringBuffer("");
			buf.append(replacedUrl);
			if (origQueryContainParamater) {
				buf.append("&");
			} else {
				buf.append("?");
			}
			buf.append(redirectOperation);
			buf.append("=");
			buf.append("null");
		}
		String ret = buf.toString();
		if(logger.isDebugEnabled()) {
			logger.debug("constructAuthNResponseURL(HttpServletRequest) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
	/**
	 * Construct the URL which should be used by APS server as verification URL.
	 *   
	 * @param httpServletRequest the origin request.
	 * @return the URL which without full information from the APS server could not 
	 * 		   verify complete validation information.  
	 * @see #isAuthNResponseURL(HttpServletRequest)
	 */
	public static String constructSelfURL(HttpServletRequest httpServletRequest) {
		if(logger.isDebugEnabled()) {
			logger.debug("constructSelfURL(HttpServletRequest) - start");
		}
		String queryString = LWSSOInternalUtils.getRequestQuery(httpServletRequest);
		String requestURL = LWSSOInternalUtils.getRequestURL(httpServletRequest);
		StringBuffer url = new StringBuffer("");
		url.append(requestURL);
		// The '?' is added only for a non-empty query, so a URL without a query has no trailing
		// '?'.
		if(queryString != null && !queryString.equals("")) {
			url.append("?");
			url.append(queryString);
		}
		String ret = url.toString();
		if(logger.isDebugEnabled()) {
			logger.debug("constructSelfURL(HttpServletRequest) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
	/**
	 * True if current request is a response of the verification on the APS server site. 
	 * @param httpServletRequest is the request which has been returned from the APS server.
	 * @return if current request is the response from APS server.
	 * @see #isAuthNRequestURL(HttpServletRequest)
	 * @see #constructSelfURL(HttpServletRequest)
	 */
	public static boolean isAuthNResponseURL(HttpServletRequest httpServletRequest) {
		// A null request yields false. Only the presence of LWAP_RES counts, whatever its value.
		boolean ret = httpServletRequest != null && httpServletRequest.getParameter("LWAP_RES") != null;
		if(logger.isDebugEnabled()) {
			logger.debug("isAuthNResponseURL(httpServletRequest) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
	/**
	 * Prepare the URL which will be responsible to get authentication information from the APS server.
	 * 
	 * @param urlToGo the local url part.
	 * @param redirectOperation 
	 * @param requestURL The complete url containing the auth info encoded
	 * @return the URL for the APS server which will complete authN process
	 * 		   for the original request.
	 * @see #constructSelfURL(HttpServletRequest)
	 * @see #isAuthNResponseURL(HttpServletRequest)
	 */
	public static String constructAPSRequestURL(String urlToGo, String redirectOperation, String requestURL) {
		if(logger.isDebugEnabled()) {
			logger.debug("constructAPSRequestURL(String, String) - start");
		}
		StringBuffer buf = new StringBuffer("");
		buf.append(urlToGo);
		// Always joins with '?', so urlToGo is expected to carry no query of its own. An empty
		// requestURL returns urlToGo unchanged.
		if(!LWSSOInternalUtils.isStringEmpty(requestURL)) {
			buf.append("?");
			buf.append(redirectOperation);
			buf.append("=");
			buf.append(requestURL);
		}
		String ret = buf.toString();
		if(logger.isDebugEnabled()) {
			logger.debug("constructAPSRequestURL(String, String) - end. Ret is ["+ret+"].");
		}
		return ret;
	}
}
