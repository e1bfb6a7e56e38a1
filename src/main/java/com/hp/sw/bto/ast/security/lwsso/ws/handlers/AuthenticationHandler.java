package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 * BaseReceiverHandler.invoke flags requests of implementing handlers, even without a context.
 */
public interface AuthenticationHandler {
    /*
     * Marker interface: requests handled by an implementing receiver handler
     * are flagged as authentication handler requests.
     */
}
