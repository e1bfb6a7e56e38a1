/*
 * Looks up the shared security context from a plain servlet request for callers running in an HTTP
 * filter.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * HttpFilter helper.
 * 
 *
 */
public class HttpFilterHandlerHelper {
    private HttpFilterHandlerHelper() { }
    
    /**
     * The lookup is delegated unchanged to SecurityContextUtils.
     */
    public static SecurityContext getSecurityContext(HttpServletRequest httpServletRequest) {
        return SecurityContextUtils.getSecurityContext(httpServletRequest);
    }
}
