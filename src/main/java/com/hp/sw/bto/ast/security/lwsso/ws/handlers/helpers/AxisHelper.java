/*
 * Static helpers that move the shared security context across Axis 1 calls. Outgoing stubs or
 * message contexts get it under the "sharedSecurity.SecurityContext" property. Incoming calls read
 * it from the servlet request of the message context bound to the current thread.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.Stub;

import org.apache.axis.AxisEngine;
import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * Axis 1 helper.
 * 
 *
 */
public class AxisHelper {
    
    private AxisHelper() { }
    
    public static void addSecurityContextToStub(SecurityContext context, 
            Stub stub) {
        // The context is set as a JAX-RPC stub property, so it travels with every call made
        // through that stub.
        stub._setProperty("sharedSecurity.SecurityContext", context);
    }
    
    public static void addSecurityContextToMessageContext(SecurityContext context, 
            MessageContext msgContext) {
        msgContext.setProperty("sharedSecurity.SecurityContext", context);
    }
    
    public static SecurityContext getSecurityContext () {
        // Axis 1 binds the current message context to the processing thread, so this works only
        // while a request is being handled.
        MessageContext msgContext = AxisEngine.getCurrentMessageContext();
        HttpServletRequest httpServletRequest = (HttpServletRequest)msgContext
            .getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);    
        
        return SecurityContextUtils.getSecurityContext(httpServletRequest);        
    }
}
