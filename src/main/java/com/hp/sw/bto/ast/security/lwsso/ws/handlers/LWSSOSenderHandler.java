/*
 * Configures an LWSSO sending handler from an OutLwsso element and, on each outgoing call, makes
 * sure the message carries an LWSSO cookie. configure() stores the optional effective user and
 * picks a creation configuration: the handler's own creation element with the global mode, or the
 * shared creation configuration when only a refid is given. Unlike the receiver, configure()
 * accepts an OutLwsso with neither, leaving contextConfig null. invoke() branches on the security
 * context already attached to the message: none, an LWSSO context, or any other kind. Except when
 * an LWSSO context is forwarded unchanged, it goes through createLWSSOAndAddCookie, which converts
 * the context's data into a new LWSSO context and adds it as a cookie.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.EffectiveUser;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutLwsso;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextCreationException;
import com.hp.sw.bto.ast.security.context.SecurityContextFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactory;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.TokenBasedSecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds an LWSSO cookie to the outgoing message, creating the LWSSOSecurityContext when needed.
 */
public class LWSSOSenderHandler extends CookieSenderHandler {
    
    private static final Log logger = LogFactory.getLog(LWSSOSenderHandler.class);

    /**
     * Identity used only when no security context arrives; null when the OutLwsso element has
     * none.
     */
    private EffectiveUser effectiveUser = null;
    /**
     * This class keeps its own creation config; null means no creation element or refid was
     * configured.
     */
    private LWSSOContextConfig contextConfig = null;
	/**
	 * Static, so all instances of this handler share the same factories.
	 */
	private static final SecurityContextFactory securityContextFactory =
        SecurityContextFactoryUtils.getSecurityContextFactory();
    private static final SecurityContextInternalFactory securityContextInternalFactory = SecurityContextInternalFactoryImpl.getInstance();

    public void configure(Object configuration) {
        if (logger.isDebugEnabled()) {
            logger.debug("configure(Object) - start");
        }

        if(configuration instanceof OutLwsso){
            OutLwsso outLwsso = (OutLwsso)configuration;
            // Read before the creation branch, so it is stored whichever way the configuration is
            // chosen.
            effectiveUser = outLwsso.getEffectiveUser(); 

            LWSSOCreationType createLwssoType = outLwsso.getLWSSOCreation();
            if(createLwssoType != null) {
                logger.debug("Use lwsso configuration of handler");
                LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
                String mode = conf.getLWSSOMode();
                contextConfig = new LWSSOContextConfig(createLwssoType, true, mode);
            } else if (outLwsso.getRefid() != null){
                logger.debug("Refid is not null, so use lwsso configuration of UI creation");
                LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
                contextConfig = conf.getCreationContextConfig();
            }
            if (logger.isDebugEnabled()) {
                logger.debug("effectiveUser = " + (effectiveUser == null ? "null" : "Username: " + effectiveUser.getUsername() + " Customer: " + effectiveUser.getCustomer()));
            }
            if (logger.isDebugEnabled()) {
                logger.debug("configure(Object) - end");
            }
            return;
        }else {
            // Any other object type is rejected with LWSSOConfigurationException.
            throw new LWSSOConfigurationException("Object must be instance of " +
                            OutLwsso.class.getName() + ". Received " +
                            configuration.getClass().getName() + " instead.");
        }
        
    }

  
    public void invoke(MessageContext msgContext) throws Exception {
        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - start");
        }

        logMessageContext(msgContext);

        // Null here means no security context came with the message, so one must be made from
        // configuration.
        SecurityContext securityContext = getSecurityContextOrNull(msgContext);
        
        if (securityContext == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("No security context arrived. Try to create LWSSOSecurityContext.");
            }
            // Both are required in this branch: the effective user supplies the identity and
            // contextConfig the LWSSO settings.
            if(contextConfig == null || effectiveUser == null){
                throw new SecurityHandlersException("No security context found AND either lwsso or effective-user configuration is empty.");
            }

        	
            // A plain context is built from username and customer first, then converted into an
            // LWSSO context by the shared helper.
            SecurityContext tmpSecurityContext = this.securityContextFactory.createSecurityContext(effectiveUser.getUsername(), effectiveUser.getCustomer());
            createLWSSOAndAddCookie(msgContext, tmpSecurityContext);
        } else if (securityContext instanceof LWSSOSecurityContext) { //token based, can be added as is
        	// The effective user is ignored whenever a context arrived; it is only reported in the
        	// log.
        	if(effectiveUser != null){
                logger.info("Effective user configuration is populated. It cannot be used, when SecurityContext is going to be reused.");            	    
        		
        	}
        	
            // Without a creation config the existing token is forwarded unchanged; the cast
            // requires that the LWSSOSecurityContext be a TokenBasedSecurityContext.
            if (this.contextConfig == null) {
                logger.trace("LWSSOSecurityContext arrived. Add it as cookie");
                addCookie(msgContext, (TokenBasedSecurityContext)securityContext);
            } else {
                // With a creation config the arriving LWSSO context is rebuilt from its data using
                // this handler's settings.
                createLWSSOAndAddCookie(msgContext, securityContext);
            }
            
        } else { //we have universal security context, need to create corresponding LWSSOSecurityContext
            if (logger.isDebugEnabled()) {
                logger.debug("Non-LWSSOSecurityContext arrived. Try to create LWSSOSecurityContext from it.");
            }
            // A non-LWSSO context can only be converted when a creation config exists, so its
            // absence is a hard error.
            if (this.contextConfig == null) {
                throw new SecurityHandlersException("Non-LWSSOSecurityContext arrived and LWSSOSecurityContext is required, but lwsso element is missed in the configuration");
            } 
            createLWSSOAndAddCookie(msgContext, securityContext);
        }

        if (logger.isTraceEnabled()) {
            logger.trace("invoke(MessageContext) - end");
        }
    }


    /**
     * Creates LWSSOSecurityContext from the provided one and adds it as cookie.
     * @param msgContext MessageContext of the call
     * @param securityContext Initial security context
     * @throws SecurityContextCreationException
     */
   private void createLWSSOAndAddCookie(MessageContext msgContext, SecurityContext securityContext) 
    throws SecurityContextCreationException {
        if (logger.isTraceEnabled()) {
            logger.trace("createLWSSOAndAddCookie(MessageContext, SecurityContext) - start");
        }
    
        // Only getSecurityContextData of the incoming context is carried over; the rest of the new
        // context comes from contextConfig.
        TokenBasedSecurityContext cookieSecurityContext =
            (TokenBasedSecurityContext) this.securityContextInternalFactory.createLWSSOSecurityContext(
                    this.contextConfig,
                    securityContext.getSecurityContextData());
        
        // A null result from the factory is turned into a SecurityHandlersException instead of
        // silently sending no cookie.
        if (cookieSecurityContext != null) {
            addCookie(msgContext, cookieSecurityContext);
            if (logger.isTraceEnabled()) {
                logger.trace("createLWSSOAndAddCookie(MessageContext, SecurityContext) - end");
            }
            return;
        }
    
        throw new SecurityHandlersException("Failed to create LWSSOSecurityContext");
    }

}
