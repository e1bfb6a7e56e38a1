package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chain for one direction; it applies to a message when every filter accepts it (with no filter,
 * to every message of its direction).
 */
public class HandlerChainInvoker {

    private final Direction direction;

    private final HandlerInvoker handlerInvoker;

    private final List<HandlerChainFilter> filters = new CopyOnWriteArrayList<HandlerChainFilter>();

    public HandlerChainInvoker(Direction direction, HandlerInvoker handlerInvoker) {
        this.direction = direction;
        this.handlerInvoker = handlerInvoker;
    }

    public void addFilter(HandlerChainFilter filter) {
        filters.add(filter);
    }

    public boolean accept(MessageContext messageContext) {
        if (messageContext.getDirection() != direction) {
            return false;
        }
        for (HandlerChainFilter filter : filters) {
            if (!filter.accept(messageContext)) {
                return false;
            }
        }
        return true;
    }

    public void invoke(MessageContext messageContext) throws Exception {
        handlerInvoker.invoke(messageContext);
    }
}
