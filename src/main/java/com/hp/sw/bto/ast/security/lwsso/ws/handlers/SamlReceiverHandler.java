/*
 * Reads and checks signed SAML tokens carried in SOAP messages. configure turns an InSaml object
 * into a SAMLConfig holding a public key from a key store, or no key when the token's embedded key
 * is to be used, plus the issuer and that flag; the base configure then runs.
 * createSecurityContext passes the SOAP message and that config to the shared factory and returns
 * the context only when it validates, recording a validation problem otherwise; a non-SOAP message
 * context throws instead.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SignedSAMLSecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.saml.SAMLUtils;

import java.security.Key;

/**
 * The <code>SamlReceiverHandler</code> extract the SAML token from the SOAP
 * header.
 * 
 */
public class SamlReceiverHandler extends BaseReceiverHandler {
    private static final SecurityContextInternalFactory internalFactory = SecurityContextInternalFactoryImpl.getInstance();
    /**
     * Built by configure and passed to the factory as it stands; it stays null if configure never
     * ran.
     */
    private SignedSAMLSecurityContext.SAMLConfig samlConfig;

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#configure(java.lang.Object)
     */
    public void configure(Object obj) {
        if (obj instanceof InSaml) {
            InSaml inSamlType = (InSaml) obj;
            String keyStoreFileName = inSamlType.getKeyStoreFileName();
            String certificateAlias = inSamlType.getCertificateAlias();
            String keyStorePassword = inSamlType.getKeyStorePassword();
            String encodedKeyStorePassword = null;
            KeyStoreType keyStoreTypeConf = inSamlType.getKeyStoreType();
            // The key store type is converted even when no key store file is configured, so a null
            // key store type in the configuration makes value() throw NullPointerException.
            com.hp.sw.bto.ast.security.lwsso.Constants.KeyStoreType keyStoreType = com.hp.sw.bto.ast.security.lwsso.Constants.KeyStoreType
            .valueOf(keyStoreTypeConf.value());
            if (keyStorePassword != null && encodedKeyStorePassword != null) {
                throw new LWSSOConfigurationException(
                        "Only one of the following attributes can be populated: keyStorePassword, encodedKeyStorePassword.");
            }
            
            boolean validateUsingEmbededKey = inSamlType.isValidateUsingEmbededKey();
            
            Key pubkey;
    		// Two setups pass: a key store file with both alias and password, which loads the
    		// public key, or no file with validateUsingEmbededKey true, which leaves the key null.
    		// A file without alias or password, or neither a file nor the flag, is rejected.
    		if (keyStoreFileName != null) {
    			if (certificateAlias == null || keyStorePassword == null) {
    				throw new LWSSOConfigurationException(
    						"When keyStoreFileName is defined, it's mandatory to define certificateAlias and encodedKeyStorePassword.");
    			}
    			pubkey = SAMLUtils.getPublicKeyFromKeyStore(keyStoreFileName, certificateAlias, keyStorePassword, keyStoreType);
    		} else {
                pubkey = null;
    			if (!validateUsingEmbededKey) {
    				throw new LWSSOConfigurationException("Either keystore attributes must be populated"
    						+ " or validateUsingEmbededKey attribute must be true.");
    			}
    		}
    		
            String issuer = inSamlType.getIssuer();
          // A file together with validateUsingEmbededKey true is also accepted, so both the loaded
          // key and the flag reach the config.
          samlConfig = new SignedSAMLSecurityContext.SAMLConfig(pubkey, issuer, validateUsingEmbededKey);
			// super.configure runs only after samlConfig is set and every check has passed, so a
			// rejected configuration never reaches the base class.
			super.configure(obj);
            return;
          }
        throw new LWSSOConfigurationException("Object must be instance of " + InSaml.class.getName()
                + ". Received " + obj.getClass().getName() + " instead.");
    }

     /* (non-Javadoc)
      * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#createSecurityContext(com.hp.sw.bto.ast.generichandlers.MessageContext)
      */
     protected SecurityContext createSecurityContext(MessageContext msgContext) throws Exception {
        SecurityContext securityContext = null;
        if (msgContext instanceof SOAPMessageContext) {
            securityContext = internalFactory.createSAMLSecurityContext((SOAPMessageContext) msgContext,
                    samlConfig);
            if (securityContext == null) {
                // SAML token was not found
                addValidationProblem(msgContext, "SAML token was not found.");
                return null;
            }
            boolean validate = securityContext.validate(msgContext.getRequest(), msgContext.getResponse());
            if (validate) {
                // found and valid
                return securityContext;
            }
            // Not-found and failed validation both end in null with a recorded problem; only the
            // message differs.
            addValidationProblem(msgContext, "Validation of the SAML token failed.");
        } else {
            // Unlike a missing or invalid token, a non-SOAP context is thrown as an unchecked
            // SecurityHandlersException rather than recorded as a validation problem.
            throw new SecurityHandlersException("Cannot create SAML Token, since the provided message context is not instance of "
                    + SOAPMessageContext.class.getName());
        }
        return null;
    }

}
