/*
 * Validates a remember-me cookie on incoming UI requests. configure() accepts only an
 * InUiRememberMe: its own remember-me validation element is combined with the global LWSSO mode,
 * or, when only a refid is given, the shared LWSSO validation configuration is wrapped in a
 * RememberMeContextConfig; with neither, it throws. createSecurityContext() first checks, on every
 * call, whether remember-me cookie creation is enabled globally, then always builds a new
 * remember-me context from the request and validates it. Being disabled, failing creation or
 * failing validation each add a validation problem and return null.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiRememberMe;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RememberMeHandler extends BaseReceiverHandler {

	private static final Log logger = LogFactory.getLog(RememberMeHandler.class);
	/**
	 * Static, so every instance of this handler uses the same factory.
	 */
	protected static final SecurityContextInternalFactory securityContextFactory = SecurityContextInternalFactoryImpl.getInstance();

	@Override
	public void configure(Object configuration) {
		if (logger.isDebugEnabled()) {
			logger.debug("configure(Object) - start");
		}
		
		if(configuration instanceof InUiRememberMe){
			InUiRememberMe inRememberMe = (InUiRememberMe)configuration;
			LWSSOValidationType rememberMeValidationType = inRememberMe.getRememberMeValidation();
			// The handler's own validation element wins over a refid when both are present.
			if(rememberMeValidationType != null){
				logger.debug("Use rememberMe configuration of handler");
				LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
				String mode = conf.getLWSSOMode();
				contextConfig = new RememberMeContextConfig(rememberMeValidationType, true, mode);
				super.configure(configuration);
			}else if(inRememberMe.getRefid() != null){
				logger.debug("Refid is not null, rememberMe configuration is null, so use rememberMe configuration of UI creation");
				LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
				// The shared LWSSO validation configuration is reused, wrapped so it can drive
				// remember-me creation.
				contextConfig = new RememberMeContextConfig( conf.getLWSSOContextConfig() );
				super.configure(configuration);
			} else {
				// With neither element nor refid, configuration fails and super.configure is never
				// called.
				String msg = "RememberMeHandler can not be configured: rememberMe configuration is not defined and Refid is null.";
				throw new LWSSOConfigurationException(msg);
			}

			if (logger.isDebugEnabled()) {
				logger.debug("configure(Object) - end");
			}
			return;
		}else {
			throw new LWSSOConfigurationException("Object must be instance of " +
					InUiRememberMe.class.getName() + ". Received " +
					configuration.getClass().getName() + " instead.");
		}
	}

	@Override
	protected SecurityContext createSecurityContext(MessageContext msgContext) throws Exception {
		if (logger.isTraceEnabled()) {
			logger.trace("createSecurityContext(MessageContext) - start");
		}

		//If RememberMe feature is not enabled skip validation
		boolean  enableRememberMeCookieCreation = false;
		// The flag is read on each call, not cached at configure time, so a change in the
		// manager's configuration takes effect on the next request.
		LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
		enableRememberMeCookieCreation = conf.isEnabledRememberMeCookieCreation(); 
		if (logger.isDebugEnabled()) {
			logger.debug("enableRememberMeCookieCreation=" + enableRememberMeCookieCreation);
		}
		if(!enableRememberMeCookieCreation) {
			String msg = "Handler [" + this + "]. RememberMe feature is not enabled - skipping validation";
			logger.trace(msg);
			// A disabled feature is reported as a validation problem, not an exception, and no
			// cookie is read.
			addValidationProblem(msgContext, msg);
			return null;
		}

		SecurityContext ret = null;
		try{
			HttpServletRequest request = (HttpServletRequest)msgContext.getRequest();
			// Unlike the LWSSO handlers, no context already on the request is looked up; the cast
			// assumes contextConfig is the RememberMeContextConfig set in configure.
			ret = securityContextFactory.createRememberMeSecurityContext((RememberMeContextConfig)contextConfig, request, null);
			if(!ret.validate(request, msgContext.getResponse())){
				// When no readable problems are reported the string is null and the generic cookie
				// message is used.
				String errMsg = BasicSecurityHandler.getValidationProblemsAsString(ret.getValidationProblems());
				if (errMsg == null) {
					errMsg = "RememberMe cookie is not valid.";
				}
				addValidationProblem(msgContext, "Handler [" + this + "]. " + errMsg);
				// Only the return value is cleared; the request's stored context is left as is.
				ret = null;
			}

			if (logger.isTraceEnabled()) {
				logger.trace("createSecurityContext(MessageContext) - end; ret [" + ret + "]");
			}
			return ret; 
		} catch(SecurityContextCreationException e){
			String msg = "Handler [" + this + "]. Can not create RememberMeSecurityContext :[" + e.getMessage() + "].";
			logger.trace(msg);
			addValidationProblem(msgContext, msg);
			if (logger.isTraceEnabled()) {
				logger.trace("createSecurityContext(MessageContext) - end");
			}
			return null;			
		}
	
	}


}
