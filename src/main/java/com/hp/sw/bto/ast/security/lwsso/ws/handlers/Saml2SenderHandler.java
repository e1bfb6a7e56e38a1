/*
 * Adds a SAML2 token to outgoing REST client calls as URL query parameters. configure reads an
 * OutSaml2 object into a Saml2ContextConfig and an effective user, and invoke relies on both. For
 * a RestClientMessageContext with global SAML2 support enabled, invoke takes the security context
 * already on the message or builds one from the effective user, asks the shared factory for a
 * SAML2 context from its data, and appends the resulting query parameters to the request URL.
 * Other message context types pass through with only logging.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.EffectiveUser;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutSaml2;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.RestClientMessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.SAML2SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.Saml2ContextConfig;

import java.net.URL;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opensaml.util.URLBuilder;
import org.opensaml.xml.util.Pair;

/**
 * Sender part of LWSSO handlers for SAML2 token propagation.
 * 
 *
 */
public class Saml2SenderHandler extends BasicSecurityHandler {

    private static final Log logger = LogFactory.getLog(Saml2SenderHandler.class);
    private EffectiveUser effectiveUser;
    private Saml2ContextConfig saml2ContextConfig;
    private static final SecurityContextInternalFactory internalFactory = SecurityContextInternalFactoryImpl
            .getInstance();

    /**
     * Unlike the receiver handlers, this does not call super.configure; both fields are replaced
     * on each call.
     */
    @Override
    public void configure(Object obj) {
        if (obj instanceof OutSaml2) {
            OutSaml2 os = (OutSaml2) obj;
            saml2ContextConfig = new Saml2ContextConfig(os.getSaml2Creation());
            effectiveUser = os.getEffectiveUser();
            return;
        }
        throw new LWSSOConfigurationException("Object must be instance of " + OutSaml2.class.getName()
                + ". Received " + obj.getClass().getName() + " instead.");

    }

    public void invoke(MessageContext msgContext) throws Exception {
        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - start");
        }
        logMessageContext(msgContext);
        if (msgContext instanceof RestClientMessageContext) {
            RestClientMessageContext restClientMessageContext = (RestClientMessageContext)msgContext;
            HttpServletRequest httpServletRequest = msgContext.getRequest();
            boolean enabledSAML2Support = LWSSOConfigurationManager.getInstance().getConfiguration()
                    .isEnabledSAML2Support();
            if (!enabledSAML2Support) {
                logger.warn("Can not support SAML2, since SAML2 support is not enabled. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                return;
            }
            // An existing security context on the message takes precedence; the configured
            // effective user is used only when none is present.
            SecurityContext possibleSecurityContext = getSecurityContextOrNull(msgContext);
            SecurityContext currentSecurityContext = possibleSecurityContext;
            if (currentSecurityContext == null) {
                currentSecurityContext = createSecurityContextUsingEffectiveUser(effectiveUser);
            }

            // This check runs after the fallback context is built, so
            // createSecurityContextUsingEffectiveUser is called even when the SAML2 configuration
            // is missing.
            if (saml2ContextConfig == null) {
                logger
                        .warn("Can not create securityContext - saml2ContextConfig is null. RequestInfo is ["
                                + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
                return;
            }

            if (logger.isTraceEnabled()) {
                logger.trace("Create securityContext by factory. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }

            SecurityContext newSecurityContext = internalFactory.createSAML2SecurityContext(
                    saml2ContextConfig, currentSecurityContext.getSecurityContextData());

            // The cast assumes the factory returned a SAML2SecurityContext; it receives the
            // current target URL as a string and the incoming servlet request.
            List<Pair<String, String>> queryParams = ((SAML2SecurityContext)newSecurityContext)
                    .getQueryParams(restClientMessageContext.getUrl().toString(), httpServletRequest);
            if (queryParams != null) {
                URL url = restClientMessageContext.getUrl();
                // URLBuilder parses the existing URL with its query, so current parameters are
                // kept and the token parameters are appended after them; a URL ending in ?a=1
                // keeps a=1 first.
                URLBuilder builder = new URLBuilder(url.toExternalForm());
                builder.getQueryParams().addAll(queryParams);
                restClientMessageContext.setUrl(new URL(builder.buildURL()));

                // These headers are set only when parameters were actually added to the URL.
                restClientMessageContext.setHeader("Cache-control", "no-cache, no-store");
                restClientMessageContext.setHeader("Pragma", "no-cache");
            } else {
                // A null list is only logged as a warning; the call goes on to the original URL
                // without a token and no exception is raised.
                logger.warn("Problem with sending of SAML2. Cannot create QueryParams. RequestInfo is ["
                        + LWSSOInternalUtils.getRequestInfo4Log(httpServletRequest) + "].");
            }

        }
        
        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - end");
        }
    }

}
