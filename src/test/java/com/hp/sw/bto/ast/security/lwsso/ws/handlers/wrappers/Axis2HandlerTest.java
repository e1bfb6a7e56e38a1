/*
 * Tests LWSSOAxis2Handler on Axis2 in both directions. start writes the LWSSO configuration and
 * builds an engine from AXIS2_XML that puts the handler in the in and out flows. It registers
 * services orders and idm, both answered by CallerReceiver, and mounts a servlet under /axis2/
 * that passes each request to AxisEngine.receive. Outgoing calls made with send go through the out
 * flow to the Sent transport, which stores the client's HTTP headers in the static sent field.
 * Each test reads sent right after a call, so it only reflects the latest client-side send.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.OutBasicAuthentication;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationException;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.BasicAuthenticationSenderHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.Axis2Helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.deployment.AxisConfigBuilder;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.InOutAxisOperation;
import org.apache.axis2.description.TransportOutDescription;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.engine.AxisEngine;
import org.apache.axis2.handlers.AbstractHandler;
import org.apache.axis2.receivers.AbstractInOutMessageReceiver;
import org.apache.axis2.transport.TransportSender;
import org.apache.axis2.transport.http.HTTPConstants;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Identities received, sent and read on Axis2: an engine configured from axis2.xml with LWSSOAxis2Handler in
 * the in and out flows. A servlet in Jetty hands each request to the engine as Axis2's own servlet
 * would (servlet request and response as properties); the client's HTTP transport is a stand-in
 * that keeps the headers the handler gave the outgoing call.
 */
public class Axis2HandlerTest {

    /**
     * Outgoing http goes to Sent, which writes nothing to the network, so forward and send
     * addresses need no real host. Inbound, Dispatch runs before the LWSSO phase.
     */
    private static final String AXIS2_XML = """
            <axisconfig name="AxisJava2.0">
              <transportSender name="http" class="com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.Axis2HandlerTest$Sent"/>
              <phaseOrder type="InFlow">
                <phase name="Dispatch" class="org.apache.axis2.engine.DispatchPhase"/>
                <phase name="LWSSO">
                  <handler name="LWSSOAxis2Handler" class="com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOAxis2Handler"/>
                </phase>
              </phaseOrder>
              <phaseOrder type="OutFlow">
                <phase name="MessageOut"/>
                <phase name="LWSSO">
                  <handler name="LWSSOAxis2Handler" class="com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOAxis2Handler"/>
                </phase>
              </phaseOrder>
              <phaseOrder type="InFaultFlow">
                <phase name="Dispatch" class="org.apache.axis2.engine.DispatchPhase"/>
              </phaseOrder>
            </axisconfig>
            """;

    private static FilterServer server;

    /**
     * Shared by the servlet, which receives with it, and by send, which builds clients on it.
     */
    private static ConfigurationContext configuration;

    /** The HTTP headers of the last call the client side sent. */
    private static volatile Map<?, ?> sent;

    /**
     * Responses from the servlet's engine also leave through this transport, since the servlet
     * sets http as their transport out. They are server-side and skipped, so they never overwrite
     * the client headers.
     */
    public static class Sent extends AbstractHandler implements TransportSender {
        public InvocationResponse invoke(MessageContext message) {
            if (!message.isServerSide()) {
                // Null if nothing set HTTP headers on the outgoing message.
                sent = (Map<?, ?>) message.getProperty(HTTPConstants.HTTP_HEADERS);
            }
            return InvocationResponse.CONTINUE;
        }

        public void init(ConfigurationContext context, TransportOutDescription transport) {
        }

        public void cleanup(MessageContext message) {
        }

        public void stop() {
        }
    }

    /** The service: hands the caller's user to the servlet, and passes the caller on to ?forward= if given. */
    public static class CallerReceiver extends AbstractInOutMessageReceiver {
        /**
         * The user name goes onto the servlet request because the servlet prints it only after
         * AxisEngine.receive returns.
         */
        public void invokeBusinessLogic(MessageContext in, MessageContext out) throws AxisFault {
            SecurityContext caller = Axis2Helper.getSecurityContext();
            HttpServletRequest request = (HttpServletRequest) in.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
            request.setAttribute("user", caller == null ? null : caller.getSecurityContextData().getUserName());
            // With ?forward=, the caller's context is sent on, which lets
            // serviceForwardsTheCallersIdmCookie inspect the headers of that second call.
            if (request.getParameter("forward") != null) {
                send(caller, request.getParameter("forward"));
            }
            // An empty default envelope is enough for a response, because only the request
            // attribute is read back.
            out.setEnvelope(OMAbstractFactory.getSOAP11Factory().getDefaultEnvelope());
        }
    }

    private static void send(SecurityContext identity, String address) throws AxisFault {
        // A new client on each call, using the shared configuration, so it takes the LWSSO out
        // flow and the Sent transport. A null service makes it an anonymous client.
        ServiceClient client = new ServiceClient(configuration, null);
        client.getOptions().setTo(new EndpointReference(address));
        Axis2Helper.addSecurityContextToServiceClient(identity, client);
        // One-way send: the out flow and Sent run before this returns, so sent is set when the
        // caller reads it.
        client.fireAndForget(OMAbstractFactory.getOMFactory().createOMElement(new QName("urn:test", "user")));
    }

    @BeforeClass
    public static void start() throws Exception {
        WSConfiguration.write("axis2");
        AxisConfiguration axisConfiguration = new AxisConfiguration();
        new AxisConfigBuilder(new ByteArrayInputStream(AXIS2_XML.getBytes(StandardCharsets.UTF_8)), axisConfiguration, null).populateConfig();
        axisConfiguration.validateSystemPredefinedPhases(); // sets the global phases
        configuration = new ConfigurationContext(axisConfiguration);
        // Both services share operation user and the same receiver. The name basic is never
        // registered here; it only appears as an outgoing address.
        for (String name : new String[] {"orders", "idm"}) {
            AxisService service = new AxisService(name);
            InOutAxisOperation operation = new InOutAxisOperation(new QName("user"));
            operation.setMessageReceiver(new CallerReceiver());
            service.addOperation(operation);
            axisConfiguration.addService(service);
        }
        server = new FilterServer(WSConfiguration.Pass.class);
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // The service name is the path after /axis2/, e.g. /axis2/orders gives orders.
                // Only orders and idm resolve; any other name gives a null service and fails on
                // the next lines.
                AxisService service = configuration.getAxisConfiguration().getService(req.getPathInfo().substring(1));
                MessageContext message = configuration.createMessageContext();
                // Marks the exchange as server-side, so Sent ignores its response.
                message.setServerSide(true);
                message.setAxisService(service);
                message.setAxisOperation(service.getOperation(new QName("user")));
                message.setTransportOut(configuration.getAxisConfiguration().getTransportOut("http"));
                message.setEnvelope(OMAbstractFactory.getSOAP11Factory().getDefaultEnvelope());
                // The servlet request and response are passed as the same properties Axis2's own
                // servlet would set.
                message.setProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST, req);
                message.setProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE, resp);
                try {
                    AxisEngine.receive(message);
                    // Prints user=null if the receiver found no caller.
                    resp.getWriter().print("user=" + req.getAttribute("user"));
                } catch (AxisFault fault) {
                    // The fault's cause text becomes the 500 body, which assertFault searches.
                    resp.sendError(500, String.valueOf(fault.getCause()));
                }
            }
        }), "/axis2/*");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    /**
     * A refused call must surface as a 500 whose body names SecurityHandlersException.
     */
    private static void assertFault(FilterServer.Answer answer) {
        assertEquals(500, answer.status);
        assertTrue(answer.body, answer.body.contains("SecurityHandlersException"));
    }

    @Test
    public void attachedIdentityTravelsAsCookieAndOnlyAValidCallerGetsIn() throws Exception {
        send(SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice"), server.base + "/axis2/orders");
        // The cookie the handler put on the outgoing call is replayed as a plain GET to prove the
        // receiving side accepts it.
        String cookie = (String) sent.get("Cookie");
        assertEquals("user=alice", server.get("/axis2/orders", "Cookie", cookie).body);
        send(SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice"), server.base + "/axis2/basic");
        // For the basic address, the outbound rule sends Basic credentials for svc instead of the
        // user's identity.
        assertEquals(FilterServer.basic("svc", "svc-pw"), sent.get("Authorization"));

        // The same service, called with no cookie, is refused.
        assertFault(server.get("/axis2/orders"));
    }

    @Test(expected = LWSSOConfigurationException.class)
    public void basicAuthenticationUserWithoutPasswordIsRefused() {
        OutBasicAuthentication user = new OutBasicAuthentication();
        user.setUsername("svc");
        // A username without a password is rejected while the handler is being configured, before
        // any call is made.
        new BasicAuthenticationSenderHandler().configure(user);
    }

    @Test
    public void serviceForwardsTheCallersIdmCookie() throws Exception {
        // The caller arrives with an X-IdM-User header and an IDM_TOKEN cookie. The service then
        // forwards to an address that Sent never actually contacts.
        FilterServer.Answer answer = server.get("/axis2/idm?forward=http://backend/idm", "X-IdM-User", "carol", "Cookie", "IDM_TOKEN=t0k3n");
        assertEquals("user=carol", answer.body);
        // The forwarded call carries the caller's cookie unchanged.
        assertEquals("IDM_TOKEN=t0k3n", sent.get("Cookie"));
    }
}
