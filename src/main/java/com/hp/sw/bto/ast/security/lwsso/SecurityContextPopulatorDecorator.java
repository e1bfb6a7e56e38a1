/*
 * Builds, caches and looks up the BSF security context derived from an LWSSO security context,
 * keeping one copy per request and one per HTTP session under the same attribute name.
 * populateSecurityContext first reuses a cached context that is flagged populated and belongs to
 * the same login name. Otherwise it builds a principal from the LWSSO user data and runs the
 * SecurityContextPopulator placed in the request attribute of that name. It then marks the result
 * populated and stores it in both places. addSecurityContext stores an externally built context as
 * already populated, and lookups check the request attribute first and fall back to the session.
 */
package com.hp.sw.bto.ast.security.lwsso;

import com.hp.sw.bto.ast.security.context.SAASLWSSOUIReceiverHandler;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.security.context.SecurityContextPopulator;
import com.hp.sw.bto.security.context.builders.PrincipalBuilder;
import com.hp.sw.bto.security.context.builders.SecurityContextBuilder;
import com.hp.sw.bto.security.domain.BSFPrincipal;
import com.hp.sw.bto.security.internal.SecurityContextImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityContextPopulatorDecorator {

	private static final Log logger = LogFactory.getLog(SecurityContextPopulatorDecorator.class);
	
	/**
	 * Shared key for both the request attribute and the session attribute.
	 */
	private static final String LWSSO_NEW_CONTEXT_ATTRIBUTE = "LWSSO_NEW_CONTEXT_ATTRIBUTE";

	/**
	 * Returns true when a populated cached context with the same login name exists, or when the
	 * populator ran without throwing. Returns false for a null context, a missing populator or a
	 * populator failure.
	 */
	public static boolean populateSecurityContext(SecurityContext securityContext, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
    	if(logger.isTraceEnabled()) {
    		logger.trace("populateSecurityContext(com.hp.sw.bto.ast.security.context.SecurityContext, HttpServletRequest, HttpServletResponse) - start");
    	}
    	boolean ret = false;
    	if(securityContext != null) {
    		boolean populated = false;
    		com.hp.sw.bto.security.context.SecurityContext securityContextFromSession = SecurityContextPopulatorDecorator.getNewSecurityContext(httpServletRequest);
    		// Only SecurityContextImpl carries the populated flag, so any other cached type, or
    		// none, counts as not populated and triggers population.
    		if(securityContextFromSession instanceof SecurityContextImpl) {
    			populated = ((SecurityContextImpl)securityContextFromSession).isPopulated();    			
    		}
    		if(logger.isTraceEnabled()) {
    			logger.trace("SecurityContext populated flag is [" + populated + "].");
    		}
    		if(populated == true) {
    			String userNameToPopulate = securityContext.getSecurityContextData().getUserName();
    			String userNameInSession = securityContextFromSession.getPrincipal().getLoginName();
    			
    			// A context cached for another user is not reused: if the session holds alice and
    			// the incoming user is bob, population runs again and the new result replaces
    			// alice's.
    			if(userNameInSession.equals(userNameToPopulate) == false) {
    				populated = false;
    				logger.debug("userName to populate ["+userNameToPopulate+"] is not equal to userName in Session ["+userNameInSession+"]; set populated flag to false.");
    			}else {
    				ret = true;
    			}
    		}
    		
    		if(populated == false) {
	    		//perform population and store the result
	    		
	    		//TODO, whether need to check whether it is tenant specific to avoid problem
	    		//TODO, whether need to handle multi-populator problem
	    		
	    		//build principal
	    		String userName = securityContext.getSecurityContextData().getUserName();
		    	String tenantID = SAASLWSSOUIReceiverHandler.getTenantId(httpServletRequest);
		    	String customerID = securityContext.getSecurityContextData().getAttribute("CUSTOMERID");
		    	String tokenID = securityContext.getSecurityContextData().getAttribute("TOKENID");
		    	
		    	// Tenant, customer and token IDs are set on the builder only when present; a null
		    	// value leaves that builder call out.
		    	PrincipalBuilder pBuilder = PrincipalBuilder.createBuilder(userName);
		    	pBuilder.loginName(userName);
		    	if(tenantID != null) {
		    		pBuilder.tenantId(tenantID);
		    	}
		    	if(customerID != null) {
		    		pBuilder.customerId(customerID);
		    	}
		    	if(tokenID != null) {
		    		pBuilder.tokenId(tokenID);
		    	}
		    			    	
		    	BSFPrincipal principal = pBuilder.build();
		    	com.hp.sw.bto.security.context.SecurityContext newSecurityContext = SecurityContextBuilder.createSecurityContext(principal);
		    	
		    	//get registered SecurityContextPopulator from request attribute
		    	SecurityContextPopulator securityContextPopulator = null;
		    	// The populator must have been placed in this request attribute earlier; any other
		    	// object, or none, under that name means population is skipped.
		    	Object attribute = httpServletRequest.getAttribute("SecurityContextPopulator");
		    	if(attribute instanceof SecurityContextPopulator) {
		    		securityContextPopulator = (SecurityContextPopulator)attribute;
		    	}
		    	
		    	//populate context
		    	if(securityContextPopulator != null) {
		    		try {
		    			newSecurityContext = securityContextPopulator.populateContext(newSecurityContext);
		    			
		    			// Success is reported once populateContext returns, even when the returned
		    			// context is not a SecurityContextImpl and so cannot be flagged; such a
		    			// context is repopulated on the next call.
		    			ret = true;
		    			
		    			//set Populated flag
		    			if(newSecurityContext instanceof SecurityContextImpl) {
		    				((SecurityContextImpl)newSecurityContext).setPopulated(true);
			    			logger.debug("set SecurityContext populated flag to true");		    				
		    			}else {
		    				logger.info("can not set SecurityContext populated flag to true");
		    			}
		    		}catch(Exception e) {
		    			String errorString = "Can not perform population of security context because of problem [" + e.getMessage() + "].";
		    			logger.error(errorString, e);
		    			// On failure null is stored, and the Servlet API treats setAttribute with
		    			// null as removal, so any earlier cached context is dropped from request
		    			// and session.
		    			newSecurityContext = null;
		    		}
		    	}else {
		    		// Without a populator, the unpopulated context from the builder is still
		    		// stored, but unflagged, so the next call tries population again.
		    		logger.trace("populateSecurityContext - SecurityContextPopulator is not set. Can not populate");
		    	}
		    	
		    	//store the population result to request attribute and session attribute
		    	setNewSecurityContext(httpServletRequest, newSecurityContext);
    		}
    	}else {
    		if(logger.isTraceEnabled()) {
    			logger.trace("populateSecurityContext populateSecurityContext - Can not populate. SecurityContext is null");
    		}    		
    	}
    	
    	if(logger.isTraceEnabled()) {
			logger.trace("populateSecurityContext(com.hp.sw.bto.ast.security.context.SecurityContext, HttpServletRequest, HttpServletResponse) - end. Ret is [" + ret + "].");
		}
    	return ret;
    }
	
	/**
	 * Marks the given context populated before storing it, so a later populateSecurityContext for
	 * the same login name reuses it without running the populator.
	 */
	public static void addSecurityContext(HttpServletRequest httpServletRequest, com.hp.sw.bto.security.context.SecurityContext securityContext) {
    	if(securityContext instanceof SecurityContextImpl) {
    		((SecurityContextImpl)securityContext).setPopulated(true);
			logger.debug("set SecurityContext populated flag to true");
		}
    	
    	SecurityContextPopulatorDecorator.setNewSecurityContext(httpServletRequest, securityContext);
    }	
	
	/**
	 * store SecurtyContext to request attribute
	 * 
	 */
	private static void setNewSecurityContext2Request(HttpServletRequest httpServletRequest, com.hp.sw.bto.security.context.SecurityContext securityContext) {
		
		httpServletRequest.setAttribute(LWSSO_NEW_CONTEXT_ATTRIBUTE, securityContext);			
	}
	
	/**
	 * store Security Context to HttpSession
	 * 
	 * @param httpServletRequest
	 * @param securityContext
	 */
	private static void setNewSecurityContext2Session(HttpServletRequest httpServletRequest, com.hp.sw.bto.security.context.SecurityContext securityContext) {
		// Writes to the session only when the client sent a valid session ID and the session still
		// exists. getSession(false) never creates one, so on a request without a session the
		// context lives only in the request attribute.
		if(httpServletRequest.isRequestedSessionIdValid()) {
			HttpSession currentSession = httpServletRequest.getSession(false);
			if(currentSession != null) {
				if(logger.isTraceEnabled()) {
					logger.trace("set SecurityContext to UI attribute");
				}
				currentSession.setAttribute(LWSSO_NEW_CONTEXT_ATTRIBUTE, securityContext);
			}
		}
	}

    /**
     * set Security Context to request and session
     * @param httpServletRequest
     * @param securityContext
     */
    public static void setNewSecurityContext(HttpServletRequest httpServletRequest, com.hp.sw.bto.security.context.SecurityContext securityContext) {
    	// Request first, then session; the request copy lets later lookups in the same request
    	// find the context even when no session was written.
    	setNewSecurityContext2Request(httpServletRequest, securityContext);
    	setNewSecurityContext2Session(httpServletRequest, securityContext);    			
    }

    /**
     * get Security Context from HttpRequest 
     * @param httpServletRequest HttpServletRequest object
     * @return returned Security Context
     */
    public static com.hp.sw.bto.security.context.SecurityContext getNewSecurityContextFromRequest(HttpServletRequest httpServletRequest) {
    	com.hp.sw.bto.security.context.SecurityContext securityContext = null;
    	
    	//get from http servlet request
		Object securityContextAttribute = httpServletRequest.getAttribute(LWSSO_NEW_CONTEXT_ATTRIBUTE);
		// instanceof rejects both a missing attribute and an object of another type, returning
		// null in either case.
		if(securityContextAttribute instanceof com.hp.sw.bto.security.context.SecurityContext) {
			securityContext = (com.hp.sw.bto.security.context.SecurityContext)securityContextAttribute;
		}
    	
    	return securityContext;
    }
    
    /**
     * get Security Context from HttpSession
     * @param httpServletRequest HttpServletRequest object
     * @return returned Security Context
     */
    private static com.hp.sw.bto.security.context.SecurityContext getNewFromSession(HttpServletRequest httpServletRequest) {
		com.hp.sw.bto.security.context.SecurityContext securityContext = null;
		// Same session conditions as on write, so a lookup never creates a session.
		if(httpServletRequest.isRequestedSessionIdValid()) {
			HttpSession currentSession = httpServletRequest.getSession(false);
			if(currentSession != null) {
				Object securityContextAttribute = null;
				if(logger.isTraceEnabled()) {
					logger.trace("get SecurityContext From UI attribute");
				}
				securityContextAttribute = currentSession.getAttribute(LWSSO_NEW_CONTEXT_ATTRIBUTE);
				if(securityContextAttribute instanceof com.hp.sw.bto.security.context.SecurityContext) {
					securityContext = (com.hp.sw.bto.security.context.SecurityContext)securityContextAttribute;
					
					if(logger.isTraceEnabled()) {
						logger.trace("success to get SecurityContext From Session ");
					}			
				}	
			}
		}
		
		if(logger.isTraceEnabled()) {
			logger.trace("getFromSession ret is [" + securityContext + "].");
		}
    	return securityContext;
    }
	
    /**
	 * get SecurityContext from HttpRequest
	 * if the SecurityContext is not existed from request, so get it from session 
	 * 
	 * @param httpServletRequest
	 * @return found Security Context, or null
	 */
	public static com.hp.sw.bto.security.context.SecurityContext getNewSecurityContext(HttpServletRequest httpServletRequest) {
		// The request copy is preferred, so a context stored during this request wins over an
		// older one in the session, including right after repopulation for a different user.
		com.hp.sw.bto.security.context.SecurityContext securityContext = SecurityContextPopulatorDecorator.getNewSecurityContextFromRequest(httpServletRequest);
		if(securityContext == null) {		
			securityContext = SecurityContextPopulatorDecorator.getNewFromSession(httpServletRequest);
		}
		
		if(logger.isTraceEnabled()) {
			logger.trace("getSecurityContext ret is [" + securityContext + "].");
		}
		
		return securityContext;
	}	

}
