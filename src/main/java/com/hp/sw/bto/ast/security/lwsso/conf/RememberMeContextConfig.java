/*
 * Extends the basic LWSSO context settings with remember-me options: a secure-cookie flag, client
 * IP validation and an expiration period. It can be built from a validation type, an enabled flag
 * and a mode, or copied from an existing LWSSOContextConfig. The short constructors delegate with
 * false, false and 0.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RememberMeContextConfig extends LWSSOContextConfig {

	private static final long serialVersionUID = 191040143938431564L;

	/**
	 * Logs under the LWSSOContextConfig category, so these messages follow that class's log level.
	 */
	private static final Log logger = LogFactory.getLog(LWSSOContextConfig.class);

	private boolean secureHTTPCookie;
	private boolean clientIPValidation;

	public RememberMeContextConfig(LWSSOValidationType lwssoType, boolean enabled, String mode,
			boolean secureHTTPCookie, boolean clientIPValidation, int expirationPeriod) {
		super(lwssoType, enabled, mode);
		if (logger.isDebugEnabled()) {
			logger.debug("RememberMeContextConfig() - start");
		}

		this.secureHTTPCookie = secureHTTPCookie;
		logger.debug("secureHTTPCookie is [" + secureHTTPCookie + "]");
		this.clientIPValidation = clientIPValidation;
		logger.debug("clientIPValidation is [" + clientIPValidation + "]");
		// The expiration period goes through the inherited setter rather than a field of this
		// class.
		setExpirationPeriod(expirationPeriod);
		logger.debug("expirationPeriod is [" + expirationPeriod + "]");
	}

	public RememberMeContextConfig(LWSSOValidationType lwssoType, boolean enabled, String mode) {
		// Defaults are no secure cookie, no IP validation and a period of 0. This constructor's
		// debug line appears after the delegated constructor's own logging.
		this(lwssoType, enabled, mode, false, false, 0);
		if (logger.isDebugEnabled()) {
			logger.debug("RememberMeContextConfig(lwssoType, enabled, mode)");
		}
	}

	/**
	 * Copies the base settings from an existing context config, then adds the remember-me options
	 * on top.
	 */
	public RememberMeContextConfig(LWSSOContextConfig lwssoContextConfig, boolean secureHTTPCookie,
			boolean clientIPValidation, int expirationPeriod) {
		super(lwssoContextConfig);
		if (logger.isDebugEnabled()) {
			logger.debug("RememberMeContextConfig() - start");
		}

		this.secureHTTPCookie = secureHTTPCookie;
		logger.debug("secureHTTPCookie is [" + secureHTTPCookie + "]");
		this.clientIPValidation = clientIPValidation;
		logger.debug("clientIPValidation is [" + clientIPValidation + "]");
		setExpirationPeriod(expirationPeriod);
		logger.debug("expirationPeriod is [" + expirationPeriod + "]");
	}

	public RememberMeContextConfig(LWSSOContextConfig lwssoContextConfig) {
		// Same defaults as the short constructor above, applied on top of a copied base config.
		this(lwssoContextConfig, false, false, 0);
		if (logger.isDebugEnabled()) {
			logger.debug("RememberMeContextConfig(lwssoContextConfig");
		}
	}

	/**
	 * Returns this class's own flag, which overrides whatever isSecureHTTPCookie reports in the
	 * parent class.
	 */
	@Override
	public boolean isSecureHTTPCookie() {
		return secureHTTPCookie;
	}

	public boolean isClientIPValidation() {
		return clientIPValidation;
	}

}
