/*
 * Declares the contract for building SecurityContext objects of many kinds: LWSSO, basic-auth,
 * SAML, SAML2, IDM, client certificate, validation point, authentication point, remember-me and
 * named custom contexts. The inputs are tokens, servlet requests, SOAP message contexts or
 * SecurityContextData, often paired with a matching config object. Overloads that take no config
 * leave the choice of configuration to the implementation, which in this document reads it from
 * the global LWSSO configuration.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.lwsso.conf.ClientCertificateContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.IDMContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.Saml2ContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointContextConfig;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public interface SecurityContextInternalFactory {

	/**
	 * With no config argument, the implementation here reads the LWSSO context config from the
	 * global configuration.
	 */
	SecurityContext createLWSSOSecurityContext(String token) throws SecurityContextCreationException;

	SecurityContext createLWSSOSecurityContext(LWSSOContextConfig contextConfig, String token) throws SecurityContextCreationException;
	
	/**
	 * samlToken may be null; the implementation then returns the same kind of basic-auth context,
	 * just without a SAML token attached.
	 */
	SecurityContext createBASAMLSecurityContext(String customerUUID, String userUUID, Object samlToken);
	
	/**
	 * No throws clause: the implementation logs a creation failure and returns null, so callers
	 * must check for null.
	 */
	SecurityContext createSAMLSecurityContext(SOAPMessageContext msgContext, SignedSAMLSecurityContext.SAMLConfig samlConfiguration);

	/**
	 * Like the overload above, a failed creation comes back as null rather than as an exception.
	 */
	SecurityContext createSAMLSecurityContext(SOAPMessageContext msgContext);

	SecurityContext createIDMSecurityContext(IDMContextConfig contextConfig, HttpServletRequest servletRequest)
			throws SecurityContextCreationException;

	SecurityContext createBASecurityContext(String customerID, String userID);

	/**
	 * The UI creation variants use the global creation context config, not the LWSSO context
	 * config used by createLWSSOSecurityContext(String).
	 */
	SecurityContext createUILWSSOCreationSecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException;

	SecurityContext createUICreationLWSSOSecurityContext(HttpServletRequest httpServletRequest) throws SecurityContextCreationException;
	
	SecurityContext createUILWSSOCreationSecurityContext(String token) throws SecurityContextCreationException;

	SecurityContext createLWSSOSecurityContext(LWSSOContextConfig lwssoContextConfig, SecurityContextData securityContextData) throws SecurityContextCreationException;
	
	SecurityContext createLWSSOSecurityContext(LWSSOContextConfig lwssoContextConfig, HttpServletRequest httpServletRequest) throws SecurityContextCreationException;

	SecurityContext createBASecurityContext(HttpServletRequest request, boolean userPrincipalRequired);

	/**
	 * Only a DataOnlySecurityContext is changed; any other context, and null, is returned as
	 * passed in, and the same reference always comes back.
	 */
	SecurityContext setAlwaysValidated(SecurityContext securityContext);

	SecurityContext createSAML2SecurityContext(HttpServletRequest httpServletRequest, Saml2ContextConfig saml2ContextConfig);

	SecurityContext createSAML2SecurityContext(Saml2ContextConfig saml2ContextConfig, SecurityContextData responseToken) throws SecurityContextCreationException;
	
	/**
	 * The UI Creation SAML2 Security context is based on global saml2 configuration
	 * @param securityContextData - with responseToken 
	 * @return
	 * @throws SecurityContextCreationException
	 */
	SecurityContext createUISAML2SecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException;

	/**
	 * The UI Creation SAML2 Security context based on Global SAML2 configuration
	 * @param responseToken - string 
	 * @return SecurityContext
	 * @throws SecurityContextCreationException
	 */
	SecurityContext createUISAML2SecurityContext(String responseToken) throws SecurityContextCreationException;

	/**
	 * Returns null when no configured custom creation entry carries the given name.
	 */
	CustomSecurityContext createCustomSecurityContext(String securityContextName, Properties propertiesFromArgument) throws SecurityContextCreationException;
	
	SecurityContext createClientCertificateSecurityContext(ClientCertificateContextConfig contextConfig,
			HttpServletRequest httpServletRequest) throws SecurityContextCreationException;

	SecurityContext createValidationPointSecurityContext(ValidationPointContextConfig validationPointContextConfig,
			LWSSOContextConfig lwssoContextConfig, HttpServletRequest httpServletRequest) throws SecurityContextCreationException;
	
	SecurityContext createAuthenticationPointSecurityContext(LWSSOContextConfig lwssoContextConfig) throws SecurityContextCreationException;

	SecurityContext createAuthenticationPointSecurityContext(LWSSOContextConfig lwssoContextConfig,
			SecurityContextData securityContextData) throws SecurityContextCreationException;

	SecurityContext createRememberMeSecurityContext(RememberMeContextConfig rememberMeContextConfig, HttpServletRequest httpServletRequest, SecurityContextData securityContextData) throws SecurityContextCreationException;
}
