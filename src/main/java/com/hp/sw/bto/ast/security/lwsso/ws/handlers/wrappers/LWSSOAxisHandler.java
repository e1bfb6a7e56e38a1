/*
 * Connects the Axis handler base class to the shared InvocationManager, forwarding the message
 * context and chain id to runGenericHandlers.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.wrappers.AbstractAxisHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException;

import org.apache.axis.AxisFault;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class that plays as a wrapper for the axis handlers. Here we have the calls to runGenericHandlers
 */
public class LWSSOAxisHandler extends AbstractAxisHandler {

    private static final long serialVersionUID = -8810061137497122118L;

    /**
     * Fetched once when the class loads and shared by every instance, so all Axis handlers run the
     * same lazily built chain.
     */
    private static final InvocationManager manager = WSInvocationManager.getInstance();

    private static final Log logger = LogFactory.getLog(LWSSOAxisHandler.class);

    protected void invoke(MessageContext messageContext, String chainId) throws Exception {
        manager.runGenericHandlers(messageContext, chainId);
    }

    @Override
    protected void handleException(Exception e) throws AxisFault {
        logger.warn("Exception occurred during the invocation", e);
        // The original exception is logged above and replaced, so the base class never receives
        // it.
        super.handleException(new SecurityHandlersException());
    }
    
}
