package com.hp.sw.bto.ast.generichandlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.ProtocolException;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * JAX-WS host: register the subclass in the handler chain of an endpoint or a client. The JAX-WS
 * and the project's SOAPMessageContext share a simple name, so the JAX-WS types are fully qualified.
 */
public abstract class AbstractJaxWSHandler implements SOAPHandler<javax.xml.ws.handler.soap.SOAPMessageContext> {

    // the SAML handlers read and write this header, so the runtime must not reject it as not understood
    private static final Set<QName> HEADERS = Collections.singleton(new QName(
            "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security"));

    private static final String REQUEST_SEEN = AbstractJaxWSHandler.class.getName() + ".requestSeen";

    protected abstract void invoke(MessageContext ctx, AbstractJaxWSHandler jaxWSHandler) throws Exception;

    /**
     * Never returns: returning false on the server's inbound side would echo the request back as the
     * response. The runtime turns the exception into a SOAP fault.
     */
    protected boolean handleException(Exception e) {
        String reason = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        try {
            throw new SOAPFaultException(SOAPFactory.newInstance().createFault(reason,
                    new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Server")));
        } catch (SOAPException soapException) {
            throw new ProtocolException(reason, e);
        }
    }

    /**
     * The chains serve the request of an exchange (inbound on an endpoint, outbound on a client); its
     * response still carries the mark set here, and passes.
     */
    public boolean handleMessage(javax.xml.ws.handler.soap.SOAPMessageContext context) {
        if (context.put(REQUEST_SEEN, Boolean.TRUE) != null) {
            return true;
        }
        try {
            invoke(new JaxWSMessageContext(context), this);
        } catch (Exception e) {
            return handleException(e);
        }
        return true;
    }

    public boolean handleFault(javax.xml.ws.handler.soap.SOAPMessageContext context) {
        return true;
    }

    public void close(javax.xml.ws.handler.MessageContext context) {
    }

    public Set<QName> getHeaders() {
        return HEADERS;
    }

    private static final class JaxWSMessageContext extends SOAPMessageContext {

        private final javax.xml.ws.handler.soap.SOAPMessageContext context;

        private String username;

        private String password;

        JaxWSMessageContext(javax.xml.ws.handler.soap.SOAPMessageContext context) {
            super(Boolean.TRUE.equals(context.get(javax.xml.ws.handler.MessageContext.MESSAGE_OUTBOUND_PROPERTY))
                    ? Direction.outbound : Direction.inbound, EngineType.JAXWS);
            this.context = context;
        }

        public SOAPMessage getSOAPMessage() {
            return context.getMessage();
        }

        public HttpServletRequest getRequest() {
            return (HttpServletRequest) context.get(javax.xml.ws.handler.MessageContext.SERVLET_REQUEST);
        }

        public HttpServletResponse getResponse() {
            return (HttpServletResponse) context.get(javax.xml.ws.handler.MessageContext.SERVLET_RESPONSE);
        }

        // includes the request context of a client proxy (where JaxWSHelper puts the context)
        public Object getAdditionalProperty(String name) {
            return context.get(name);
        }

        public void setAdditionalProperty(String name, Object value) {
            context.put(name, value);
        }

        /**
         * A client knows the endpoint address; an endpoint only its WSDL service name.
         */
        public String getServicePattern() {
            Object address = context.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
            if (address != null) {
                return address.toString();
            }
            Object service = context.get(javax.xml.ws.handler.MessageContext.WSDL_SERVICE);
            return service == null ? null : service.toString();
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

        @SuppressWarnings("unchecked")
        private Map<String, List<String>> headers() {
            return (Map<String, List<String>>) context.get(javax.xml.ws.handler.MessageContext.HTTP_REQUEST_HEADERS);
        }

        private String getHeader(String name) {
            Map<String, List<String>> headers = headers();
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                        return String.join("; ", entry.getValue());
                    }
                }
            }
            return null;
        }

        // a copy, since the map may belong to the proxy's request context and serve later calls
        private void setHeader(String name, String value) {
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            if (headers() != null) {
                headers.putAll(headers());
            }
            headers.keySet().removeIf(key -> name.equalsIgnoreCase(key));
            List<String> values = new ArrayList<String>();
            values.add(value);
            headers.put(name, values);
            context.put(javax.xml.ws.handler.MessageContext.HTTP_REQUEST_HEADERS, headers);
        }
    }
}
