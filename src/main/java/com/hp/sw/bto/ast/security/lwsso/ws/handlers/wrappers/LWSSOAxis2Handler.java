/*
 * Connects the Axis2 handler base class to the shared InvocationManager. Each invoke passes the
 * message context and chain id to runGenericHandlers, and each failure is logged here and replaced
 * by a new SecurityHandlersException before the base class handles it.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.wrappers.AbstractAxis2Handler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.SecurityHandlersException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.engine.Handler;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class that plays as a wrapper for the axis2 handlers. Here we have the calls to runGenericHandlers
 */
public class LWSSOAxis2Handler extends AbstractAxis2Handler {

    private static final InvocationManager manager = WSInvocationManager.getInstance();

    private static final Log logger = LogFactory.getLog(LWSSOAxis2Handler.class);

    protected void invoke(MessageContext msgContext, String id) throws Exception {
        manager.runGenericHandlers(msgContext, id);
    }

    @Override
    protected Handler.InvocationResponse handleException(Exception e) throws AxisFault {
        logger.warn("Exception occurred during the invocation", e);
        // The base class sees only the new exception, never the original cause, which appears only
        // in the log line above.
        return super.handleException(new SecurityHandlersException());
    }

}
