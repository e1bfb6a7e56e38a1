/*
 * Tests LWSSOAxisHandler on Axis 1.4. The server is an AxisServer built from SERVER_WSDD and
 * exposed through an AxisServlet at /services/, with the handler in the request flow of services
 * orders and basic, both answered by CallerService. Clients are CallerStub objects whose Service
 * has the handler in its global request flow, or no handler at all. CallerService returns the user
 * name found by AxisHelper, so each stub call reports who the server saw.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.AxisHelper;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Identities received, sent and read on Axis 1.4: AxisServlet in Jetty with LWSSOAxisHandler in the request flow
 * of the services, and a client whose request flow has it too (both deployed by WSDD).
 */
public class AxisHandlerTest {

    /**
     * URLMapper sets the target service from the URL path, e.g. /services/orders selects orders.
     * Both services expose only user.
     */
    private static final String SERVER_WSDD = """
            <deployment xmlns="http://xml.apache.org/axis/wsdd/" xmlns:java="http://xml.apache.org/axis/wsdd/providers/java">
              <handler name="lwsso" type="java:com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOAxisHandler"/>
              <service name="orders" provider="java:RPC">
                <requestFlow><handler type="lwsso"/></requestFlow>
                <parameter name="className" value="com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.AxisHandlerTest$CallerService"/>
                <parameter name="allowedMethods" value="user"/>
              </service>
              <service name="basic" provider="java:RPC">
                <requestFlow><handler type="lwsso"/></requestFlow>
                <parameter name="className" value="com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.AxisHandlerTest$CallerService"/>
                <parameter name="allowedMethods" value="user"/>
              </service>
              <transport name="http">
                <requestFlow><handler type="java:org.apache.axis.handlers.http.URLMapper"/></requestFlow>
              </transport>
            </deployment>
            """;

    /**
     * The handler sits in the global request flow, so it runs on every call this client makes
     * before HTTPSender sends it.
     */
    private static final String CLIENT_WSDD = """
            <deployment xmlns="http://xml.apache.org/axis/wsdd/" xmlns:java="http://xml.apache.org/axis/wsdd/providers/java">
              <globalConfiguration>
                <requestFlow><handler type="java:com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOAxisHandler"/></requestFlow>
              </globalConfiguration>
              <transport name="http" pivot="java:org.apache.axis.transport.http.HTTPSender"/>
            </deployment>
            """;

    private static FilterServer server;

    public static class CallerService {
        public String user() {
            SecurityContext caller = AxisHelper.getSecurityContext();
            // Returns null when the handler left no caller context.
            return caller == null ? null : caller.getSecurityContextData().getUserName();
        }
    }

    /** A client stub as WSDL2Java writes them: its properties go to each call. */
    static class CallerStub extends org.apache.axis.client.Stub {
        CallerStub(String endpoint, boolean withHandler) throws Exception {
            cachedEndpoint = new URL(endpoint);
            // Without the handler, the client uses a default Service, so its calls carry no LWSSO
            // identity.
            service = withHandler ? new Service(wsdd(CLIENT_WSDD)) : new Service();
        }

        String user() throws Exception {
            Call call = _createCall();
            // Copies the stub's properties, such as those AxisHelper.addSecurityContextToStub puts
            // there, onto the call so the client handler can see them.
            for (Map.Entry<Object, Object> property : cachedProperties.entrySet()) {
                call.setProperty((String) property.getKey(), property.getValue());
            }
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setOperationName(new QName("urn:test", "user"));
            call.setReturnType(XMLType.XSD_STRING);
            // No arguments are sent, and the result is read as xsd:string.
            return (String) call.invoke(new Object[0]);
        }
    }

    /**
     * Reads WSDD from memory instead of from a file on disk.
     */
    private static EngineConfiguration wsdd(String text) {
        return new FileProvider(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @BeforeClass
    public static void start() throws Exception {
        WSConfiguration.write("axis");
        server = new FilterServer(WSConfiguration.Pass.class, "svc", "svc-pw");
        AxisServer engine = new AxisServer(wsdd(SERVER_WSDD));
        engine.setName("axis"); // AxisServlet takes the engine of its own name from the context
        server.context().setAttribute("AxisEngine", engine);
        server.context().addServlet(new ServletHolder("axis", new AxisServlet()), "/services/*");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    private static void assertFault(CallerStub stub) throws Exception {
        try {
            stub.user();
            // Reaching this line means the server accepted a call that should have been refused.
            fail("the call went through");
        } catch (AxisFault expected) {
            assertTrue(expected.getFaultString(), expected.getFaultString().contains("SecurityHandlersException"));
        }
    }

    @Test
    public void attachedIdentityTravelsAsCookieAndOnlyAValidCallerGetsIn() throws Exception {
        CallerStub alice = new CallerStub(server.base + "/services/orders", true);
        AxisHelper.addSecurityContextToStub(SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice"), alice);
        assertEquals("alice", alice.user());
        // No identity is attached to this stub, yet the basic service sees svc, the credentials
        // the server was started with.
        assertEquals("svc", new CallerStub(server.base + "/services/basic", true).user());

        // A client without the handler sends nothing, so the server faults.
        assertFault(new CallerStub(server.base + "/services/orders", false));
    }
}
