/*
 * Extends the UI receiver handler so that, once the parent has created a security context, the
 * request is also checked against a tenant and a tenant ID cookie is kept in step.
 * createSecurityContext takes the tenant from the TENANTID request parameter, or else from
 * TENANT_ID_COOKIE. When the parent succeeds and either no context existed before or a tenant is
 * known, isAuthZRequest decides whether to throw ValidationException. A URL tenant that differs
 * from the cookie is then written back as a new cookie. On a logout request the cookie is
 * cancelled.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.LWSSOUIReceiverHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receiver handler that additionally authorizes the request for the tenant
 * and maintains the tenant ID cookie.
 * 
 */
public class SAASLWSSOUIReceiverHandler extends LWSSOUIReceiverHandler{
    
    private static final Log logger = LogFactory
    .getLog(LWSSOUIReceiverHandler.class);
    
    public static final String CUSTOMERID = "CUSTOMERID";
    public static final String TENANTID = "TENANTID";
    public static final String TOKENID = "TOKENID";
    public static final String TENANT_ID_COOKIE = "TENANT_ID_COOKIE";
    
    @Override
    public void configure(Object obj) {
        super.configure(obj);
    }
        
    @Override
    protected SecurityContext createSecurityContext(
            MessageContext messageContext) {
        
        HttpServletRequest httpServletRequest = messageContext.getRequest();
        HttpServletResponse httpServletResponse = messageContext.getResponse();

        SecurityContext validatedSC = null; 
        // The context already on the request is read before super.createSecurityContext runs, so
        // initialSCIsNull records whether this call is the first to produce one.
        SecurityContext initialSecurityContext = SecurityContextUtils.getSecurityContext(httpServletRequest);
        boolean initialSCIsNull = (initialSecurityContext == null) ? true : false;
        
        validatedSC = super.createSecurityContext(messageContext);
        boolean successValidatedSC = (validatedSC != null) ? true : false;
        
        String tenantIdFromURL = httpServletRequest.getParameter(SAASLWSSOUIReceiverHandler.TENANTID);
        String tenantIdFromCookie = getTenantIdfromCookie(httpServletRequest);
        // The URL parameter wins over the cookie: with TENANTID=b in the query and a cookie
        // holding a, tenantId is b, and later the cookie is rewritten to b.
        String tenantId = (tenantIdFromURL != null) ? tenantIdFromURL : tenantIdFromCookie;

        // Entered only when the parent produced a context, and then only if that context is new or
        // a tenant ID came from the URL or the cookie.
        if ((initialSCIsNull && successValidatedSC) ||
        	(successValidatedSC && tenantId != null)) {
        	
	    	validatedSC.getSecurityContextData().getUserName();
	    	validatedSC.getSecurityContextData().getAttribute(CUSTOMERID);
	    	validatedSC.getSecurityContextData().getAttribute(TOKENID);
	    	    
	    	// A false result stops processing with ValidationException before any tenant cookie is
	    	// written.
	    	if (! isAuthZRequest(httpServletRequest ,tenantId) ) {
				String warnSring = "Request is not authorized.";
				logger.warn(warnSring
					+ " ."
					+ "RequestInfo is ["
					+ LWSSOInternalUtils
					.getRequestInfo4Log(httpServletRequest)
					+ "].");
					throw new ValidationException(warnSring);
	    	}
	    	
	    	// The cookie is rewritten only when the URL carries a tenant that differs from the
	    	// cookie's, which includes the case where no cookie exists and tenantIdFromCookie is
	    	// null.
	    	if (tenantIdFromURL != null && ! tenantIdFromURL.equals(tenantIdFromCookie)){
	    		enableTenantIdCookie(tenantIdFromURL,httpServletRequest,httpServletResponse);
	    	}

        }
        
       // Runs whatever the validation outcome, so a logout request clears the tenant cookie even
       // when validatedSC is null.
       if (SecurityContextUtils.isLogoutRequest(httpServletRequest)) {
    	   disableTenantIdCookie(httpServletRequest,httpServletResponse);
       }
        
        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - end; Ret is ["
                + validatedSC + "].");
        }

        return validatedSC;
    
    }

    private void enableTenantIdCookie(String tokenValue, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

        if (logger.isDebugEnabled()) {
            logger.debug("Create cookie from value [" + tokenValue
                + "].");
        }
        
	    // A null domain means the cookie gets no explicit domain, and the secure flag comes from
	    // the handler config, which is cast to LWSSOContextConfig.
	    Cookie cookie = LWSSOInternalUtils.makeValidCookie(TENANT_ID_COOKIE,
	            tokenValue, null,
	            ((LWSSOContextConfig) this.contextConfig).isSecureHTTPCookie());
        

	    if (cookie != null) {
	    	// With HttpOnly the cookie goes out through addHeader, which keeps any Set-Cookie
	    	// header already on the response. Otherwise addCookie appends it.
	    	if (((LWSSOContextConfig) this.contextConfig).isUseHTTPOnly()){
	    		String cookieString = LWSSOInternalUtils.getCookieString(cookie, ((LWSSOContextConfig) this.contextConfig).isUseHTTPOnly());
	    	    httpServletResponse.addHeader("Set-Cookie",cookieString);
	    		} else{
	    			httpServletResponse.addCookie(cookie);
	    		}
	        if (logger.isDebugEnabled()) {
	            logger.debug("Added tenant ID cookie to Response. "
	                + "RequestInfo is ["
	                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
	                + "]. httpServletResponse is [" + httpServletResponse + "].");

	        }
	
	    } else {
	        // logging
	        logger.warn("Cannot create tenant ID cookie. RequestInfo is ["
	                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
	    }

    }
       
    private void disableTenantIdCookie(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {

        // Uses the same name, null domain and secure flag as the cookie set in
        // enableTenantIdCookie, so the cancel cookie replaces that cookie.
        Cookie cookie = LWSSOInternalUtils.makeCancelCookie(TENANT_ID_COOKIE,
                null, ((LWSSOContextConfig) this.contextConfig).isSecureHTTPCookie());
	    if (cookie != null) {
	        httpServletResponse.addCookie(cookie);
	        if (logger.isDebugEnabled()) {
	            logger.debug("Added tenant ID cookie to Response. "
	                + "RequestInfo is ["
	                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
	                + "]. httpServletResponse is [" + httpServletResponse + "].");

	        }
	
	    } else {
	        // logging
	        logger.warn("Cannot create tenant ID cookie. RequestInfo is ["
	                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
	    }

    }
    
    /**
     * Returns null when the cookie is absent; otherwise the value is returned as stored, with no
     * decoding.
     */
    private static String getTenantIdfromCookie(HttpServletRequest httpServletRequest){
    	
    	String ret = null;
        Cookie tenatdIdcookie = LWSSOSecurityContext.getCookie(httpServletRequest, TENANT_ID_COOKIE);
        if (tenatdIdcookie != null) {
        	ret = tenatdIdcookie.getValue();
        }
         
        return ret;
    }
    
    /**
     * Follows the same order as createSecurityContext: the request parameter first, then the
     * cookie, and null if neither is present.
     */
    public static String getTenantId(HttpServletRequest httpServletRequest) {
        String ret = httpServletRequest.getParameter(TENANTID);
        if (ret == null) {
			ret = getTenantIdfromCookie(httpServletRequest);
		}
        
        return (ret);
    }
    
	public boolean isAuthZRequest(HttpServletRequest httpServletRequest ,String tenantId){
		
		return false;
		
	}
}
