/*
 * Static helpers that move the shared security context across JAX-WS calls. Client proxies carry
 * it in their request context under "sharedSecurity.SecurityContext". Endpoints recover it from
 * the servlet request exposed by the injected WebServiceContext.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Helper for JAX-WS.
 * 
 *
 */
public class JaxWSHelper {
    
    private JaxWSHelper() { }
        
    public static void addToBindingProvider(SecurityContext context, BindingProvider proxy) {
        // Entries in a proxy's request context apply to later invocations through that proxy.
        Map<String,Object> requestContext = proxy.getRequestContext();
        requestContext.put("sharedSecurity.SecurityContext", context);
    }
    
    public static SecurityContext getSecurityContext(WebServiceContext wsContext) {
        // The servlet request is available only when the endpoint runs in a servlet container and
        // is called during a request.
        MessageContext messageContext = wsContext.getMessageContext();
        HttpServletRequest httpServletRequest = (HttpServletRequest)messageContext
            .get(MessageContext.SERVLET_REQUEST);            
        
        return SecurityContextUtils.getSecurityContext(httpServletRequest);
    }    
}
