package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.GenericHandler;
import com.hp.sw.bto.ast.generichandlers.MessageContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers of one chain, in configured order. The instances are shared by concurrent messages.
 */
public class HandlerInvoker {

    private final List<GenericHandler> handlers = new CopyOnWriteArrayList<GenericHandler>();

    public void addGenericHandler(GenericHandler handler) {
        handlers.add(handler);
    }

    /**
     * Runs every handler; the first exception stops the chain and goes up unchanged. Whether a
     * handler is enabled is its own business (sender handlers have no enabled flag).
     */
    public void invoke(MessageContext messageContext) throws Exception {
        for (GenericHandler handler : handlers) {
            handler.invoke(messageContext);
        }
    }
}
