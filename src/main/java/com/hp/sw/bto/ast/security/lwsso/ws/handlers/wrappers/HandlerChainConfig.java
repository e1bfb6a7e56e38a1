/*
 * Holds one configured handler chain: its direction, the handlers built from a configuration
 * element, and optional service-pattern and engine-type filters. It turns these into a
 * HandlerChainInvoker. Each constructor fixes the direction and builds the handlers at once
 * through HandlerConfig, and only the three-argument constructors add filters. Every invoker made
 * by createHandlerChainInvoker shares this object's single HandlerInvoker, so the same handler
 * instances serve all of them.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.HandlerType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InnerInboundType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InnerOutboundType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UIValidationType;
import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.invokers.Direction;
import com.hp.sw.bto.ast.generichandlers.invokers.EngineTypeHandlerChainFilter;
import com.hp.sw.bto.ast.generichandlers.invokers.HandlerChainInvoker;

import java.util.Arrays;

/**
 * A representation class of a handler chain
 */
public class HandlerChainConfig {

    private final Direction direction;
	
	private PatternHandlerFilterConfig servicePatternFilterConfig;

	private final HandlerConfig handlerConfig;

	/**
	 * Stays null unless a three-argument constructor sets it, and null means no engine-type filter
	 * is added.
	 */
	private EngineType engineType = null;
	
	public HandlerChainConfig(InnerInboundType inboundType){
		direction = Direction.inbound;
		servicePatternFilterConfig = null; //for this we should allow any service
        handlerConfig = new HandlerConfig(inboundType.getHandler());
	}

	public HandlerChainConfig(InnerInboundType inboundType, String servicePattern, EngineType engineType){
		this(inboundType);
		// parse returns null for exactly ".*", so a chain configured with that pattern keeps no
		// service filter, the same as with the one-argument constructor.
		servicePatternFilterConfig = PatternHandlerFilterConfig.parse(servicePattern);
		this.engineType = engineType;
	}


	public HandlerChainConfig(InnerOutboundType outboundType){
		direction = Direction.outbound;
		servicePatternFilterConfig = null; //for this we should allow any service. Just as inbound
		// An outbound element carries a single handler, so it is wrapped in a one-element list. If
		// that handler is null, HandlerConfig skips it and the chain ends up with no handlers.
		handlerConfig = new HandlerConfig(Arrays.asList(new HandlerType[]{outboundType.getHandler()}));
	}

	public HandlerChainConfig(InnerOutboundType outboundType, String servicePattern, EngineType engineType){
		this(outboundType);
		servicePatternFilterConfig = PatternHandlerFilterConfig.parse(servicePattern);
		this.engineType = engineType;
	}

	public HandlerChainConfig(UIValidationType uiValidation) {
	    direction = Direction.inbound;
	    servicePatternFilterConfig = null; //for this we should allow any service
	    handlerConfig = new HandlerConfig(uiValidation.getHandler());
	}
	
	public HandlerChainInvoker createHandlerChainInvoker(){
		// A filter is added only for each part that is set, the service pattern first and then the
		// engine type.
		HandlerChainInvoker handlerChainInvoker = new HandlerChainInvoker(direction, handlerConfig.getHandlerInvoker());
		if (servicePatternFilterConfig != null) {
			handlerChainInvoker.addFilter(servicePatternFilterConfig.createHandlerChainFilter());
		}
		if (engineType != null) {
			handlerChainInvoker.addFilter(new EngineTypeHandlerChainFilter(engineType));
		}
		return handlerChainInvoker;
	}

}
