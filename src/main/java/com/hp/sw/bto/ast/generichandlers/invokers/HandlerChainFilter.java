package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;

/**
 * Decides whether a chain applies to a message.
 */
public interface HandlerChainFilter {

    boolean accept(MessageContext messageContext);
}
