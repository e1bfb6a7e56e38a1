package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.JaxWSHelper;
import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.api.server.InstanceResolver;
import com.sun.xml.ws.api.server.WSEndpoint;
import com.sun.xml.ws.binding.BindingImpl;
import com.sun.xml.ws.transport.http.servlet.ServletAdapter;
import com.sun.xml.ws.transport.http.servlet.ServletAdapterList;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.soap.SOAPFaultException;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.EntityResolver;

/**
 * Identities received, sent and read on the JAX-WS reference implementation: an endpoint served by the RI's
 * servlet adapter in Jetty and client proxies, each with LWSSOJaxWSHandler in its handler chain.
 */
public class JaxWSHandlerTest {

    /**
     * The same service and port names go to WSEndpoint.create and to Service.create and getPort,
     * so the client finds its port in the WSDL the endpoint publishes.
     */
    private static final QName SERVICE = new QName("urn:test", "CallerService");
    private static final QName PORT = new QName("urn:test", "CallerPort");

    private static FilterServer server;

    /**
     * Built once from the live WSDL in start; every proxy made by caller comes from it.
     */
    private static Service service;

    @WebService(targetNamespace = "urn:test")
    @javax.jws.soap.SOAPBinding(style = javax.jws.soap.SOAPBinding.Style.RPC)
    public interface Caller {
        String user();
    }

    @WebService(endpointInterface = "com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.JaxWSHandlerTest$Caller",
            targetNamespace = "urn:test")
    public static class CallerService implements Caller {
        /**
         * The RI injects this context per request; JaxWSHelper.getSecurityContext reads the
         * caller's context from it.
         */
        @Resource
        private WebServiceContext context;

        public String user() {
            SecurityContext caller = JaxWSHelper.getSecurityContext(context);
            // A missing context yields null rather than an exception.
            return caller == null ? null : caller.getSecurityContextData().getUserName();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The configuration is written before the server and the handlers load it.
        WSConfiguration.write("jaxws");
        // Pass leaves the handler chain as the only guard; svc and svc-pw are the login
        // out-basic-authentication sends for /basic addresses.
        server = new FilterServer(WSConfiguration.Pass.class, "svc", "svc-pw");
        WSBinding binding = BindingImpl.create(BindingID.SOAP11_HTTP);
        // The chain is set before the endpoint is created from this binding.
        binding.setHandlerChain(handlers());
        // false skips handler annotations, so the chain on the binding is the one used; with no
        // WSDL given, the RI generates the one served for ?wsdl.
        WSEndpoint<CallerService> endpoint = WSEndpoint.create(CallerService.class, false,
                InstanceResolver.createDefault(CallerService.class).createInvoker(), SERVICE, PORT, null, binding,
                null, null, (EntityResolver) null, true);
        ServletAdapter adapter = new ServletAdapterList().createAdapter("caller", "/ws", endpoint);
        // Every path under /ws, including the WSDL request, /ws/orders and /ws/basic, reaches the
        // same endpoint.
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                adapter.handle(getServletContext(), req, resp);
            }
        }), "/ws/*");
        // This fetches the WSDL over HTTP, so the server must already be serving.
        service = Service.create(new URL(server.base + "/ws?wsdl"), SERVICE);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @SuppressWarnings("rawtypes")
    private static List<Handler> handlers() {
        return Collections.<Handler>singletonList(new LWSSOJaxWSHandler());
    }

    /** A proxy for the endpoint at path, with the handler in its chain when withHandler. */
    private static Caller caller(String path, boolean withHandler) {
        Caller caller = service.getPort(PORT, Caller.class);
        ((BindingProvider) caller).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, server.base + path);
        if (withHandler) {
            ((BindingProvider) caller).getBinding().setHandlerChain(handlers());
        }
        return caller;
    }

    private static void assertFault(Caller caller) {
        try {
            caller.user();
            // fail throws an AssertionError, which the SOAPFaultException catch below does not
            // swallow.
            fail("the call went through");
        } catch (SOAPFaultException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("SecurityHandlersException"));
        }
    }

    @Test
    public void attachedIdentityTravelsAsCookieAndOnlyAValidCallerGetsIn() throws Exception {
        Caller alice = caller("/ws/orders", true);
        JaxWSHelper.addToBindingProvider(SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice"),
                (BindingProvider) alice);
        assertEquals("alice", alice.user());
        // /ws/basic matches out-basic-authentication, so the server's BASIC check yields svc
        // without any context being attached.
        assertEquals("svc", caller("/ws/basic", true).user());

        // Without the handler, no identity is attached, so in-validate rejects the call.
        assertFault(caller("/ws/orders", false));
    }
}
