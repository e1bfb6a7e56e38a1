/*
 * Turns a configured service regular expression into a ServicePatternHandlerChainFilter, or into
 * no filter when the expression is exactly ".*".
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.invokers.ServicePatternHandlerChainFilter;

import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A representation class for the {@link ServicePatternHandlerChainFilter}
 */
public class PatternHandlerFilterConfig {

	private static final Log logger = LogFactory.getLog(PatternHandlerFilterConfig.class);

	/**
	 * Set by compilePatterns before parse returns this object, so any instance handed out has a
	 * non-null pattern.
	 */
	private Pattern servicePattern = null;
	 
	
    /*
     * Returns null when the pattern matches every service, so no filter is needed
     */
    public static PatternHandlerFilterConfig parse(String servicePattern){
        PatternHandlerFilterConfig handlerFilterConfig = new PatternHandlerFilterConfig();
        return handlerFilterConfig.compile(servicePattern);
    }
	
    public ServicePatternHandlerChainFilter createHandlerChainFilter() {
        // Every filter made from one config reuses the same compiled Pattern, which is immutable
        // and can be shared across threads.
        return new ServicePatternHandlerChainFilter(servicePattern);
    }
    
    private PatternHandlerFilterConfig compile(String iServicePattern){
        boolean compiled = compilePatterns(iServicePattern);
        if (compiled) {
            if(logger.isDebugEnabled()){
                logger.debug("Created " + getClass().getName() + " with patterns: ");
                logger.debug("Service pattern: " + iServicePattern);
            }
            return this;
        }
        return null;
    }

    private boolean compilePatterns(String iServicePattern) {
        boolean compiled = false;
        // The match is on the exact text: ".*" gives no filter, while an equivalent such as "^.*$"
        // is still compiled into one. An invalid expression makes Pattern.compile throw
        // PatternSyntaxException out of parse.
        if (!iServicePattern.equals(".*")) {
            servicePattern = Pattern.compile(iServicePattern);
            compiled = true;
        }
        return compiled;
    }

}
