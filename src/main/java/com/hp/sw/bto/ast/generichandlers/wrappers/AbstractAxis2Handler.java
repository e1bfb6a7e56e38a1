package com.hp.sw.bto.ast.generichandlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis2.AxisFault;
import org.apache.axis2.engine.Handler;
import org.apache.axis2.handlers.AbstractHandler;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.commons.httpclient.Header;

/**
 * Axis2 host: deploy the subclass in a phase of the in and out flows (server or client). Axis2
 * carries an AXIOM envelope, so its message context is not a SOAPMessageContext and the SAML 1.1
 * handlers reject it.
 */
public abstract class AbstractAxis2Handler extends AbstractHandler {

    protected abstract void invoke(MessageContext msgContext, String id) throws Exception;

    /**
     * Never CONTINUE, and not ABORT either, which would drop the message without a fault.
     */
    protected Handler.InvocationResponse handleException(Exception e) throws AxisFault {
        throw AxisFault.makeFault(e);
    }

    /**
     * The chains serve requests (inbound on a service, outbound on a client); responses pass.
     */
    public Handler.InvocationResponse invoke(org.apache.axis2.context.MessageContext axis2Context) throws AxisFault {
        MessageContext context = new Axis2MessageContext(axis2Context);
        if ((context.getDirection() == Direction.inbound) != axis2Context.isServerSide()) {
            return Handler.InvocationResponse.CONTINUE;
        }
        try {
            invoke(context, getName());
        } catch (Exception e) {
            return handleException(e);
        }
        return Handler.InvocationResponse.CONTINUE;
    }

    private static final class Axis2MessageContext extends MessageContext {

        private final org.apache.axis2.context.MessageContext context;

        private String username;

        private String password;

        Axis2MessageContext(org.apache.axis2.context.MessageContext context) {
            super(context.getFLOW() == org.apache.axis2.context.MessageContext.IN_FLOW
                    || context.getFLOW() == org.apache.axis2.context.MessageContext.IN_FAULT_FLOW
                    ? Direction.inbound : Direction.outbound, EngineType.AXIS2);
            this.context = context;
        }

        public HttpServletRequest getRequest() {
            return (HttpServletRequest) context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        }

        public HttpServletResponse getResponse() {
            return (HttpServletResponse) context.getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);
        }

        // getProperty also sees the Options of the ServiceClient (where Axis2Helper puts the context)
        public Object getAdditionalProperty(String name) {
            return context.getProperty(name);
        }

        public void setAdditionalProperty(String name, Object value) {
            context.setProperty(name, value);
        }

        public String getServicePattern() {
            if (context.isServerSide()) {
                return context.getAxisService() == null ? null : context.getAxisService().getName();
            }
            return context.getTo() == null ? null : context.getTo().getAddress();
        }

        public void setUsername(String username) {
            this.username = username;
            setHeader("Authorization", basicAuthorization(username, password));
        }

        public void setPassword(String password) {
            this.password = password;
            setHeader("Authorization", basicAuthorization(username, password));
        }

        public void addCookie(String name, String value) {
            setHeader("Cookie", appendCookie(getHeader("Cookie"), name, value));
        }

        /*
         * The HTTP transport sends HTTP_HEADERS, either a list of commons-httpclient Headers or a map of
         * strings. It is copied before a change, since it may come from Options shared by later calls.
         */
        private String getHeader(String name) {
            Object headers = context.getProperty(HTTPConstants.HTTP_HEADERS);
            if (headers instanceof List) {
                for (Object header : (List<?>) headers) {
                    if (header instanceof Header && name.equalsIgnoreCase(((Header) header).getName())) {
                        return ((Header) header).getValue();
                    }
                }
            } else if (headers instanceof Map) {
                Object value = ((Map<?, ?>) headers).get(name);
                return value == null ? null : value.toString();
            }
            return null;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private void setHeader(String name, String value) {
            Object old = context.getProperty(HTTPConstants.HTTP_HEADERS);
            if (old instanceof List) {
                List headers = new ArrayList((List) old);
                headers.removeIf(h -> h instanceof Header && name.equalsIgnoreCase(((Header) h).getName()));
                headers.add(new Header(name, value));
                context.setProperty(HTTPConstants.HTTP_HEADERS, headers);
            } else {
                Map headers = old instanceof Map ? new HashMap((Map) old) : new HashMap();
                headers.put(name, value);
                context.setProperty(HTTPConstants.HTTP_HEADERS, headers);
            }
        }
    }
}
