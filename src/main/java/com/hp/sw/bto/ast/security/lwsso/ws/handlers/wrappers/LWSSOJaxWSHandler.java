/*
 * Connects the JAX-WS handler base class to the shared InvocationManager, and replaces any failure
 * with a new SecurityHandlersException after logging it.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.wrappers.AbstractJaxWSHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class that plays as a wrapper for the jaxws handlers. Here we have the calls to runGenericHandlers
 */
public class LWSSOJaxWSHandler extends AbstractJaxWSHandler {

    private static final InvocationManager manager = WSInvocationManager.getInstance();

    private static final Log logger = LogFactory.getLog(LWSSOJaxWSHandler.class);

    protected void invoke(MessageContext messageContext, AbstractJaxWSHandler jaxWSHandler) throws Exception {
        // Passes null as the id on every call, unlike the Axis wrappers, which forward theirs.
        manager.runGenericHandlers(messageContext, null);
    }

    @Override
    protected boolean handleException(Exception e) {
        logger.warn("Exception occurred during the invocation", e);
        // Returns whatever the base class decides for the replacement exception, while the
        // original appears only in the log.
        return super.handleException(new SecurityHandlersException());
    }

}
