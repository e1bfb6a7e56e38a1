/*
 * Attaches basic authentication username and password to outgoing messages. configure checks the
 * OutBasicAuthentication element and stores static credentials, the effective user and two flags;
 * it forces user details off. invoke calls addCredentialsToMessageContext. That either always sets
 * the static credentials, or calls addDynamicCredentials. addDynamicCredentials prefers the
 * credentials of a BASecurityContext on the message and falls back to the static ones. If both are
 * missing it throws SecurityHandlersException.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.EffectiveUser;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutBasicAuthentication;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.security.context.BASecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.saml.SAMLUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicAuthenticationSenderHandler extends BasicSecurityHandler {
    private static final Log logger = LogFactory.getLog(BasicAuthenticationSenderHandler.class);

    private static final long serialVersionUID = -1178152795256228813L;

    /**
     * Static credentials from configuration. They are used always or as a fallback, depending on
     * alwaysUseStaticCredentials.
     */
    private String baUsername;
    private String baPassword;
    private boolean includeUserDetails;
    private boolean alwaysUseStaticCredentials;
    /**
     * Used only to build a security context when none is found and user details are included.
     */
    private EffectiveUser effectiveUser;

    @Override
    public void configure(Object obj) {
        if (obj instanceof OutBasicAuthentication) {
            OutBasicAuthentication outBasicAuthentication = (OutBasicAuthentication) obj;

            // encPassword is always null, so this check never fails
            String password = outBasicAuthentication.getPassword();
            String encPassword = null;
            if (password != null && encPassword != null) {
                throw new SecurityHandlersException(
                        "Only one of the following attributes can be populated: password, encrypted-password ");
            }

            baUsername = outBasicAuthentication.getUsername();
            // A username without a password is rejected. So when baUsername is non-null,
            // baPassword is non-null too.
            if (baUsername != null && password == null) {
                throw (new LWSSOConfigurationException(
                        "If username is populated, either password or encrypted-password must be populated"));
            }

            effectiveUser = outBasicAuthentication.getEffectiveUser();
            baPassword = password;
            includeUserDetails = outBasicAuthentication.isIncludeUserDetails();
            // Forced off with a warning, so the configured value is never kept.
            if (includeUserDetails) {
                includeUserDetails = false;
                logger.warn("LWSSO does not support user details information in Basic Authentication.");
            }
            alwaysUseStaticCredentials = outBasicAuthentication.isAlwaysUseStaticCredentials();

            // Empty strings count as missing here. For example, username "svc" with password ""
            // throws, while the earlier check alone would have accepted it.
            if (alwaysUseStaticCredentials
                    && (baUsername == null || baUsername.equals("") || password == null || password.equals(""))) {
                throw new LWSSOConfigurationException(
                        "When alwaysUseStaticCredentials is set to true, it's mandatory to populate both username and password");
            }

            if (logger.isDebugEnabled()) {
                logger.debug("Configuring " + getClass().getName());
                logger.debug("baUsername = " + baUsername);
                // Only whether a password is present is logged, never its value.
                logger.debug("baPassword = " + (baPassword == null ? "null" : "not null"));
                logger.debug("includeUserDetails = " + includeUserDetails);
                logger.debug("alwaysUseStaticCredentials = " + alwaysUseStaticCredentials);
                logger.debug("effectiveUser = "
                        + (effectiveUser == null ? "null" : "Username: " + effectiveUser.getUsername() + " Customer: "
                                + effectiveUser.getCustomer()));
            }

        } else {
            throw (new LWSSOConfigurationException("Object must be instance of " + OutBasicAuthentication.class.getName()
                    + ". Received " + obj.getClass().getName() + " instead."));
        }
    }

    /**
     * Adds the basic authentication credentials to the outgoing message and,
     * if configured, a token with user details.
     * 
     * @throws Exception
     */
    public void invoke(MessageContext msgContext) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("invoke(MessageContext) - start");
        }

        logMessageContext(msgContext);

        // The returned context, if any, is reused below instead of looking it up again.
        SecurityContext context = addCredentialsToMessageContext(msgContext);

        // Try to add SAML Token with user details information
        if (includeUserDetails) {
            if (debug)
                logger.debug("Trying to add token with User Details");

            if (context == null) {
                context = getSecurityContextOrNull(msgContext);
                if (context == null) {
                    context = createSecurityContextUsingEffectiveUser(effectiveUser);
                }
            }
            if (msgContext instanceof SOAPMessageContext) {
                SAMLUtils.findOrCreateSAMLToken(
                        (SOAPMessageContext) msgContext, context, "SharedSecurity", null,
                        null, null, null, null, -1L);
            } else {
                throw new SecurityHandlersException("Cannot include user details, since the provided message context is not instance of " + SOAPMessageContext.class.getName());
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("invoke(MessageContext) - end");
        }
    }

    /**
     * Adds the username and password to the message context.
     * @param msgContext
     * @return the security context of the message when dynamic credentials are used, null otherwise
     */
    private SecurityContext addCredentialsToMessageContext(MessageContext msgContext) {
        SecurityContext context = null;
        // In static mode the message's own context is ignored and null is returned.
        if (alwaysUseStaticCredentials) {
            if (debug)
                logger.debug("Using static credentials, since alwaysUseStaticCredentials is set.");
            msgContext.setUsername(baUsername);
            msgContext.setPassword(baPassword);
        } else {
            context = addDynamicCredentials(msgContext);
        }

        return context;
    }

    private SecurityContext addDynamicCredentials(MessageContext msgContext) {
        // The context getSecurityContextOrNull yields for this message may be null. That case,
        // like any context that is not a BASecurityContext, leaves the dynamic username null.
        SecurityContext context = getSecurityContextOrNull(msgContext);
        String contextBaUser = null;
        String contextBaPassword = null;
        if (context != null && context instanceof BASecurityContext) {
            BASecurityContext baContext = (BASecurityContext) context;
            contextBaUser = baContext.getUsername();
            contextBaPassword = baContext.getPassword();
        }
        // A username of only whitespace, such as "  ", trims to "" and counts as missing, so the
        // static credentials are tried.
        if (contextBaUser == null || "".equals(contextBaUser.trim())) {
            // If bundled security context doesn't contain dynamic credentials
            // check if static credentials
            // exist
            if (baUsername != null) {
                if (debug)
                    logger.info("Using static credentials, since dynamic credentials are not populated.");
                msgContext.setUsername(baUsername);
                // baPassword is non-null here, because configure rejects a username without a
                // password.
                msgContext.setPassword(baPassword);
            } else {
                throw new SecurityHandlersException("Neither static, not dynamic credentials are populated");
            }
        } else {
            if (debug)
                logger.info("Using dynamic credentials, since dynamic credentials are populated.");
            // The dynamic password is used as the context returns it. Only the username was
            // checked for blankness.
            msgContext.setUsername(contextBaUser);
            msgContext.setPassword(contextBaPassword);
        }
        // The found context is returned even when the static fallback supplied the credentials.
        return context;
    }
}
