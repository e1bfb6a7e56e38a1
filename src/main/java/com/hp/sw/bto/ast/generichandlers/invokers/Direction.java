/*
 * Message direction; selects which chain list GenericHandlersInvoker searches.
 */
package com.hp.sw.bto.ast.generichandlers.invokers;

public enum Direction {
    inbound, outbound
}
