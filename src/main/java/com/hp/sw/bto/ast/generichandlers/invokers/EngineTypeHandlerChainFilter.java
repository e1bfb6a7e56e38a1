/*
 * Chain filter accepting a message only when its engine type is the configured constant,
 * restricting a chain to one host wrapper such as RESTCLIENT.
 */
package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;

public class EngineTypeHandlerChainFilter implements HandlerChainFilter {

    private final EngineType engineType;

    public EngineTypeHandlerChainFilter(EngineType engineType) {
        this.engineType = engineType;
    }

    public boolean accept(MessageContext messageContext) {
        return messageContext.getEngineType() == engineType;
    }
}
