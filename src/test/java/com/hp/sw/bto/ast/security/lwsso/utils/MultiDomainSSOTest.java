/*
 * Checks multi-domain sign-on between two applications on one embedded server that is reached
 * under two host names, localhost and 127.0.0.1. start writes a configuration that trusts both
 * hosts and only then builds the server with one basic-auth user, and stop closes it. The single
 * test walks the redirect sequence LWMDSSO_REQ, LWMDSSO_RES, LWMDSSO_CHK and LWMDSSO_LGT_RGR. Each
 * step takes the Location of the previous answer and the cookie that belongs to the host it
 * targets. logoutApplications decodes a cookie to read which applications it lists for logout.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.UIFilter;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.Answer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Application A (http://localhost/a) signs alice in; application B (http://127.0.0.1/b, the same server
 * and configuration, another host) gets her through the LWMDSSO_* redirects when she comes from A.
 */
public class MultiDomainSSOTest {

    /**
     * Set once in start and shared by the whole class; a is application A's page URL and b is
     * application B's page URL.
     */
    private static FilterServer server;
    private static String a;
    private static String b;

    @BeforeClass
    public static void start() throws Exception {
        // The validation chain tries the LWSSO cookie, then basic authentication, then automatic
        // cookie creation, and in-validate comes last. trustedHosts names both host names the test
        // uses, so each application accepts the other's redirects.
        FilterServer.writeConfiguration("""
                <lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
                  <enableLWSSO enableLWSSOFramework="true" enableCookieCreation="true" enableAutoCookieCreation="true"/>
                  <webui>
                    <validation>
                      <in-ui-lwsso>
                        <lwssoValidation id="lwssoVal"><crypto initString="ChangeThisSharedSecret1234"/></lwssoValidation>
                      </in-ui-lwsso>
                      <in-basic-authentication verifyPrincipal="true" parseUserDetails="never"/>
                      <in-lwssoAutoCreate refid="lwssoCre" enableAutoCookieCreation="true"/>
                      <in-validate/>
                    </validation>
                    <creation>
                      <lwssoCreationRef id="lwssoCre">
                        <lwssoValidationRef refid="lwssoVal"/>
                        <expirationPeriod>60</expirationPeriod>
                      </lwssoCreationRef>
                    </creation>
                    <multiDomain>
                      <trustedHosts><FQDN>localhost</FQDN><IP>127.0.0.1</IP></trustedHosts>
                    </multiDomain>
                  </webui>
                </lwsso-config>
                """);
        // The credentials in-basic-authentication checks when the test signs in on A.
        server = new FilterServer(UIFilter.class, "alice", "pw-a");
        a = server.base + "/a/page";
        // B differs from A only in its host, so the two look like separate domains; the replace
        // needs server.base to contain "localhost".
        b = server.base.replace("localhost", "127.0.0.1") + "/b/page";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void userOfOneApplicationIsSignedInToAnotherThroughTheRedirects() throws Exception {
        // A basic login on A makes enableAutoCookieCreation issue A's LWSSO cookie, which later
        // steps send back to A by hand.
        String cookieA = server.get("/a/page", "Authorization", FilterServer.basic("alice", "pw-a")).cookie("LWSSO_COOKIE_KEY");
        assertNotNull(cookieA);

        // B has no cookie but the Referer is A, so B asks A for a token by redirecting to A with
        // LWMDSSO_REQ carrying B's URL.
        Answer request = FilterServer.request("GET", b, "Referer", a);
        assertEquals(a + "?LWMDSSO_REQ=" + b, request.header("Location"));
        // A recognises its own cookie and sends the user back to B with a LWMDSSO_RES token.
        Answer response = FilterServer.request("GET", request.header("Location"), "Cookie", "LWSSO_COOKIE_KEY=" + cookieA);
        assertTrue(response.header("Location"), response.header("Location").startsWith(b + "?LWMDSSO_RES="));
        // B turns the token into its own cookie and redirects to LWMDSSO_CHK.
        Answer auth = FilterServer.request("GET", response.header("Location"));
        String cookieB = auth.cookie("LWSSO_COOKIE_KEY");
        assertEquals(b + "?LWMDSSO_CHK=null", auth.header("Location"));
        // With its new cookie, B sends the user to A to register B for logout (LWMDSSO_LGT_RGR).
        Answer check = FilterServer.request("GET", auth.header("Location"), "Cookie", "LWSSO_COOKIE_KEY=" + cookieB);
        assertEquals(a + "?LWMDSSO_LGT_RGR=" + b, check.header("Location"));
        // A needs its own cookie for the registration, then returns to B and issues a cookie whose
        // logout list holds exactly B.
        Answer register = FilterServer.request("GET", check.header("Location"), "Cookie", "LWSSO_COOKIE_KEY=" + cookieA);
        assertEquals(b, register.header("Location"));
        assertEquals(List.of(b), logoutApplications(register.cookie("LWSSO_COOKIE_KEY")));
        assertEquals("user=alice", FilterServer.request("GET", b, "Cookie", "LWSSO_COOKIE_KEY=" + cookieB).body);

        // an application registered with its query keeps its whole address, the query cut off
        Answer withQuery = server.get("/a/page?LWMDSSO_LGT_RGR=" + URLEncoder.encode(b + "?x=1", StandardCharsets.UTF_8),
                "Cookie", "LWSSO_COOKIE_KEY=" + cookieA);
        // The original cookieA is sent, not the registered one, so the list starts without B; it
        // ends holding B only, with "?x=1" removed.
        assertEquals(List.of(b), logoutApplications(withQuery.cookie("LWSSO_COOKIE_KEY")));

        // a look-alike of a trusted host is sent no token
        Answer toLookAlike = server.get("/a/page?LWMDSSO_REQ=http://evillocalhost/b/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookieA);
        // "evillocalhost" ends with a trusted name but is not one, so A returns no redirect and no
        // token.
        assertNull(toLookAlike.header("Location"));

        // refusal is static and shared, so it is cleared first and any message found afterwards
        // comes from this request.
        UIFilter.refusal = null;
        // The Referer is untrusted, so B neither redirects nor signs in: it answers 403 and
        // in-validate records why.
        Answer untrusted = FilterServer.request("GET", b, "Referer", "http://elsewhere.example/page");
        assertEquals(403, untrusted.status);
        assertNull(untrusted.header("Location"));
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("LWSSO cookie or query parameter does not exist"));
    }

    /**
     * Decrypts the cookie through the factory using the loaded configuration and returns the
     * applications it records for logout.
     */
    private static List<String> logoutApplications(String cookie) throws Exception {
        return ((LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance()
                .createUILWSSOCreationSecurityContext(cookie)).getLogoutApplications();
    }
}
