/*
 * Runs a two-step login redirect for browser requests and, on the return leg, hands back the
 * authenticated security context. configure picks the LWSSO settings from the authentication
 * point, either inline or from the shared creation settings. It can also set up remember-me cookie
 * settings. createSecurityContext first handles an authentication request URL by validating it and
 * redirecting to the process URL. It then handles the returning request carrying the process
 * parameter by validating it twice, optionally issuing a remember-me cookie, redirecting to the
 * response URL and returning the context. BaseReceiverHandler stores that context and marks the
 * request validated.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.AuthenticationPoint;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.AuthenticationPointSecurityContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.RememberMeSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOAuthenticationPointSupport;
import com.hp.sw.bto.security.audit.AuditService;
import com.hp.sw.bto.security.audit.AuditServiceImpl;
import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationPointHandler extends BaseReceiverHandler {
    private static final Log logger = LogFactory.getLog(AuthenticationPointHandler.class);

    /**
     * One factory instance shared by all handler instances; every context this class creates comes
     * from it.
     */
    protected final static SecurityContextInternalFactory securityContextFactory = 
                                SecurityContextInternalFactoryImpl.getInstance();

    /**
     * Receives an audit event each time a remember-me cookie is created in createSecurityContext.
     */
    private final static AuditService auditService = AuditServiceImpl.getInstance();
    
    /** Configuration used for creating the RememberMe cookie */
    private RememberMeContextConfig rememberMeContextConfig = null;
    
    /**
     * Copied from the global LWSSO configuration during configure; when false, the remember-me
     * setup and cookie creation are both skipped.
     */
    private boolean enableRememberMeCookieCreation = false;

    @Override
    public void configure(Object obj) {
        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - start");
        }
        // Anything other than an AuthenticationPoint is rejected with an
        // LWSSOConfigurationException.
        if (obj instanceof AuthenticationPoint) {
            //load the authentication-point based authentication configuration
            AuthenticationPoint authenticationPoint = (AuthenticationPoint)obj;
            
            LWSSOCreationType lwssoConfig = authenticationPoint.getLWSSOCreation();

            // Inline settings take priority over Refid. With neither, configuration fails, so the
            // contextConfig that createSecurityContext casts to LWSSOContextConfig is set before
            // any request.
            if (lwssoConfig != null) {
                logger.debug("Use lwsso configuration of handler");
                LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
                String mode = configuration.getLWSSOMode();
                // Inline settings are wrapped together with the global LWSSO mode; the handler's
                // own configuration has no mode.
                contextConfig = new LWSSOContextConfig(lwssoConfig, true, mode);
                super.configure(obj);
                enableRememberMeCookieCreation = configuration.isEnabledRememberMeCookieCreation();
            } else if (authenticationPoint.getRefid() != null) {
                logger.debug("Refid is not null, lwsso configuration is null, so use lwsso configuration of UI creation");
                LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
                // The Refid branch reuses the global creation configuration object as is, rather
                // than building a new one.
                contextConfig = configuration.getCreationContextConfig();
                super.configure(obj);
                enableRememberMeCookieCreation = configuration.isEnabledRememberMeCookieCreation();
            } else {
                throw new LWSSOConfigurationException("AuthenticationPointHandler can not be configured: lwsso configuration is not defined and Refid is null.");
            }  

            // Remember-me settings are only read when the global flag allows cookie creation.
            if (enableRememberMeCookieCreation) {
                LWSSOCreationType rememberMeConfig = authenticationPoint.getRememberMeCreation();
                boolean secureHTTPCookie = false;
                if (rememberMeConfig != null) {
                    //rememberMe creation is set in the handler configuration
                    logger.debug("Use rememberMe configuration of handler");
                    LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
                    String mode = configuration.getLWSSOMode();
                    secureHTTPCookie = authenticationPoint.getRememberMeCreation().isSecureHTTPCookie();
                    boolean clientIPValidation = authenticationPoint.getRememberMeCreation().isClientIPValidation();
                    int rememberMeExpirationPeriod = authenticationPoint.getRememberMeCreation().getExpirationPeriod();
                    // Inline remember-me settings, the global mode and the cookie flags (secure,
                    // client IP check, expiration period) are combined into one config.
                    rememberMeContextConfig = new RememberMeContextConfig(rememberMeConfig, true, mode, secureHTTPCookie,
                            clientIPValidation, rememberMeExpirationPeriod);
                    super.configure(obj);
                } else if (authenticationPoint.getRememberMeCreationRef() != null) {
                    //rememberMe creation refers to the creation configuration
                    LWSSOConfigurationImpl configuration = LWSSOConfigurationManager.getInstance().getConfiguration();
                    secureHTTPCookie = authenticationPoint.getRememberMeCreationRef().isSecureHTTPCookie();
                    boolean clientIPValidation = authenticationPoint.getRememberMeCreationRef().isClientIPValidation();
                    int rememberMeExpirationPeriod = authenticationPoint.getRememberMeCreationRef().getExpirationPeriod();
                    // The reference branch builds on the global creation configuration and takes
                    // only the cookie flags from the reference element.
                    rememberMeContextConfig = new RememberMeContextConfig(configuration.getCreationContextConfig(), secureHTTPCookie,
                            clientIPValidation, rememberMeExpirationPeriod);
                    super.configure(obj);
                } else {
                    // With neither source present, rememberMeContextConfig stays null, and
                    // createSecurityContext then skips the cookie even though the flag is on.
                    logger.debug("rememberMeRef configuration is missing");
                }
            }
        }
        else {
            throw new LWSSOConfigurationException("Object must be instance of " + AuthenticationPoint.class.getName() + ". Received " + obj.getClass().getName() + " instead.");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - end");
        }
    }
    
    @Override
    protected SecurityContext createSecurityContext(MessageContext messageContext) throws Exception {
        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - start");
        }
        
        // Both are needed: the handler reads request parameters and writes redirects. If either is
        // null, no branch runs and null is returned.
        HttpServletRequest httpServletRequest = messageContext.getRequest();
        HttpServletResponse httpServletResponse = messageContext.getResponse();
        
        SecurityContext ret = null;

        // This handler supplements LWSSO standalone usage i.e. requires and
        // uses request and response objects to work with client
        if (httpServletRequest == null || httpServletResponse == null) {
        }
        else if (LWSSOAuthenticationPointSupport.isAuthNRequestURL(httpServletRequest)) {
            // A fresh authentication point context is built per request from this handler's LWSSO
            // configuration.
            AuthenticationPointSecurityContext
                authenticationPointSecurityContext =
                    (AuthenticationPointSecurityContext)securityContextFactory.createAuthenticationPointSecurityContext((LWSSOContextConfig)contextConfig);

            //validate the request and check if needs to redirect for authentication
            if (authenticationPointSecurityContext
                    .validateAuthNRequest(httpServletRequest, httpServletResponse) == false) {
                String warnSring = "Can not validate AuthN Request.";
                logger.warn(warnSring + " .RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                        + "].");
                // A failed check stops the handler with ValidationErrorException instead of
                // returning null, after logging request details.
                throw new ValidationErrorException(warnSring);
            }

            // Set here because this class does not implement AuthenticationHandler, so
            // BaseReceiverHandler.invoke would not set the flag.
            SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);

            String authNProcessURL = authenticationPointSecurityContext.getAuthNProcessUrl(httpServletRequest);

            // A missing process URL is treated like a failed validation and throws.
            if (authNProcessURL == null) {
                String warning = "Can not get AuthN Process Url.";
                logger.warn(warning + " .RequestInfo is [" + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest)
                        + "].");
                throw new ValidationErrorException(warning);
            }
            else if (authNProcessURL.length() > com.hp.sw.bto.ast.security.lwsso.Constants.URL_MAX_LENGHT) {
                // an authNProcessURL longer than the maximum URL length
                // is not redirected
                logger.warn("authNProcessURL is [" + authNProcessURL + "] and its length is more than ["
                        + com.hp.sw.bto.ast.security.lwsso.Constants.URL_MAX_LENGHT + "]. Can not redirect it. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }
            else {
                // Marking MD support makes BaseReceiverHandler.invoke skip later receiver handlers
                // for this request. ret stays null, so no context is stored on this first step.
                LWSSOInternalUtils.doRedirect(httpServletResponse, authNProcessURL);
                SecurityContextUtils.setRequestMDSupport(httpServletRequest, true);
            }
        }
        else if (AuthenticationPointSecurityContext.isAuthNProcessParamExist(httpServletRequest)) {
            //check authentication response from the security provider
            AuthenticationPointSecurityContext authenticationPointSecurityContext =
                (AuthenticationPointSecurityContext)securityContextFactory.createAuthenticationPointSecurityContext( (LWSSOContextConfig)contextConfig);
           
            // A failed check here returns null silently, with no exception or redirect.
            if (authenticationPointSecurityContext
                    .validateAuthNProccess(httpServletRequest, httpServletResponse) == true) {
                SecurityContextUtils.setAuthHandlerRequest(httpServletRequest, true);

                SecurityContext securityContextFromAuth = 
                            AuthenticationPointSecurityContext.getSecurityContextFromAttribute(httpServletRequest);

                // The context placed in a request attribute during validation is the source of the
                // user data; without it null is returned.
                if (securityContextFromAuth != null) {
                    // Recreate the context with the data of the authenticated security context
                    authenticationPointSecurityContext =
                        (AuthenticationPointSecurityContext)securityContextFactory.createAuthenticationPointSecurityContext( (LWSSOContextConfig)contextConfig,
                                    securityContextFromAuth.getSecurityContextData());

                    // The recreated context, now holding the authenticated data, must pass
                    // validation again before any cookie or redirect.
                    if (authenticationPointSecurityContext.validateAuthNProccess(httpServletRequest,
                            httpServletResponse) == true) {
                        
                        if (enableRememberMeCookieCreation) {
                            // create the RememberMe cookie if it is configured and the user asked for it
                            boolean isRememberMeCheckboxEnabled = false;
                            // getSession() creates a session if none exists.
                            HttpSession session = httpServletRequest.getSession();
                            if (null != session) {
                                String rememberMeEnabled =
                                        (String)session.getAttribute("rememberMeParamInsideSession");
                                // The comparison ignores case, so "TRUE" or "True" also counts as
                                // the user ticking the remember-me box.
                                if (null != rememberMeEnabled && rememberMeEnabled.compareToIgnoreCase("true") == 0)
                                    isRememberMeCheckboxEnabled = true;
                            }
                            if (null != rememberMeContextConfig && isRememberMeCheckboxEnabled) {
                                RememberMeSecurityContext rememberMeSecurityContext =
                                    (RememberMeSecurityContext)securityContextFactory.createRememberMeSecurityContext(rememberMeContextConfig,
                                                                                                                     httpServletRequest,
                                                                                                                      securityContextFromAuth.getSecurityContextData());

                                // An existing remember-me cookie is left alone, and no audit event
                                // is logged for it.
                                if (!RememberMeSecurityContext.isRememberMeCookieExist(httpServletRequest)) {
                                    // create rememberMe cookie
                                    rememberMeSecurityContext.enableRememberMe(httpServletRequest, httpServletResponse, null);
                                    auditService
                                            .log(new AuthenticationAuditEventImpl(
                                                                                  AuthenticationAuditEventImpl.AuthenticationEventType.AP_PROCESSING_COOKIE_CREATED,
                                                                                  rememberMeSecurityContext.
                                                                                                           getSecurityContextData().
                                                                                                                                   getUserName()));
                                }
                            }
                        }
                        
                        // The redirect to the response URL ends the exchange. Returning
                        // securityContextFromAuth lets the base class store it and mark the
                        // request validated.
                        String authResponseURL = authenticationPointSecurityContext.getAuthNResponseURL(httpServletRequest);
                        LWSSOInternalUtils.doRedirect(httpServletResponse, authResponseURL);
                        SecurityContextUtils.setRequestMDSupport(httpServletRequest, true);
                        ret = securityContextFromAuth;
                    }
                }
            }
        }

        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - end; ret [" + ret + "]");
        }
        return ret;
    }

    @Override 
    protected boolean isValidateAlways() {
        // Returning true makes BaseReceiverHandler.invoke run this handler even when an earlier
        // handler already validated the request. This is needed so the login redirect and return
        // steps are never skipped.
        return true;
    }
}
