package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.generichandlers.RestClientMessageContext;
import com.hp.sw.bto.ast.security.context.PropertyOrigin;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOWSHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.WSInvocationManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.EnumSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * out-saml2 on an outgoing REST call; in-saml2 in the web-service and the UI filter chains.
 */
public class Saml2HandlersTest {

    /**
     * Both started once in start and shared by all tests.
     */
    private static FilterServer ws;
    private static FilterServer ui;

    /** Each server's filter problems, read on the thread of its latest request, after that filter. */
    private static final Map<FilterServer, String> problems = new ConcurrentHashMap<FilterServer, String>();
    /** A request to /held/... counts held down, then waits there for release. */
    private static volatile CountDownLatch held;
    /**
     * held and release are replaced for each server in the rejection test, because a
     * CountDownLatch cannot be reset.
     */
    private static volatile CountDownLatch release;

    @BeforeClass
    public static void start() throws Exception {
        File dir = Files.createTempDirectory("saml2").toFile();
        // The alias "signer" and the password "secret" must match privateKeyAlias,
        // privateKeyPassword and keyStorePassword in the XML.
        File signer = FilterServer.keyStore(dir, "signer.jks", "signer", "JKS", "secret");
        FilterServer.writeConfiguration("<lwsso-config xmlns=\"http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0\">"
                + "<enableLWSSO enableLWSSOFramework=\"true\" enableSAML2Support=\"true\"/>"
                + "<webui><validation>" + inSaml2(signer) + "</validation>"
                // a web UI configuration always names how an LWSSO cookie would be made
                + "<creation><lwssoCreation><crypto initString=\"SharedSecretForTests\"/>"
                + "<expirationPeriod>60</expirationPeriod></lwssoCreation></creation></webui>"
                + "<web-service><inbound><default>" + inSaml2(signer) + "</default></inbound>"
                + "<outbound><default>" + outSaml2(signer, 5) + "</default>"
                + "<service service-pattern=\".*/expired.*\" service-type=\"restclient\">" + outSaml2(signer, -1) + "</service>"
                + "</outbound></web-service></lwsso-config>");
        ws = new FilterServer(LWSSOWSHttpFilterHandler.class);
        ui = new FilterServer(LWSSOUIHttpFilterHandler.class);
        for (FilterServer server : new FilterServer[] {ws, ui}) {
            // The first registered filter is taken as the LWSSO filter; the cast below picks its
            // type so its problems can be read.
            Filter lwsso = server.context().getServletHandler().getFilters()[0].getFilter();
            // Added after the LWSSO filter, so it reads the problems of the request it is running
            // in, and only on REQUEST dispatch.
            server.context().addFilter(new FilterHolder(new Filter() {
                public void init(FilterConfig config) {
                }

                public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                        throws IOException, ServletException {
                    if (((HttpServletRequest) request).getRequestURI().startsWith("/held/")) {
                        held.countDown();
                        try {
                            // The await result is ignored: after 10 seconds without release the
                            // request goes on anyway.
                            release.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new ServletException(e);
                        }
                    }
                    // String.valueOf stores "null" when there are no problems, because
                    // ConcurrentHashMap rejects null values; each put replaces the server's
                    // previous entry.
                    problems.put(server, String.valueOf(lwsso instanceof LWSSOWSHttpFilterHandler
                            ? ((LWSSOWSHttpFilterHandler) lwsso).getValidationProblems()
                            : ((LWSSOUIHttpFilterHandler) lwsso).getValidationProblems()));
                    chain.doFilter(request, response);
                }

                public void destroy() {
                }
            }), "/*", EnumSet.of(DispatcherType.REQUEST));
            server.context().addServlet(new ServletHolder(new HttpServlet() {
                @Override
                protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                    SecurityContextData data = HttpFilterHandlerHelper.getSecurityContext(req).getSecurityContextData();
                    // TreeMap sorts the attributes by key, so the printed order is fixed, and
                    // CUSTOMER comes before mail because upper-case letters sort first.
                    resp.getWriter().print(data.getUserName() + " roles=" + PropertyOrigin.toArrayList(data.getRoles(), true)
                            + " groups=" + PropertyOrigin.toArrayList(data.getGroups(), true)
                            + " attributes=" + new TreeMap<String, String>(data.getAttributes()));
                }
            }), "/data/*");
        }
    }

    /**
     * One fragment serves both signing and validation, so both sides use the same store and the
     * same role and group attribute names.
     */
    private static String keyStore(File file) {
        return "<keyStore keyStoreType=\"jks\" keyStoreFileName=\"" + file + "\" keyStorePassword=\"secret\"/>"
                + "<roleAttributeName>roles</roleAttributeName><groupAttributeName>groups</groupAttributeName>";
    }

    private static String inSaml2(File file) {
        return "<in-saml2><saml2Validation>" + keyStore(file) + "</saml2Validation></in-saml2>";
    }

    private static String outSaml2(File file, int minutes) {
        // The signature algorithm is named by its XML Signature URI, and minutes becomes the
        // token's expirationPeriod.
        return "<out-saml2><saml2Creation privateKeyAlias=\"signer\" privateKeyPassword=\"secret\""
                + " signatureAlgorithm=\"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\">" + keyStore(file)
                + "<expirationPeriod>" + minutes + "</expirationPeriod></saml2Creation></out-saml2>";
    }

    @AfterClass
    public static void stop() throws Exception {
        ws.close();
        ui.close();
    }

    /** Runs the outbound chain on a REST call for alice to path on ws; returns the path and query it leaves. */
    private static String send(String path) throws Exception {
        // The second argument shows up as the CUSTOMER attribute, as the expected output
        // (CUSTOMER=acme) shows.
        SecurityContext alice = SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("alice", "acme");
        SecurityContextData data = alice.getSecurityContextData();
        data.setRoles(PropertyOrigin.toPropertyOrigin(new String[] {"admin", "auditor"}, true));
        data.setGroups(PropertyOrigin.toPropertyOrigin(new String[] {"ops"}, true));
        data.addAttribute("mail", "alice@example.com");
        RestClientMessageContext call = new RestClientMessageContext(new URL(ws.base + path), null);
        // The outbound chain finds the sender's context in this additional property.
        call.setAdditionalProperty(Constants.SECURITY_CONTEXT_STUB_PARAM, alice);
        WSInvocationManager.getInstance().runGenericHandlers(call, null);
        assertEquals("no-cache, no-store", call.getHeaders().get("Cache-control"));
        // getFile gives the path with its query, now carrying the token parameters.
        return call.getUrl().getFile();
    }

    @Test
    public void tokenOfTheSenderSignsTheUserInWithRolesGroupsAndAttributes() throws Exception {
        String path = send("/data/report?year=2024");
        // The existing query is kept and SAMLResponse is appended with '&'.
        assertTrue(path, path.startsWith("/data/report?year=2024&SAMLResponse="));
        String expected = "alice roles=[admin, auditor] groups=[ops] attributes={CUSTOMER=acme, mail=alice@example.com}";
        assertEquals(expected, ws.get(path).body);
        assertEquals(expected, ui.get(path).body);

        // the same parameters in a form body
        HttpURLConnection post = (HttpURLConnection) new URL(ui.base + "/data/report").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The query part, after '?', is sent as the POST body.
        post.getOutputStream().write(path.substring(path.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void tokenExpiredOrChangedIsRefused() throws Exception {
        // The same sequence runs against each server in turn.
        for (FilterServer server : new FilterServer[] {ws, ui}) {
            // the expired token waits in the chain while the changed one passes the same filter
            held = new CountDownLatch(1);
            release = new CountDownLatch(1);
            // This path matches the expired pattern; the request is sent on another thread and
            // then parked in the holding filter.
            String expiredPath = send("/held/expired");
            Future<FilterServer.Answer> expired = Executors.newSingleThreadExecutor().submit(() -> server.get(expiredPath));
            // Waits until the expired request is held, so its problem is not recorded yet.
            assertTrue(held.await(10, TimeUnit.SECONDS));

            String path = send("/page");
            // Extracts the raw, still URL-encoded SAMLResponse value.
            String response = path.replaceAll(".*SAMLResponse=([^&]*).*", "$1");
            byte[] xml = new InflaterInputStream(new ByteArrayInputStream(
                    Base64.getDecoder().decode(URLDecoder.decode(response, "UTF-8")))).readAllBytes();
            // Changing the user's name in the signed XML must break the signature.
            String changed = new String(xml, StandardCharsets.UTF_8).replace(">alice<", ">mallory<");
            assertTrue(changed.contains(">mallory<"));
            // Re-encoded and put back in place of the original, the changed token leaves the page
            // served without a user.
            assertEquals("user=null", server.get(path.replace(response, deflated(changed))).body);
            // The changed request ran last, so the map holds its signature failure.
            assertTrue(problems.get(server), problems.get(server).contains("verification of the signature is failed"));

            // The released request records its own problem, which then replaces the map entry.
            release.countDown();
            assertEquals("user=null", expired.get(10, TimeUnit.SECONDS).body);
            assertTrue(problems.get(server), problems.get(server).contains("valid SubjectConfirmationData and valid time"));
        }
    }

    /** The SAMLResponse parameter value for xml, encoded as the sender does. */
    private static String deflated(String xml) throws IOException {
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        // DeflaterOutputStream writes zlib-wrapped data, which the InflaterInputStream above reads
        // back.
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        // URL-encoded because Base64 output can contain '+', '/' and '='.
        return URLEncoder.encode(Base64.getEncoder().encodeToString(deflated.toByteArray()), "UTF-8");
    }

    @Test
    public void malformedSAMLResponseIsAValidationProblem() throws Exception {
        // Plain XML in Base64, so decoding works but inflating does not.
        String notDeflated = Base64.getEncoder().encodeToString("<Response/>".getBytes(StandardCharsets.UTF_8));
        // not Base64, not deflated, an unknown element
        for (String response : new String[] {"@@@", URLEncoder.encode(notDeflated, "UTF-8"), deflated("<Response/>")}) {
            // SigAlg and Signature are placeholder values; the assertions expect the failure to
            // come from the malformed SAMLResponse.
            FilterServer.Answer answer = ws.get("/page?SAMLResponse=" + response + "&SigAlg=x&Signature=y");
            assertEquals(response, "user=null", answer.body);
            assertTrue(problems.get(ws), problems.get(ws).contains("Can not create SAML2 securityContext"));
        }
    }
}
