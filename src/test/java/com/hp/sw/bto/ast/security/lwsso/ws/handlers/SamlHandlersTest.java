/*
 * Tests SAML tokens passed between a JAX-WS client and a servlet-hosted endpoint, where both sides
 * run LWSSOJaxWSHandler. start writes an LWSSO configuration in which the inbound in-saml checks
 * tokens against the PKCS12 signer keystore. Outbound, out-saml signs with that same keystore by
 * default, with the JKS keystore for addresses ending in /other, and with a zero validity period
 * for /expired. The servlet wraps each posted body in an EndpointContext, runs the handler on it,
 * and answers with either the signed-in user, customer and AssertionID, or the validation problems
 * left on the context. call sends through a Dispatch that carries a security context, so each test
 * compares the answer text.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.JaxWSHelper;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOJaxWSHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOWSHttpFilterHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.SOAPBinding;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * out-saml on a JAX-WS client call; in-saml in the JAX-WS handler of the service it calls.
 */
public class SamlHandlersTest {

    /**
     * Shared by every test: created in start and closed in stop.
     */
    private static FilterServer server;

    @BeforeClass
    public static void start() throws Exception {
        // A fresh temporary directory per run, so the keystore files never collide with files left
        // from an earlier run.
        File dir = Files.createTempDirectory("saml").toFile();
        // Both keystores use the alias signer and the password secret, so the out-saml entries for
        // them differ only in file and type. Only the PKCS12 file is named by in-saml.
        File signer = FilterServer.keyStore(dir, "signer.p12", "signer", "PKCS12", "secret");
        File other = FilterServer.keyStore(dir, "other.jks", "signer", "JKS", "secret");
        // Rules are chosen by address: a URL ending in /other signs with other.jks, one ending in
        // /expired gets validityPeriodInMilli 0, and anything else uses the default out-saml.
        FilterServer.writeConfiguration("<lwsso-config xmlns=\"http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0\">"
                + "<enableLWSSO enableLWSSOFramework=\"true\"/><web-service>"
                + "<inbound><service service-type=\"jaxws\"><in-saml issuer=\"test-issuer\" keyStoreFileName=\"" + signer
                + "\" keyStorePassword=\"secret\" keyStoreType=\"PKCS12\" certificateAlias=\"signer\"/></service></inbound>"
                + "<outbound><default>" + outSaml(signer, "PKCS12", "") + "</default>"
                + "<service service-pattern=\".*/other\" service-type=\"jaxws\">" + outSaml(other, "JKS", "") + "</service>"
                + "<service service-pattern=\".*/expired\" service-type=\"jaxws\">"
                + outSaml(signer, "PKCS12", " validityPeriodInMilli=\"0\"") + "</service>"
                + "</outbound></web-service></lwsso-config>");
        // the filter has no chain for HTTP requests; the SOAP service runs the project's JAX-WS handler
        server = new FilterServer(LWSSOWSHttpFilterHandler.class);
        // Plays the JAX-WS endpoint by hand for every POST under /soap/, whatever the rest of the
        // path.
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                try {
                    // The body is kept as a string because it is used twice: once parsed into the
                    // SOAPMessage, and again searched for the AssertionID.
                    String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    EndpointContext endpoint = new EndpointContext(MessageFactory.newInstance().createMessage(null,
                            new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))));
                    // The servlet request and response go on the context before the handler runs,
                    // and the signed-in context is then read back from the same req.
                    endpoint.put(MessageContext.SERVLET_REQUEST, req);
                    endpoint.put(MessageContext.SERVLET_RESPONSE, resp);
                    new LWSSOJaxWSHandler().handleMessage(endpoint);
                    // Null means nobody was signed in, so the answer reports whatever the context
                    // holds under SECURITY_VALIDATION_PROBLEM_PARAM.
                    SecurityContext sc = HttpFilterHandlerHelper.getSecurityContext(req);
                    SOAPMessage answer = MessageFactory.newInstance().createMessage();
                    // The pattern uses (?s) so that . also matches line breaks. Its greedy leading
                    // .* captures the last AssertionID value. For example, AssertionID="_a1" gives
                    // assertion=_a1; with no match, the whole body is returned unchanged.
                    answer.getSOAPBody().addChildElement("answer").addTextNode(sc == null
                            ? "problems=" + endpoint.get(Constants.SECURITY_VALIDATION_PROBLEM_PARAM)
                            : "user=" + sc.getSecurityContextData().getUserName() + " customer="
                                    + sc.getSecurityContextData().getAttribute("CUSTOMER") + " assertion="
                                    + body.replaceAll("(?s).*AssertionID=\"([^\"]*)\".*", "$1"));
                    resp.setContentType("text/xml; charset=utf-8");
                    answer.writeTo(resp.getOutputStream());
                } catch (Exception e) {
                    // doPost may only throw IOException, so SOAP and handler exceptions are
                    // wrapped.
                    throw new IOException(e);
                }
            }
        }), "/soap/*");
    }

    /**
     * Builds one out-saml element. The more string is inserted raw just before the closing "/>",
     * so it must begin with a space, as in " validityPeriodInMilli=\"0\"".
     */
    private static String outSaml(File keyStore, String type, String more) {
        return "<out-saml issuer=\"test-issuer\" keyStoreFileName=\"" + keyStore + "\" keyStorePassword=\"secret\""
                + " keyStoreType=\"" + type + "\" privateKeyAlias=\"signer\" privateKeyPassword=\"secret\""
                + " certificateAlias=\"signer\" sigalg=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"" + more + "/>";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    /** A JAX-WS endpoint's SOAP handler context: the message and its properties, all inbound. */
    private static class EndpointContext extends HashMap<String, Object>
            implements javax.xml.ws.handler.soap.SOAPMessageContext {
        /**
         * Starts as the parsed request, and setMessage lets a handler replace it.
         */
        private SOAPMessage message;

        EndpointContext(SOAPMessage message) {
            this.message = message;
        }

        public SOAPMessage getMessage() {
            return message;
        }

        public void setMessage(SOAPMessage message) {
            this.message = message;
        }

        /**
         * Any handler that asks for headers this way fails the request.
         */
        public Object[] getHeaders(QName header, JAXBContext context, boolean allRoles) {
            throw new UnsupportedOperationException();
        }

        /**
         * No roles are acted, so a header targeted at a role matches none.
         */
        public Set<String> getRoles() {
            return Collections.emptySet();
        }

        /**
         * Scope requests are ignored, and getScope reports HANDLER for every name.
         */
        public void setScope(String name, Scope scope) {
        }

        public Scope getScope(String name) {
            return Scope.HANDLER;
        }
    }

    /** Calls the service at path through a JAX-WS client that runs the project's handler, as user. */
    private static String call(String path, SecurityContext user) throws Exception {
        // The service is built without a WSDL, so the port and its address are added by hand.
        Service service = Service.create(new QName("urn:test", "Echo"));
        QName port = new QName("urn:test", "EchoPort");
        service.addPort(port, SOAPBinding.SOAP11HTTP_BINDING, server.base + path);
        Dispatch<SOAPMessage> dispatch = service.createDispatch(port, SOAPMessage.class, Service.Mode.MESSAGE);
        // Replaces the whole chain with one LWSSOJaxWSHandler, which builds the outgoing token.
        dispatch.getBinding().setHandlerChain(Collections.<Handler>singletonList(new LWSSOJaxWSHandler()));
        JaxWSHelper.addToBindingProvider(user, dispatch);
        SOAPMessage request = MessageFactory.newInstance().createMessage();
        request.getSOAPBody().addChildElement("whoami");
        // The answer's body holds a single text element, so its text content is exactly the
        // servlet's answer string.
        return dispatch.invoke(request).getSOAPBody().getTextContent();
    }

    /**
     * A new context on each call. Reusing one object across calls lets a token kept on it be
     * resent.
     */
    private static SecurityContext alice() {
        return SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice", "acme");
    }

    /**
     * Both calls share the same alice, so the second answer, including the AssertionID, must equal
     * the first.
     */
    @Test
    public void tokenOfTheSenderSignsTheUserIn() throws Exception {
        SecurityContext alice = alice();
        String first = call("/soap/page", alice);
        assertTrue(first, first.startsWith("user=alice customer=acme assertion=_"));
        // the token kept on the context is sent again while it is fresh
        assertEquals(first, call("/soap/page", alice));
    }

    /**
     * The exact problem list is compared, so any change to the message breaks this test.
     */
    @Test
    public void tokenSignedWithAnotherKeyOrExpiredIsRefused() throws Exception {
        String refused = "problems=[Validation of the SAML token failed.]";
        SecurityContext alice = alice();
        assertEquals(refused, call("/soap/other", alice));
        // A new alice here ensures the expiry is tested on a freshly signed token, not one kept
        // from the /other call.
        assertEquals(refused, call("/soap/expired", alice()));
        // the token the other key signed is not sent again where out-saml signs with another key
        String signer = call("/soap/page", alice);
        assertTrue(signer, signer.startsWith("user=alice customer=acme"));
    }
}
