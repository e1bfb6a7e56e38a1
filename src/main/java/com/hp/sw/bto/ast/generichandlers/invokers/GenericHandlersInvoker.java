package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The inbound and outbound chains, each list in the order added (per-service chains, then the
 * default chain).
 */
public class GenericHandlersInvoker {

    private static final Log logger = LogFactory.getLog(GenericHandlersInvoker.class);

    private final List<HandlerChainInvoker> inbound = new CopyOnWriteArrayList<HandlerChainInvoker>();

    private final List<HandlerChainInvoker> outbound = new CopyOnWriteArrayList<HandlerChainInvoker>();

    public void addHandlerChainInvokerToInbound(HandlerChainInvoker invoker) {
        inbound.add(invoker);
    }

    public void addHandlerChainInvokerToOutbound(HandlerChainInvoker invoker) {
        outbound.add(invoker);
    }

    /**
     * Runs only the first chain that accepts the message, so the default chain (added last) is the
     * fallback, not an extra chain. The direction comes from the message; id is only a log label.
     * With throwExceptions a handler's exception goes up unchanged; without, it is logged.
     */
    public void runGenericHandlers(MessageContext messageContext, String id, boolean throwExceptions)
            throws Exception {
        List<HandlerChainInvoker> chains = messageContext.getDirection() == Direction.outbound ? outbound : inbound;
        for (HandlerChainInvoker chain : chains) {
            if (chain.accept(messageContext)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Running " + messageContext.getDirection() + " chain " + chain + " (id " + id
                            + ") for service [" + messageContext.getServicePattern() + "]");
                }
                try {
                    chain.invoke(messageContext);
                } catch (Exception e) {
                    if (throwExceptions) {
                        throw e;
                    }
                    logger.warn("Handler chain failed (id " + id + ")", e);
                }
                return;
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("No " + messageContext.getDirection() + " chain accepts service ["
                    + messageContext.getServicePattern() + "] (id " + id + ")");
        }
    }
}
