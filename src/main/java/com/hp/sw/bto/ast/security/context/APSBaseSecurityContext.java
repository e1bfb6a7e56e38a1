/*
 * Wraps string tokens for transport and checks them on the way back. getEncryptedValue passes
 * plain text through addTokenIntegrity and then the configured encryptor. parseToken decrypts with
 * the configured decryptor and splits the decrypted text into an optional leading mac section, the
 * token body and an optional trailing marker. It then lets checkTokenIntegrity decide whether the
 * body is returned. Every failure path yields null rather than throwing, and integrity failures
 * are also recorded through addValidationProblem.
 */
package com.hp.sw.bto.ast.security.context;

import com.hp.sw.bto.ast.security.lwcrypto.LWCrypto;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoUtils;
import com.hp.sw.bto.ast.security.lwcrypto.LWMAC;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;

import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds encryption, decryption and integrity helpers on top of LWSSOSecurityContext for subclasses;
 * both constructors only delegate to the parent.
 */
public class APSBaseSecurityContext extends LWSSOSecurityContext {

    private static final long serialVersionUID = 8252710741405908794L;

    private static final Log logger = LogFactory.getLog(APSBaseSecurityContext.class);

    /**
     * constructor.
     */
    protected APSBaseSecurityContext(LWSSOContextConfig contextConfig) throws SecurityContextCreationException {
        super(contextConfig);
    }

    /**
     * constructor.
     */
    public APSBaseSecurityContext(LWSSOContextConfig contextConfig, SecurityContextData securityContextData)
            throws SecurityContextCreationException {
        super(contextConfig, securityContextData);
    }

    /**
     * build the ValidationPoint Id token string.
     *
     * @param validationPointID - the value of vpid.
     * @return token string.
     */
    protected String buildValidationPointIDToken(String validationPointID) {
        // Null input leaves the builder empty, so the method returns null; otherwise the result is
        // "VPID=" followed by the id, e.g. "VPID=42" for "42".
        String ret = null;
        StringBuilder token = new StringBuilder();
        if (validationPointID != null) {
            token.append("VPID");
            token.append("=");
            token.append(validationPointID);
        }
        if (token != null && token.length() > 0) {
            ret = token.toString();
        }
        return ret;
    }

    /**
     * parse the Token string.
     *
     * @param token to parse.
     * @return  plain text
     */
    protected String parseToken(String token) {
        String ret = null;

        LWSSOContextConfig contextConfig = getContextConfig();

        String decryptedText = null;

        // A null token skips decryption, so decryptedText stays null and the method returns null.
        if (token != null) {
            LWCrypto decryptor = contextConfig.getDecryptor();

            try {
                if (decryptor != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("decrypt token value [" + token + "] with Decryptor [" + decryptor + "] from contextConfig ["
                                + contextConfig + "].");
                    }
                    // A decryption failure raises LWCryptoException, caught below; decryptedText
                    // then stays null and null is returned without recording a validation problem.
                    decryptedText = decryptor.decrypt(token);
                    if (logger.isDebugEnabled()) {
                        logger.debug("Success decrypt to token cookie value [" + token + "] to [" + decryptedText + "].");
                    }
                } else {
                    decryptedText = null;
                    logger.warn("cannot decrypt token from token [" + token + "]. decryptor is null. "
                            + "Please verify your crypto configration.");
                }
            } catch (LWCryptoException e) {
                String logStr = "cannot decrypt token from token [" + token + "]. Decryptor [" + decryptor + "]. Crypto problem.";
                logger.debug(logStr + "[" + e.getMessage() + "].");
                logger.debug(logStr, e);
            }
        }

        if (decryptedText != null) {
            String macToken = null;
            String tokenCandidate = null;
            boolean macTokenShouldExist = false;
            String macTokenShouldExistTokenCandidate = null;

            // decrypted text layout: [mac=<mac>>]<token>[>mte...]
            int startTokenIndex = 0;
            // The body ends at the last '>', since the optional trailing section follows it; for
            // "mac=ABC>tme=5>mte" the last '>' is at index 13.
            int endTokenIndex = decryptedText.lastIndexOf(">");

            // The mac prefix counts only when the first '>' is at or after index 4, just past
            // "mac="; in the example the first '>' is at 7, so the body starts at 8 and macToken
            // is "ABC" (indices 4 to 6).
            if (decryptedText.startsWith("mac") && decryptedText.indexOf(">") >= "mac".length() + "=".length()) {
                startTokenIndex = decryptedText.indexOf(">") + 1;
                macToken = decryptedText.substring("mac".length()
                        + "=".length(), startTokenIndex - 1);
            }
            // When the last '>' lies before the body start, there is no trailing section and the
            // body runs to the end. For "mac=ABC>tme=5" the only '>' is at 7, before 8. With no
            // '>' at all, lastIndexOf gives -1 and the same path is taken.
            if (endTokenIndex >= startTokenIndex) {
                macTokenShouldExistTokenCandidate = decryptedText.substring(endTokenIndex + 1);
                // A trailing section starting with "mte" makes checkTokenIntegrity reject the body
                // if no mac section was found; in the first example the suffix is "mte".
                if (macTokenShouldExistTokenCandidate.startsWith("mte")) {
                    macTokenShouldExist = true;
                }
            } else {
                endTokenIndex = decryptedText.length();
            }

            // In the first example this yields "tme=5".
            tokenCandidate = decryptedText.substring(startTokenIndex, endTokenIndex);

            // On failure, the whole decrypted text is recorded as a validation problem and ret
            // stays null.
            if (checkTokenIntegrity(macToken, tokenCandidate, macTokenShouldExist)) {
                ret = tokenCandidate;
            } else {
                String validationProblem = "checking of the token integrity failed [" + decryptedText + "].";
                logger.debug(validationProblem);
                addValidationProblem(validationProblem);
            }
        }

        return ret;
    }

    /**
     * compare mac token to mac of token value.
     *
     * @param macToken which was received with token
     * @param token is the token value
     * @param macTokenShouldExist indicates if MAC is suppose to be sent with token
     * @return if the integrity check is succeeded
     */
    protected boolean checkTokenIntegrity(String macToken, String token, boolean macTokenShouldExist) {
        if (logger.isDebugEnabled()) {
            logger.debug("checkTokenIntegrity() - start");
        }
        boolean ret = false;

        // The setting value "disabled" bypasses every check and returns true; any other value,
        // null included, enforces them.
        if (!"disabled".equals(contextConfig.getCheckIntegrity())) {

            // A body whose trailer demanded a mac but which arrived without one is rejected at
            // once.
            if (macTokenShouldExist && macToken == null) {
                logger.debug("cannot check Token Integrity; macToken should exist but it is empty.");

                if (logger.isDebugEnabled()) {
                    logger.debug("checkTokenIntegrity() - end. Ret [" + ret + "].");
                }
                return ret;
            }

            if (macToken != null) {
                LWMAC mac = contextConfig.getMac();
                if (mac != null) {
                    try {
                        // The expected mac is the configured digest of the body, Base64-encoded
                        // and read as UTF-8, and it must equal the received text exactly, case
                        // included.
                        byte[] macResult = mac.createDigest(token);
                        byte[] macResultBase64 = LWCryptoUtils.base64Encode(macResult);

                        String receivedMac = new String(macResultBase64, "UTF-8");

                        if (logger.isDebugEnabled()) {
                            logger.debug("Success to create macResult [" + receivedMac + "] with mac [" + mac + "].");
                        }

                        if (macToken.equals(receivedMac)) {
                            logger.debug("The MAC token is exist and it is equal to calculated MAC. The integrity is passed");
                            ret = true;
                        } else {
                            logger.debug("The MAC token is exist and it is NOT equal to calculated MAC. The integrity is NOT passed");
                        }
                    } catch (LWCryptoException e) {
                        // Crypto or encoding failures are only logged and leave ret false, so the
                        // token is rejected.
                        logger.warn("Can not check token integrity for token [" + token + "] with mac [" + mac + "], crypto problem.",
                                e);
                    } catch (UnsupportedEncodingException e) {
                        logger.warn("Can not check token integrity for token [" + token + "] with mac [" + mac + "].", e);
                    }
                } else {
                    // A received mac with no configured mac object cannot be verified, so the
                    // token is rejected.
                    logger.warn("Can not check token integrity for token [" + token + "]. Mac is null. "
                            + "Please verify your crypto configration.");
                }
            } else {
                // Without a received mac and without an "mte" trailer, the body is accepted
                // unchecked.
                logger.debug("The MAC token does not exist. Should suppose that integrity is passed");
                ret = true;
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Suppose that integrity is passed, since checkIntegrity [" + contextConfig.getCheckIntegrity() + "].");
            }
            ret = true;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("checkTokenIntegrity() - end. Ret [" + ret + "].");
        }
        return ret;
    }

    /**
     * add token integrity to the plain text and encrypt it.
     *
     * @param plainText to encrypt
     * @return encrypted value, or null if it cannot be encrypted
     */
    protected String getEncryptedValue(String plainText) {
        if (logger.isDebugEnabled()) {
            logger.debug("getEncryptedValue() - start");
        }
        String ret = null;
        String encryptedValue = null;

        // Null or empty input skips all work and returns null.
        if (plainText != null && plainText.length() > 0) {
            LWCrypto encryptor = contextConfig.getEncryptor();

            try {
                // Whatever addTokenIntegrity adds is encrypted along with the text. This step runs
                // even when the encryptor is null, and that case then returns null.
                plainText = addTokenIntegrity(plainText);
                if (encryptor != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("encrypt Token [" + plainText + "] with encryptor [" + encryptor + "] from contextConfig ["
                                + contextConfig + "].");
                    }
                    encryptedValue = encryptor.encrypt(plainText);
                } else {
                    encryptedValue = null;
                    logger.warn("cannot encrypt token [" + plainText + "], encryptor is null. "
                            + "Please verify your crypto configration.");
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Success to encrypt token [" + plainText + "] to [" + encryptedValue + "].");
                }
            } catch (LWCryptoException e) {
                // An LWCryptoException from either addTokenIntegrity or encrypt is logged at debug
                // level only and leaves the result null.
                String logStr = "cannot encrypt token [" + plainText + "] with encryptor [" + encryptor + "], crypto problem.";
                logger.debug(logStr + "[" + e.getMessage() + "].");
                logger.debug(logStr, e);
            }
        }

        ret = encryptedValue;
        if (logger.isDebugEnabled()) {
            logger.debug("getToken() - end. Ret is [" + ret + "].");
        }
        return ret;
    }
}
