/*
 * Static helpers that move the shared security context across Axis2 calls. On the client side, the
 * context is stored as the "sharedSecurity.SecurityContext" option of a ServiceClient, reached
 * directly or through a stub. On the service side, it is looked up from the servlet request held
 * by the current Axis2 message context.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HTTPConstants;

public class Axis2Helper {

	private Axis2Helper() { }

	public static void addSecurityContextToStub(SecurityContext context,
			Stub stub) {
		// A stub delegates to its underlying ServiceClient, so both entry points set the same
		// option.
		ServiceClient serviceClient = stub._getServiceClient();
		addSecurityContextToServiceClient(context, serviceClient);
	}

	public static void addSecurityContextToServiceClient(
			SecurityContext context, ServiceClient serviceClient) {
		// The property lives on the client's Options, so it applies to calls made through that
		// client afterwards.
		Options options = serviceClient.getOptions();
		options
				.setProperty(
						"sharedSecurity.SecurityContext",
						context);
	}

	public static SecurityContext getSecurityContext() {
		// currentMessageContext is thread-local, so this works only on a thread that is handling
		// an Axis2 request.
		MessageContext msgContext = (MessageContext) MessageContext.currentMessageContext.get();
		HttpServletRequest httpServletRequest = (HttpServletRequest) msgContext
				.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);	
		
		return SecurityContextUtils.getSecurityContext(httpServletRequest);
	}
}
