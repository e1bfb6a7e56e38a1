/*
 * Adds signature checking to a SAML security context. The constructor stores a SAMLConfig holding
 * a key, an issuer and a flag for the embedded key, and validate passes those three values to the
 * token's verify call. A SAMLException or LWSSOSamlException from verify becomes false instead of
 * propagating, so callers only get a yes or no answer.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.lwsso.saml.LWSSOSamlException;
import com.hp.sw.bto.ast.security.lwsso.saml.SAMLTokenParser;

import java.security.Key;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.SAMLException;

/**
 * SignedSAMLSecurityContext
 * The class extends SAMLSecurityContext and adds the signature verification configuration
 *
 */
public class SignedSAMLSecurityContext extends SAMLSecurityContext {

	private static final long serialVersionUID = -3704651393366187996L;
	private SAMLConfig config = null;

	protected SignedSAMLSecurityContext (
			SOAPMessageContext msgContext,
			SAMLConfig config) 
	throws SecurityContextCreationException 
	{
			super (msgContext);
			this.config = config;
	}

	@Override
	public boolean validate(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		// The cast assumes the inherited samlToken is a SAMLTokenParser; any other type throws
		// ClassCastException here instead of returning false.
		SAMLTokenParser tokenParser = (SAMLTokenParser)samlToken;

		try {
			tokenParser.verify(config.pubKey, config.issuer, config.validateUsingEmbededKey);
		} 
		catch (SAMLException e) {
			return false;
		}
		catch (LWSSOSamlException e) {
			return false;
		}

		return true;
	}

	/**
	 * Holds the verification settings, which are set once in the constructor and have no setters;
	 * validate reads the private fields directly, which Java allows for a nested class.
	 */
	public static class SAMLConfig {
		private static final Log logger = LogFactory.getLog(SAMLConfig.class);
		private Key pubKey;
		private String issuer;
		private boolean validateUsingEmbededKey;

		/**
		 * CTOR
		 * 
		 * @param ipubkey The public key for signing
		 * @param iIssuer The issuer string
		 * @param ivalidateUsingEmbededKey True if to use embedded key, otherwise use pubKey
		 */
		public SAMLConfig(Key ipubkey, String iIssuer, boolean ivalidateUsingEmbededKey) {
			pubKey = ipubkey;
			issuer = iIssuer;
			validateUsingEmbededKey = ivalidateUsingEmbededKey;
			// A null key is accepted and logged as the text null.
			if (logger.isDebugEnabled()) {
				logger.debug("Building new " + this.getClass().getName());
				logger.debug("pubKey = " + ((pubKey == null) ? "null" : pubKey.toString()));
				logger.debug("validateUsingEmbededKey = " + validateUsingEmbededKey);
			}
		}

	}

}
