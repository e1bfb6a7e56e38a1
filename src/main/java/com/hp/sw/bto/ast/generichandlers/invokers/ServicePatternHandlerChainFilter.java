package com.hp.sw.bto.ast.generichandlers.invokers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;

import java.util.regex.Pattern;

/**
 * Accepts a message whose service identifier matches the whole pattern; a null identifier never
 * matches.
 */
public class ServicePatternHandlerChainFilter implements HandlerChainFilter {

    private final Pattern servicePattern;

    public ServicePatternHandlerChainFilter(Pattern servicePattern) {
        this.servicePattern = servicePattern;
    }

    public boolean accept(MessageContext messageContext) {
        String service = messageContext.getServicePattern();
        return service != null && servicePattern.matcher(service).matches();
    }
}
