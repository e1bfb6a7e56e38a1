/*
 * Implements the security-context factory as a single shared instance. Each method either passes
 * its arguments straight to the constructor of one concrete SecurityContext class, or first
 * fetches a config section from LWSSOConfigurationManager and then passes it on. The UI creation
 * overloads pick the creation context config and delegate to the explicit-config overloads in this
 * class. The global configuration is looked up on every call rather than cached here, and the
 * class holds no state beyond its logger and singleton. SAML creation failures are logged and
 * turned into null, while the custom-context path loads a configured class by reflection.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.CustomCreation;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.lwsso.conf.ClientCertificateContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.IDMContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.Saml2ContextConfig;
import com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointContextConfig;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityContextInternalFactoryImpl implements SecurityContextInternalFactory {

	private static final Log logger = LogFactory.getLog(SecurityContextInternalFactoryImpl.class);
	/**
	 * Created eagerly during class initialization, so getInstance needs no locking and every
	 * caller shares this one stateless object.
	 */
	private static final SecurityContextInternalFactory instance = new SecurityContextInternalFactoryImpl();

	public static SecurityContextInternalFactory getInstance() {
		return instance;
	}

	/**
	 * Fetches the LWSSO context config from the global configuration on each call and builds the
	 * context from the raw token. Any SecurityContextCreationException from the constructor
	 * reaches the caller unchanged.
	 */
	public SecurityContext createLWSSOSecurityContext(String token) throws SecurityContextCreationException {
		// The guard skips the string concatenation when trace logging is off; the same pattern
		// repeats in the methods below.
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(String)" + " - start");
		}

		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		LWSSOContextConfig contextConfig = lwssoConfiguration.getLWSSOContextConfig();
		
		LWSSOSecurityContext securityContext = new LWSSOSecurityContext(contextConfig, token);

		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(String)" + " - end");
		}
		return securityContext;
	}
	
	/**
	 * Same as the overload above, but the caller chooses the config, so the global configuration
	 * is not consulted.
	 */
	public SecurityContext createLWSSOSecurityContext(LWSSOContextConfig contextConfig, String token) throws SecurityContextCreationException {
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOContextConfig , String)" + " - start");
		}
		
		LWSSOSecurityContext securityContext = new LWSSOSecurityContext(contextConfig, token);

		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOContextConfig , String)" + " - end");
		}
		return securityContext;
	}
	
	/**
	 * Both branches build the same BASecurityContext; the only difference is that a non-null
	 * samlToken is attached. The trace text says createSecurityContext, so search logs for that
	 * name rather than this method's.
	 */
	public SecurityContext createBASAMLSecurityContext(String customerUUID, String userUUID, Object samlToken) {
		if (logger.isTraceEnabled()) {
			logger.trace("createSecurityContext(String, String, Object)" + " - start");
		}

		if (samlToken != null) {
			// The constructor takes the user UUID first and the customer UUID second, the reverse
			// of this method's parameter order.
			BASecurityContext securityContext = new BASecurityContext(userUUID, customerUUID);
			securityContext.setSAMLToken(samlToken);
			if (logger.isTraceEnabled()) {
				logger.trace("createSecurityContext(String, String, Object)" + " - end");
			}
			return securityContext;
		}

		// A null samlToken falls through to here and yields a plain basic-auth context.
		SecurityContext returnSecurityContext = new BASecurityContext(userUUID, customerUUID);
		if (logger.isTraceEnabled()) {
			logger.trace("createSecurityContext(String, String, Object)" + " - end");
		}
		return returnSecurityContext;
	}

	public SecurityContext createBASecurityContext(String customerUUID, String userUUID) {
		if (logger.isTraceEnabled()) {
			logger.trace("createBASecurityContext(String, String)" + " - start");
		}
		
		// As in the SAML variant, the arguments are passed user first and customer second.
		SecurityContext returnSecurityContext = new BASecurityContext(userUUID, customerUUID);
		
		if (logger.isTraceEnabled()) {
			logger.trace("createBASecurityContext(String, String)" + " - end");
		}
		return returnSecurityContext;
	}
	
	/**
	 * Uses the creation context config rather than the LWSSO context config, then delegates to the
	 * SecurityContextData overload further down.
	 */
	public SecurityContext createUILWSSOCreationSecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException {
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(SecurityContextData)" + " - start");
		}

		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		LWSSOContextConfig contextConfig = lwssoConfiguration.getCreationContextConfig();
		
		SecurityContext returnSecurityContext = createLWSSOSecurityContext(contextConfig, securityContextData);
		
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(SecurityContextData)" + " - end");
		}
		return returnSecurityContext;
	}

	/**
	 * Picks the creation context config and delegates to the HttpServletRequest overload further
	 * down.
	 */
	public SecurityContext createUICreationLWSSOSecurityContext(HttpServletRequest httpServletRequest) throws SecurityContextCreationException {
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(HttpServletRequest)" + " - start");
		}

		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		LWSSOContextConfig contextConfig = lwssoConfiguration.getCreationContextConfig();
		
		SecurityContext returnSecurityContext = createLWSSOSecurityContext(contextConfig, httpServletRequest);

		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(HttpServletRequest)" + " - end");
		}
		return returnSecurityContext;
	}
	
	/**
	 * Picks the creation context config and delegates to the explicit-config token overload above.
	 * Its trace text is the same as that of createUICreationLWSSOSecurityContext, so log lines
	 * from the two cannot be told apart.
	 */
	public SecurityContext createUILWSSOCreationSecurityContext(String token) throws SecurityContextCreationException {
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(HttpServletRequest)" + " - start");
		}

		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		LWSSOContextConfig contextConfig = lwssoConfiguration.getCreationContextConfig();
		
		SecurityContext returnSecurityContext = createLWSSOSecurityContext(contextConfig, token);

		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(HttpServletRequest)" + " - end");
		}
		return returnSecurityContext;
	}
	
	public SecurityContext createIDMSecurityContext(IDMContextConfig contextConfig, HttpServletRequest servletRequest)
			throws SecurityContextCreationException {
		// Has no trace logging; note that the request comes before the config in this constructor
		// call.
		return new IDMSecurityContext(servletRequest, contextConfig);
	}

	/**
	 * Creates a LWSSO based security context using the provided parameters.
	 */
	public SecurityContext createLWSSOSecurityContext(LWSSOContextConfig lwssoContextConfig, SecurityContextData securityContextData) throws SecurityContextCreationException {

		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOConfigPropeties, LWSSOCryptoHolder, SecurityContextData)"
					+ " - start");
		}

		// The data is passed through as given, and all validation is left to the
		// LWSSOSecurityContext constructor.
		SecurityContext returnSecurityContext = new LWSSOSecurityContext(lwssoContextConfig, securityContextData);
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOConfigPropeties, LWSSOCryptoHolder, SecurityContextData)"
					+ " - end");
		}
		return returnSecurityContext;
	}

	/**
	 * Creates a LWSSO based security context using the provided parameters.
	 */
	public SecurityContext createLWSSOSecurityContext(LWSSOContextConfig lwssoContextConfig, HttpServletRequest httpServletRequest)
			throws SecurityContextCreationException {
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOConfigPropeties, LWSSOCryptoHolder, HttpServletRequest)"
					+ " - start");
		}

		// Unlike the token and data overloads, this one builds the context from the incoming
		// request.
		SecurityContext returnSecurityContext = new LWSSOSecurityContext(lwssoContextConfig, httpServletRequest);
		if (logger.isTraceEnabled()) {
			logger.trace("createLWSSOSecurityContext(LWSSOConfigPropeties, LWSSOCryptoHolder, HttpServletRequest)"
					+ " - end");
		}
		return returnSecurityContext;
	}

	/**
	 * Only SecurityContextCreationException is caught; unchecked exceptions from the constructor
	 * still propagate.
	 */
	public SecurityContext createSAMLSecurityContext(SOAPMessageContext msgContext) {
		try {
			SAMLSecurityContext securityContext = new SAMLSecurityContext(msgContext);
			return securityContext;
		} catch (SecurityContextCreationException e) {
			// creation failed; callers get null
			logger.warn("Failed to create SAMLSecurityContext", e);
			return null;
		}
	}

	/**
	 * Mirrors the unsigned variant: a creation failure is logged with its stack trace and the
	 * caller gets null instead of an exception.
	 */
	public SecurityContext createSAMLSecurityContext(SOAPMessageContext msgContext, SignedSAMLSecurityContext.SAMLConfig samlConfiguration) {
		try {
			SecurityContext securityContext = new SignedSAMLSecurityContext(msgContext, samlConfiguration);
			return securityContext;
		} catch (SecurityContextCreationException e) {
			logger.warn("Failed to create SignedSAMLSecurityContext", e);
			return null;
		}
	}

	public SecurityContext createBASecurityContext(HttpServletRequest request, boolean requireUserPrincipal) {
		// Declares no checked exception, so any failure inside BAContainerSecurityContext surfaces
		// as an unchecked one.
		return new BAContainerSecurityContext(request, requireUserPrincipal);
	}

	public SecurityContext setAlwaysValidated(SecurityContext securityContext) {
		// instanceof is false for null, so a null argument passes straight through and is returned
		// as null.
		if (securityContext instanceof DataOnlySecurityContext) {
			DataOnlySecurityContext dataOnlySecurityContext = (DataOnlySecurityContext) securityContext;
			dataOnlySecurityContext.setAlwaysValidated();
		}
		return securityContext;
	}

	@Override
	public SecurityContext createSAML2SecurityContext(HttpServletRequest httpServletRequest,
			Saml2ContextConfig saml2ContextConfig) {
		// The caller supplies the SAML2 config; compare the UI variants below, which read it from
		// the global configuration.
		SecurityContext returnSecurityContext = new SAML2SecurityContext(httpServletRequest, saml2ContextConfig);
		return returnSecurityContext;
	}

	@Override
	public SecurityContext createSAML2SecurityContext(Saml2ContextConfig saml2ContextConfig,
			SecurityContextData saml2SecurityContextData) throws SecurityContextCreationException {
		SecurityContext returnSecurityContext = new SAML2SecurityContext(saml2ContextConfig, saml2SecurityContextData);
		return returnSecurityContext;
	}

	@Override
	public SecurityContext createUISAML2SecurityContext(SecurityContextData securityContextData) throws SecurityContextCreationException {
		// The global configuration is fetched here on every call, and its SAML2 section is used as
		// the config.
		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		Saml2ContextConfig saml2ContextConfig = lwssoConfiguration.getSaml2ContextConfig();
		
		SecurityContext returnSecurityContext = new SAML2SecurityContext(saml2ContextConfig, securityContextData);
		return returnSecurityContext;
	}

	@Override
	public SecurityContext createUISAML2SecurityContext(String token) throws SecurityContextCreationException {
		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		Saml2ContextConfig saml2ContextConfig = lwssoConfiguration.getSaml2ContextConfig();
		
		// Same global SAML2 config as the overload above, but the context is built from a raw
		// token string.
		SecurityContext returnSecurityContext = new SAML2SecurityContext(saml2ContextConfig, token);
		return returnSecurityContext;
	}
	
	/**
	 * Scans the configured CustomCreation entries for the first one whose name matches, loads its
	 * class by reflection, instantiates it and configures it. The result stays null if the list is
	 * null or no entry matches, and also when securityContextName is null, since equals never
	 * matches null.
	 */
	@Override
	public CustomSecurityContext createCustomSecurityContext(String securityContextName, Properties propertiesFromArgument) throws SecurityContextCreationException {

		if (logger.isTraceEnabled()) {
			logger.trace("createCustomSecurityContext(String)" + " - start, securityContextName [" + securityContextName + "]");
		}

		CustomSecurityContext customSecurityContext = null;

		LWSSOConfigurationImpl lwssoConfiguration = LWSSOConfigurationManager.getInstance().getConfiguration();
		List<CustomCreation> customCreationList = lwssoConfiguration.getCustomCreationConfiguration();

		if (customCreationList != null) {

			for (CustomCreation customCreationType : customCreationList) {

				String customName = customCreationType.getName();

				// The entry's name is the receiver, so an entry with a null name throws
				// NullPointerException here, before any later entry is examined.
				if (customName.equals(securityContextName)) {

					if (logger.isTraceEnabled()) {
						logger.trace("Found configuration with securityContextName [" + securityContextName + "]");
					}

					String classname = customCreationType.getClassname();
					try {
						@SuppressWarnings("unchecked")
						Class<? extends CustomSecurityContext> clazz = (Class<? extends CustomSecurityContext>) Class.forName(classname);
						// Class.newInstance needs an accessible no-argument constructor, and an
						// exception thrown by that constructor propagates as-is rather than
						// through the catches below.
						customSecurityContext = clazz.newInstance();

					}

					catch (ClassNotFoundException e) {
						String error = "Custom class for building handler was not found. Classname [" + classname + "]";
						logger.warn(error);
						throw new SecurityContextCreationException(error, e);
					}

					catch (ClassCastException e) {
						String error = "Custom class Classname [" + classname + "] is not instance of CustomSecurityContext";
						logger.warn(error);
						// Only the message is wrapped here; the ClassCastException is not attached
						// as the cause.
						throw new SecurityContextCreationException(error);
					}

					catch (InstantiationException e) {
						String error = "can not create Classname [" + classname + "].";
						logger.warn(error, e);
						throw new SecurityContextCreationException(error, e);
					}

					catch (IllegalAccessException e) {
						String error = "can not create Classname [" + classname + "].";
						logger.warn(error, e);
						throw new SecurityContextCreationException(error, e);
					}

					Properties propertiesFromConfiguration;
					// Properties from the matched configuration entry are converted to a
					// Properties object before configure is called.
					propertiesFromConfiguration = LWSSOInternalUtils.getPropetiesFromConfiguration(customCreationType.getProperties());

					// The custom class receives both the configured and the caller's properties;
					// how they are combined is up to its configure method.
					customSecurityContext.configure(propertiesFromConfiguration, propertiesFromArgument);

					if (logger.isTraceEnabled()) {
						logger.trace("Success to create and configure CustomSecurityContext with name ["
								+ securityContextName + "]" + " customSecurityContext [" + customSecurityContext + "]");
					}

					// The first matching entry wins, and any later entries with the same name are
					// ignored.
					break;
				}
			}
		}

		if (logger.isTraceEnabled()) {
			logger.trace("createCustomSecurityContext(String)" + " - end");
		}

		// Null here means no entry matched, and callers must check for it.
		return customSecurityContext;
	}

	@Override
	public SecurityContext createClientCertificateSecurityContext(ClientCertificateContextConfig contextConfig,
			HttpServletRequest httpServletRequest) throws SecurityContextCreationException {

		if (logger.isTraceEnabled()) {
			logger.trace("createCertificateSecurityContext() - start");
		}
		
		// The certificate context is built from the request using the caller's config; nothing
		// here reads the global configuration.
		SecurityContext ret = new ClientCertificateSecurityContext(contextConfig,httpServletRequest);
		
		if (logger.isTraceEnabled()) {
			logger.trace("createCertificateSecurityContext() - end.");
		}
		
		return ret;
	}


	@Override
	public SecurityContext createValidationPointSecurityContext(
			ValidationPointContextConfig validationPointContextConfig,
			LWSSOContextConfig lwssoContextConfig,
			HttpServletRequest httpServletRequest) throws SecurityContextCreationException {
		
		if (logger.isTraceEnabled()) {
			logger.trace("createValidationPointSecurityContext(ValidationPointContextConfig, LWSSOContextConfig, HttpServletRequest) - start");
		}

		// Needs both the validation-point config and the LWSSO config, passed through in that
		// order along with the request.
		SecurityContext ret = new ValidationPointSecurityContext(validationPointContextConfig, lwssoContextConfig, httpServletRequest);

		if (logger.isTraceEnabled()) {
			logger.trace("createValidationPointSecurityContext(ValidationPointContextConfig, LWSSOContextConfig, HttpServletRequest) - end");
		}

		return ret;
	}

	@Override
	public SecurityContext createAuthenticationPointSecurityContext(LWSSOContextConfig lwssoContextConfig) throws SecurityContextCreationException {

		if (logger.isTraceEnabled()) {
			logger.trace("createAuthenticationPointSecurityContext(LWSSOContextConfig) - start");
		}
		
		// Built from the config alone, with no request or token; the SecurityContextData overload
		// below supplies data as well.
		SecurityContext ret = new AuthenticationPointSecurityContext(lwssoContextConfig);

		if (logger.isTraceEnabled()) {
			logger.trace("createAuthenticationPointSecurityContext(LWSSOContextConfig) - end");
		}
		
		return ret;
	}

	@Override
	public SecurityContext createAuthenticationPointSecurityContext(
			LWSSOContextConfig lwssoContextConfig,
			SecurityContextData securityContextData) throws SecurityContextCreationException {
		
		if (logger.isTraceEnabled()) {
			logger.trace("createAuthenticationPointSecurityContext(LWSSOContextConfig, SecurityContextData) - start");
		}
		
		// Same as the overload above, with the supplied data handed to the constructor.
		SecurityContext ret = new AuthenticationPointSecurityContext(lwssoContextConfig, securityContextData);

		if (logger.isTraceEnabled()) {
			logger.trace("createAuthenticationPointSecurityContext(LWSSOContextConfig, SecurityContextData) - end");
		}
		
		return ret;
	}

	@Override
	public SecurityContext createRememberMeSecurityContext(
			RememberMeContextConfig rememberMeContextConfig,
			HttpServletRequest httpServletRequest,
			SecurityContextData lwssoSecurityContextData
			) throws SecurityContextCreationException {
		
		if (logger.isTraceEnabled()) {
			logger.trace("createRememberMeSecurityContext(LWSSOContextConfig, HttpServletRequest) - start");
		}

		// Combines the remember-me config, the current request and the LWSSO context data; the
		// trace text names LWSSOContextConfig, although the config passed in is a
		// RememberMeContextConfig.
		SecurityContext ret = 
				new RememberMeSecurityContext(rememberMeContextConfig, 
						httpServletRequest, 
						lwssoSecurityContextData);
		
		if (logger.isTraceEnabled()) {
			logger.trace("createRememberMeSecurityContext(LWSSOContextConfig, HttpServletRequest) - end");
		}
		
		return ret;
	}

  
}
