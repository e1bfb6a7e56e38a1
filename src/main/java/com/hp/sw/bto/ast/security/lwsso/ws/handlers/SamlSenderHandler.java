/*
 * Creates signed SAML tokens on outgoing SOAP messages. configure loads the signing private key
 * and optional certificate from a key store named in an OutSaml object and derives the token
 * lifetime and the validityToSend threshold; invoke then takes the message's security context, or
 * one built from the effective user, and hands it with these values to
 * SAMLUtils.findOrCreateSAMLToken. Non-SOAP message contexts are rejected with
 * SecurityHandlersException.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.EffectiveUser;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutSaml;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.saml.SAMLUtils;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SamlSenderHandler extends BasicSecurityHandler {
	private static final Log logger = LogFactory.getLog(SamlSenderHandler.class);
    private String issuer;
    /**
     * Token lifetime in milliseconds, added to the current time to get the notOnOrAfter bound.
     */
    private long validityPeriod;
    private PrivateKey privateKey;
    private String sigalg;
    private Collection<Certificate> certs;
    /**
     * Derived in configure from the configured percentage; -1 and 0 are the special values set for
     * percentages outside 1 to 99.
     */
    private long validityToSend;

    private EffectiveUser effectiveUser;
	
    /* (non-Javadoc)
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler#configure(java.lang.Object)
	 */
	public void configure(Object obj) {
		if (obj instanceof OutSaml) {
			OutSaml outSaml = (OutSaml) obj;
            int validityToSendInPercent = outSaml.getValidityToSendInPercent();
			String filename = outSaml.getKeyStoreFileName();
			String storepass = outSaml.getKeyStorePassword();
			String encodedKeyStorePassword = null;
			KeyStoreType keyStoreTypeConf = outSaml.getKeyStoreType();
			com.hp.sw.bto.ast.security.lwsso.Constants.KeyStoreType keyStoreType = com.hp.sw.bto.ast.security.lwsso.Constants.KeyStoreType
					.valueOf(keyStoreTypeConf.value());
			String keyAlias = outSaml.getPrivateKeyAlias();
			String keypass = outSaml.getPrivateKeyPassword();
			String encodedPrivateKeyPassword = null;
			String certificateAlias = outSaml.getCertificateAlias();
            
            // Each password goes through SAMLUtils.choosePassword with a null encoded value, so
            // the plain configured value is the only one supplied.
            storepass = SAMLUtils.choosePassword(storepass, encodedKeyStorePassword, "encodedKeyStorePassword", "encodedKeyStorePassword");
            keypass = SAMLUtils.choosePassword(keypass, encodedPrivateKeyPassword, "privateKeyPassword", "encodedPrivateKeyPassword");
			
			effectiveUser = outSaml.getEffectiveUser();
			issuer = outSaml.getIssuer();
            validityPeriod = outSaml.getValidityPeriodInMilli();
            if (validityToSendInPercent <= 0) {
                 validityToSend = -1; // never create new token and send old one.
            } else if (validityToSendInPercent >= 100) {
                validityToSend = 0; // always create new token and send it. 
            } else {
                // The remaining fraction is computed in floating point to avoid integer division;
                // a 600000 ms period at 25 percent gives 600000 * 0.75 = 450000.
                validityToSend = (long)(validityPeriod * (1 - validityToSendInPercent/100.0));
            }
			sigalg = outSaml.getSigalg();
			try {
				// Any failure while loading the store, key or certificate, including a null
				// password from choosePassword or a non-private key under the alias, is rethrown
				// as LWSSOConfigurationException.
				KeyStore keyStore = SAMLUtils.getKeyStore(filename, storepass.toCharArray(), keyStoreType);
				privateKey = (PrivateKey) keyStore.getKey(keyAlias, keypass.toCharArray());
				if (certificateAlias != null) {
					// The list holds exactly one element, which is null when the alias is absent,
					// since KeyStore.getCertificate returns null then.
					certs = Arrays.asList(keyStore.getCertificate(certificateAlias));
				} else {
					certs = null;
				}
			} catch (Exception e) {
				throw new LWSSOConfigurationException(e);
			}
			
			return;
		}
		throw new LWSSOConfigurationException("Object must be instance of " + OutSaml.class.getName()
				+ ". Received " + obj.getClass().getName() + " instead.");
	}
	
	/* (non-Javadoc)
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicSecurityHandler#invoke(com.hp.sw.bto.ast.generichandlers.MessageContext)
	 */
	public void invoke(MessageContext msgContext) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("invoke(MessageContext) - start");
		}
		logMessageContext(msgContext);
        SecurityContext possibleSecurityContext = getSecurityContextOrNull(msgContext);
        SecurityContext securityContext = possibleSecurityContext;
        // An existing security context on the message wins over the configured effective user.
        if (securityContext == null) {
            securityContext = createSecurityContextUsingEffectiveUser(effectiveUser);
        }
        // The time is read once, so the start and notOnOrAfter dates are exactly validityPeriod
        // apart.
        long currentTime = System.currentTimeMillis();
        Date notOnOrAfter = new Date(currentTime + validityPeriod);
		if (msgContext instanceof SOAPMessageContext) {
			SAMLUtils.findOrCreateSAMLToken((SOAPMessageContext) msgContext, securityContext, 
                    issuer, new Date(currentTime), notOnOrAfter, 
                    privateKey, sigalg, certs, validityToSend);
		} else {
			// The security context is already resolved before this check, so a fallback context
			// may be built for a message that is then rejected.
			throw new SecurityHandlersException("Cannot create SAML Token, since the provided message context is not instance of "
					+ SOAPMessageContext.class.getName());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("invoke(MessageContext) - end");
		}
	}
	
}
