package com.hp.sw.bto.ast.generichandlers;

/**
 * A handler in a chain. Implementations need a public no-arg constructor; one instance serves
 * every message of its chain.
 */
public interface GenericHandler {

    void configure(Object configuration);

    void invoke(MessageContext messageContext) throws Exception;
}
