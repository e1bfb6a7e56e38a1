/*
 * Decides how a validation-point request is handled once LWSSO settings are in place. configure
 * must run first: it stores the validation point context settings and chooses which LWSSO creation
 * settings to use, and createSecurityContext casts and uses both. For each request,
 * createSecurityContext expires a processing cookie on logout. Otherwise a request carrying an
 * authentication response is validated, SSO is enabled and the client is redirected back to the
 * application. When the authentication point can help, the client is redirected to it instead.
 * Outcomes are recorded as flags on the request through SecurityContextUtils rather than in the
 * return value.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ValidationPoint;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.AuthenticationPointSecurityContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.context.ValidationPointSecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointContextConfig;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOAuthenticationPointSupport;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler used on the Validation Point.
 * 
 * This handler should be used with the Validation Point server.
 * 
 *
 * @see BaseReceiverHandler
 */
public class ValidationPointHandler extends BaseReceiverHandler {
	private static final Log logger = LogFactory
			.getLog(ValidationPointHandler.class);
	
	/**
	 * SecurityContext factory.
	 */
	protected static final SecurityContextInternalFactory securityContextFactory = 
		SecurityContextInternalFactoryImpl.getInstance();
	
	/**
	 * the configuration of LWSSO.
	 */
	private LWSSOContextConfig lwssoContextConfig;
	 	
	
	/**
	 * configure.
	 * 
	 * @param configuration 
	 *            Object; the configuration object 
	 */	
	public void configure(Object configuration) {
		if (logger.isDebugEnabled()) {
			logger.debug("configure(Object) - start");
		}
		
		// Only a ValidationPoint is accepted; any other type reaches the else branch and throws
		// LWSSOConfigurationException, which must be unchecked because configure declares no
		// checked exceptions.
		if(configuration instanceof ValidationPoint) {
			LWSSOConfigurationImpl conf = LWSSOConfigurationManager
					.getInstance().getConfiguration();
			

			
			ValidationPoint newConfig = (ValidationPoint)configuration;		
			// The inherited contextConfig comes from the global configuration, not from the passed
			// object; createSecurityContext later casts it to ValidationPointContextConfig.
			this.contextConfig = conf.getValidationPointContextConfig();
			LWSSOCreationType lwssoConfig = newConfig.getLWSSOCreation();	
			
			super.configure(configuration);
			
			// The handler's own LWSSOCreation element wins and is combined with the global LWSSO
			// mode. Without it a Refid must be present, and the global UI creation settings are
			// reused. For example, no LWSSOCreation and a null Refid throws.
			if(lwssoConfig != null) { 
				if (logger.isDebugEnabled()) {
					logger.debug("Use lwsso configuration of handler");
				}
				
				String mode = conf.getLWSSOMode();
				this.lwssoContextConfig = new LWSSOContextConfig(
						lwssoConfig, true, mode);
			} else {
				if(newConfig.getRefid() == null) {
					throw new LWSSOConfigurationException("ValidationPointHandler " +
					"can not be configured: lwsso configuration is not defined and " +
					"Refid is null.");
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("Refid is not null, lwsso configuration is null, so use lwsso configuration of UI creation");
				}
				
				this.lwssoContextConfig = conf.getCreationContextConfig();
			}
		
		} else {
			throw new LWSSOConfigurationException("Object must be instance of "
					+ ValidationPoint.class.getName() + ". Received "
					+ configuration.getClass().getName() + " instead.");
		}		
		
		if (logger.isDebugEnabled()) {
			logger.debug("configure(Object) - end");
		}
	}
	
	/**
	 * create SecurityContext.
	 * 
	 * @param messageContext
	 *            MessageContext
	 * @return SecurityContext
	 * @throws Exception
	 */	
	protected SecurityContext createSecurityContext(MessageContext messageContext)
			throws Exception {
        if (logger.isTraceEnabled()) {
        	logger.trace("createSecurityContext(MessageContext) - start");
        }          
		
		// The main branch below needs both servlet objects; if either is null, nothing past the
		// logout check takes effect.
		HttpServletRequest httpServletRequest = messageContext.getRequest();
		HttpServletResponse httpServletResponse = messageContext.getResponse();		
					
		// ret is never reassigned, so every path returns null. The handler's effects are
		// redirects, cookies and request flags.
		SecurityContext ret = null;
		
		//in some case SecurityContext is already created.
        SecurityContext previousSecurityContext = SecurityContextUtils
				.getSecurityContext(httpServletRequest);
		
		// for logout request
		if (SecurityContextUtils.isLogoutRequest(httpServletRequest)){			
			// A logout returns before any validation, whether or not a context already exists; its
			// only effect is expiring AP_PROCESSING_COOKIE.
			disableRememberMe(httpServletRequest, httpServletResponse);
			
			return ret;
		}		
		
		// A request that already has a context attached skips all of this and returns null.
		if ((previousSecurityContext == null)
				&& (httpServletRequest != null) && (httpServletResponse != null)) {
			boolean isAuthHandlerRequest = SecurityContextUtils.isAuthHandlerRequest(httpServletRequest);
			
			// The cast relies on configure having stored a ValidationPointContextConfig.
			boolean isAuthenticationPointBesideValidationPoint = ((ValidationPointContextConfig)contextConfig).isAuthenticationPointBesideValidationPoint();
			// When both points run together, the generic flag is replaced. Only the authN request
			// URL or the process parameter counts, and a request flagged as a failed authN call is
			// forced to false. For example, a failed call to the authN request URL falls through
			// to the response and redirect branches below.
			if(isAuthenticationPointBesideValidationPoint) {
				//if AuthenticationPoint is beside the ValidationPoint, only an AuthNRequestURL
				//or a request with the AuthN process parameter counts as AuthHandlerRequest.
				isAuthHandlerRequest = LWSSOAuthenticationPointSupport.isAuthNRequestURL(httpServletRequest) || 
					AuthenticationPointSecurityContext.isAuthNProcessParamExist(httpServletRequest);
				//if fail to call Authentication Point, reset the this parameter.
				if(SecurityContextUtils.isAuthNHandlerFailedRequest(httpServletRequest)) {
					isAuthHandlerRequest = false;
				}
			}			
			
			if(!isAuthHandlerRequest) {
				// First case: the request is the authN response URL. A validation point context is
				// built from both configurations, validated, SSO is enabled, and then the client
				// is redirected.
				if(LWSSOAuthenticationPointSupport.isAuthNResponseURL(httpServletRequest)) {//received AuthNResponse
					ValidationPointSecurityContext validationPointSecurityContext = 
						(ValidationPointSecurityContext)securityContextFactory
							.createValidationPointSecurityContext((ValidationPointContextConfig)contextConfig,
								lwssoContextConfig, httpServletRequest);				
					
					// On either failure the request is flagged as an auth-handler request before
					// the ValidationException propagates out of this method.
					if(!validationPointSecurityContext
							.validate(httpServletRequest, httpServletResponse)) {//failed to receive AuthNResponse securityContext from Authentication Point
						String problem = "ValidationPointSecurityContext: failed to receive AuthNResponse securityContext";
						
						SecurityContextUtils
									.setAuthHandlerRequest(httpServletRequest, true);						
						throw new ValidationException(problem.toString());
					} 
					
					if(logger.isDebugEnabled()) {
						logger.debug("ValidationPointSecurityContext: Success to receive AuthNResponse securityContext is [" +
								validationPointSecurityContext + "]. " + 
								"RequestInfo is [" +
								LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)+ "].");						
					}
					
					boolean enableSSOSuccessed =  validationPointSecurityContext
						.enableSSO(httpServletRequest, httpServletResponse, null);	
					if(!enableSSOSuccessed) { //failed to enable AuthNResponse
						String problem = "ValidationPointSecurityContext: failed to enable AuthNResponse";
						SecurityContextUtils
									.setAuthHandlerRequest(httpServletRequest, true);						
						throw new ValidationException(problem.toString());						
					}	
					
					// The redirect target is the application URL with the LWAP_RES parameter
					// removed, so the browser reloads the page without the response parameter.
					String urlWithoutResponce = 
						LWSSOMuitiDomainSupport.removeParameterAndConstructRedirect2AppURL(
								httpServletRequest, "LWAP_RES");
					
					LWSSOInternalUtils.doRedirect(httpServletResponse, urlWithoutResponce);	
					// The request is flagged through setRequestMDSupport after the redirect has
					// been written.
					SecurityContextUtils.setRequestMDSupport(httpServletRequest, true);
				} else if(LWSSOAuthenticationPointSupport.couldAPSHelp(httpServletRequest)) {//failed login, receive AuthNRequestURL
					ValidationPointSecurityContext validationPointSecurityContext = 
						(ValidationPointSecurityContext)securityContextFactory
							.createValidationPointSecurityContext((ValidationPointContextConfig)contextConfig,
								lwssoContextConfig, httpServletRequest);
					
					String authNRequestURL = validationPointSecurityContext
												.getAuthNRequestURL();
					// There are three outcomes. A null URL is logged at info and a URL longer than
					// Constants.URL_MAX_LENGHT is logged as a warning; neither redirects and the
					// request continues with null. Otherwise the client is redirected and both
					// request flags are set.
					if (authNRequestURL == null) {
						logger.info("AuthNRequestURL is [" + authNRequestURL
								+ "]. Can not redirect it." + " RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");						
					} else if (authNRequestURL.length() >  com.hp.sw.bto.ast.security.lwsso.Constants.URL_MAX_LENGHT) {
						logger.warn("AuthNRequestURL is [" + authNRequestURL
								+ "] and its length is more than ["
								+ com.hp.sw.bto.ast.security.lwsso.Constants.URL_MAX_LENGHT + "]. "
								+ "Can not redirect it."
								+ " RequestInfo is ["
								+ LWSSOInternalUtils
										.getRequestInfo4Log(httpServletRequest)
								+ "].");							
					} else {
						LWSSOInternalUtils.doRedirect(httpServletResponse, authNRequestURL);	
						
						SecurityContextUtils.setRequestMDSupport(httpServletRequest, true);
						SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);
					}
				}
			} else {//this is an AuthHandlerRequest. ValidationPointSecurityContext will be skipped.
				// Auth-handler requests do no validation here and only log.
				if(logger.isDebugEnabled()){
					logger.debug("ValidationPointSecurityContext is skipped, since it is AuthHandlerRequest."
							+ " RequestInfo is ["
							+ LWSSOInternalUtils
									.getRequestInfo4Log(httpServletRequest)
							+ "].");						
				}
			}
		}


        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - end; ret ["
					+ ret +"]");
			
        }         	
		return ret;
	}
	
	/*
	 * The ValidationPointHandler always validates.
	 * 
	 * @return always true.
	 * 
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#isValidateAlways()
	 */
	@Override
	protected boolean isValidateAlways() {
		return true;
	}
	
	/**
	 * disableRememberMe
	 * 
	 * @param httpServletRequest
	 * @param httpServletResponse
	 * @return true if the Cancel cookie was added to the response
	 */
	public boolean disableRememberMe(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		
		if (logger.isDebugEnabled()) {
			logger.debug("disableRememberMe(HttpServletRequest, HttpServletResponse, String)"
					+ " - start");			
		}
		
		// Returns true only after the expiring cookie is added; a null request or response logs a
		// warning and returns false.
		boolean ret = false;
		
		if((httpServletRequest == null)
			|| (httpServletResponse == null)) {
			logger.warn("disableRememberMe cannot be performed, "
					+ "httpServletRequest [" + httpServletRequest  
					+ "] " 
					+ " or httpServletResponse ["
					+ httpServletResponse + "] is null."
					+ " RequestInfo is ["
					+ LWSSOInternalUtils
							.getRequestInfo4Log(httpServletRequest) + "].");		
			
			return ret;			
		}	
		
		String cookieDomainName = null;
		boolean allowToDisable = true;
		
		if(allowToDisable) {
			// An empty value with path "/" and max age 0 makes the browser delete an
			// AP_PROCESSING_COOKIE stored under the same name and path. The path has to match the
			// one the cookie was set with for the deletion to apply.
			Cookie ck = new Cookie("AP_PROCESSING_COOKIE","");
			ck.setPath("/");
		
			// Mark that cookie should expire immediately
			ck.setMaxAge(0);
			if(ck != null) {
				httpServletResponse.addCookie(ck);
				// The request is flagged as having set a cookie on the response.
				SecurityContextUtils.setRequestSetCookie(httpServletRequest, true);
				
				if (logger.isDebugEnabled()) {
					logger.debug("Added Cancel cookie to Response."
						+ " RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest)
						+ "]. "                    
						+ "httpServletResponse is ["
						+ httpServletResponse + "].");							
				}
				ret = true;
			}	else {
				logger.warn("disableRememberMe cannot be performed, since cannot create Cancel cookie."
						+ " RequestInfo is ["
						+ LWSSOInternalUtils
								.getRequestInfo4Log(httpServletRequest) + "].");		
			}
		}		
		
		if (logger.isDebugEnabled()) {
			logger.debug("disableRememberMe(HttpServletRequest, HttpServletResponse, String)"
					+ " - end. Ret is ["+ret+"].");			
		}			
		
		return ret;		
	}
	
}
