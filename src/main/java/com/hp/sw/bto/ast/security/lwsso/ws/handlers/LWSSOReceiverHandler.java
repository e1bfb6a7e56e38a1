/*
 * Configures an LWSSO receiving handler from an InLwsso element, then builds or reuses an LWSSO
 * security context for each request and validates it. configure() picks the context configuration:
 * a new LWSSOContextConfig built from the handler's own validation element plus the global LWSSO
 * mode, or, when only a refid is given, the shared validation configuration from
 * LWSSOConfigurationManager. createSecurityContext() depends on the inherited contextConfig that
 * configure() sets, so configure() must run first. Every failure in createSecurityContext() is
 * recorded as a validation problem on the message context and yields null rather than an
 * exception.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives a request, creates LWSSOSecurityContext (if can not find SecurityContext in the request)
 * and validates it.
 */
public class LWSSOReceiverHandler extends BaseReceiverHandler {
    private static final Log logger = LogFactory.getLog(LWSSOReceiverHandler.class);
    /**
     * Built per handler instance and used only by createSecurityContext to create a context from
     * the HTTP request.
     */
    private final SecurityContextInternalFactory internalFactory = new SecurityContextInternalFactoryImpl();

    public void configure(Object configuration) {
        if (logger.isDebugEnabled()) {
            logger.trace("configure(Object) - start");
        }

        // Anything that is not an InLwsso is rejected with LWSSOConfigurationException.
        if(configuration instanceof InLwsso) {
            InLwsso inLwsso = (InLwsso)configuration;
            LWSSOValidationType createLwsso = inLwsso.getLWSSOValidation();
            // The handler's own validation element wins over a refid; when both are present the
            // refid is ignored.
            if(createLwsso != null) {
                logger.debug("Use lwsso configuration of handler");
                LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
                String mode = conf.getLWSSOMode();
                // The mode is read from the global configuration at configure time, so a later
                // change to the mode does not reach this handler's config.
                contextConfig = new LWSSOContextConfig(createLwsso, true, mode);
                // The base class is configured only after contextConfig is set, and only on the
                // two accepted branches.
                super.configure(configuration);
            } else if (inLwsso.getRefid() != null){
                logger.debug("Refid is not null, so use lwsso configuration of UI validation");
                LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
                // The refid value itself is not read; its presence alone selects the shared
                // validation configuration.
                contextConfig = conf.getLWSSOContextConfig();
                super.configure(configuration);
            }else {
                // Neither element nor refid: configuration fails and super.configure is never
                // reached.
                throw new LWSSOConfigurationException(
                        "Can not configure handler [" + this + "]. Configuration is empty.");
            }

            if (logger.isDebugEnabled()) {
                logger.debug("configure(Object) - end");
            }
            return;
        }else {
            throw new LWSSOConfigurationException("Object must be instance of " +
                    InLwsso.class.getName() + ". Received " +
                    configuration.getClass().getName() + " instead.");
        }
    } 
    
    /**
     * Returns a validated LWSSO context, or null when there is no configuration, creation fails,
     * or validation fails; only the last two record a validation problem.
     */
    protected SecurityContext createSecurityContext(MessageContext messageContext) {
        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - start");
        }

        // The cast requires the message context to carry a servlet request.
        HttpServletRequest httpRequest = (HttpServletRequest) messageContext.getRequest();
        // contextConfig is set in configure(); without it no context can be created
        if (contextConfig == null) {
            logger.warn("LWSSOReceiverHandler: Can not createSecurityContext since contextConfig is null. Handler [" + 
                    this + "].");
            return null;
        }

        // A context already stored on the request, for example by an earlier handler, is preferred
        // over building a new one.
        SecurityContext ret = SecurityContextUtils.getSecurityContext(httpRequest);

        // A non-LWSSO context can not be validated as LWSSO,
        // so set SecurityContext to null for this case.
        if ((ret != null) && !(ret instanceof LWSSOSecurityContext)) {
            if (logger.isTraceEnabled()) {
                logger.trace("securityContext is not null [" + ret + 
                        "] but not instanceof LWSSOSecurityContext. Handler [" +
                        this + "]" + " Should validate instanceof LWSSOSecurityContext. Set SecurityContext to null. RequestInfo is [" + 
                        LWSSOInternalUtils.getRequestInfo4Log(httpRequest) + "].");
            }
            // The stored context is also removed from the request, so later stages do not see the
            // non-LWSSO context.
            SecurityContextUtils.setSecurityContext(httpRequest, null);
            ret = null;
        }else {
            //if contextConfig is empty then set null so a new context is created
            if(ret instanceof LWSSOSecurityContext) {
                // An LWSSO context with an empty config is not reused; a fresh one is built from
                // this handler's config, though the stored one is left on the request.
                if(((LWSSOSecurityContext)ret).isContextConfigEmpty()) {
                    ret = null;
                }
            }

        }


        if (ret == null) {
            try {
                // The cast assumes contextConfig holds an LWSSOContextConfig, as both branches of
                // configure assign.
                ret = this.internalFactory.createLWSSOSecurityContext((LWSSOContextConfig)contextConfig, httpRequest);
            } catch (SecurityContextCreationException e) {
                String msg = "Handler [" + this + "]. Can not create LWSSO token :[" + e.getMessage() + "].";
                logger.trace(msg);
                // Creation failure is reported as a validation problem instead of propagating the
                // exception.
                addValidationProblem(messageContext, msg);
                if (logger.isTraceEnabled()) {
                    logger.trace("createSecurityContext(MessageContext) - end");
                }
                return null;
            }
        }

        if (!ret.validate(messageContext.getRequest(), messageContext.getResponse())) {
            // When the context reports no readable problems the string is null, so the generic
            // message below is used instead.
            String errMsg = BasicSecurityHandler.getValidationProblemsAsString(ret.getValidationProblems());
            if (errMsg == null) {
                errMsg = "LWSSO token is not valid.";
            }
            addValidationProblem(messageContext, "Handler [" + this + "]. " + errMsg);
            // An invalid context is removed from the request so no later step can pick it up.
            SecurityContextUtils.setSecurityContext(httpRequest, null);
            
            if (logger.isTraceEnabled()) {
                logger.trace("createSecurityContext(MessageContext) - end");
            }
            return null;
        }
    
        if (logger.isTraceEnabled()) {
            logger.trace("createSecurityContext(MessageContext) - end");
        }
        // The validated context is returned but not stored on the request by this method.
        return ret;
    }

}
