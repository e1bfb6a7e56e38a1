package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.sw.bto.ast.security.context.AuthenticationPointSecurityContext;
import com.hp.sw.bto.ast.security.context.RememberMeSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.RememberMeContextConfig;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.UIFilter;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.Answer;

import java.io.IOException;
import java.util.EnumSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.SessionTrackingMode;
import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An application (validation point, http://localhost) sends its users to an authentication
 * point (http://127.0.0.1, the same server and configuration) whose host login page signs them in; the
 * authentication point may also leave a remember-me cookie that signs the user in later.
 */
public class AuthenticationPointTest {

    /**
     * Shared by both tests and set once in start; ap is the authentication point's base URL.
     */
    private static FilterServer server;
    private static String ap;

    @BeforeClass
    public static void start() throws Exception {
        server = new FilterServer(UIFilter.class);
        // Sessions are tracked by cookie only, so the servlet container never rewrites a session
        // id into a URL, and the remember-me test can expect a JSESSIONID cookie.
        server.context().getSessionHandler().setSessionTrackingModes(EnumSet.of(SessionTrackingMode.COOKIE));
        ap = server.base.replace("localhost", "127.0.0.1");
        FilterServer.writeConfiguration("""
                <lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
                  <enableLWSSO enableLWSSOFramework="true" enableRememberMeCookieCreation="true"/>
                  <webui>
                    <validation>
                      <in-ui-lwsso>
                        <lwssoValidation id="lwssoVal"><crypto initString="ChangeThisSharedSecret1234"/></lwssoValidation>
                      </in-ui-lwsso>
                      <in-ui-rememberMe refid="lwssoVal"/>
                      <authenticationPoint refid="lwssoCre">
                        <rememberMeCreationRef>
                          <lwssoValidationRef refid="lwssoVal"/>
                          <expirationPeriod>600</expirationPeriod>
                        </rememberMeCreationRef>
                      </authenticationPoint>
                      <validationPoint refid="lwssoCre" authenicationPointServer="%s" authenicationPointURL="login"
                          validationPointID="app" authenticationPointBesideValidationPoint="true"/>
                      <in-validate/>
                    </validation>
                    <creation>
                      <lwssoCreationRef id="lwssoCre">
                        <lwssoValidationRef refid="lwssoVal"/>
                        <expirationPeriod>60</expirationPeriod>
                      </lwssoCreationRef>
                    </creation>
                  </webui>
                </lwsso-config>
                """.formatted(ap));
        server.before(new Filter() {
            public void init(FilterConfig config) {
            }

            /** The host's login page: a right password on the authentication point's process URL signs in. */
            public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                    throws IOException, ServletException {
                HttpServletRequest req = (HttpServletRequest) request;
                // Both conditions must hold; without them the request passes unchanged and the
                // page shows no user.
                if (req.getParameter("LWAP_PROCESS") != null && "secret".equals(req.getParameter("password"))) {
                    if ("true".equals(req.getParameter("rememberMe"))) {
                        // The remember-me test gets an AP_PROCESSING_COOKIE only when this session
                        // flag is set.
                        req.getSession().setAttribute("rememberMeParamInsideSession", "true");
                    }
                    // Puts a context for the "user" parameter on the request, so the
                    // authentication point can answer with LWAP_RES.
                    AuthenticationPointSecurityContext.setSecurityContext2Attribute(req,
                            SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext(req.getParameter("user")));
                }
                chain.doFilter(request, response);
            }

            public void destroy() {
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void authenticationPointSignsInTheValidationPointsUser() throws Exception {
        // Without a cookie, the validation point redirects to the authentication point with an
        // LWAP_REQ token, and its own query x=1 is kept for the way back.
        Answer toAp = server.get("/app/page?x=1");
        assertEquals(302, toAp.status);
        String lwapReq = toAp.header("Location");
        assertTrue(lwapReq, lwapReq.startsWith(ap + "/login?LWAP_REQ="));

        Answer toLogin = FilterServer.request("GET", lwapReq);
        String process = toLogin.header("Location");
        assertTrue(process, process.startsWith(ap + "/login?LWAP_PROCESS="));
        // The process URL without credentials is served, but with no user.
        assertEquals("user=null", FilterServer.request("GET", process).body);

        // The credentials are appended to the process URL as the login page would post them.
        Answer loggedIn = FilterServer.request("GET", process + "&user=alice&password=secret");
        String lwapRes = loggedIn.header("Location");
        // The answer returns to the original URL, query included, with LWAP_RES added.
        assertTrue(lwapRes, lwapRes.startsWith(server.base + "/app/page?x=1&LWAP_RES="));
        // No remember-me was requested, so no remember-me cookie is set.
        assertNull(loggedIn.cookie("AP_PROCESSING_COOKIE"));

        // The validation point exchanges LWAP_RES for its own LWSSO cookie and redirects to the
        // original URL without the token.
        Answer back = FilterServer.request("GET", lwapRes);
        assertEquals(server.base + "/app/page?x=1", back.header("Location"));
        String cookie = back.cookie("LWSSO_COOKIE_KEY");
        assertNotNull(cookie);
        assertEquals("user=alice", server.get("/app/page?x=1", "Cookie", "LWSSO_COOKIE_KEY=" + cookie).body);

        // One altered character in either token makes the request fail with 403.
        assertEquals(403, FilterServer.request("GET", changed(lwapReq)).status);
        assertEquals(403, FilterServer.request("GET", changed(lwapRes)).status);
    }

    @Test
    public void rememberMeCookieOfTheAuthenticationPointSignsIn() throws Exception {
        // Two redirects lead from the application page to the authentication point's process URL.
        String process = FilterServer.request("GET", server.get("/app/page").header("Location")).header("Location");
        Answer loggedIn = FilterServer.request("GET", process + "&user=bob&password=secret&rememberMe=true");
        String cookie = loggedIn.cookie("AP_PROCESSING_COOKIE");
        assertNotNull(cookie);
        // Exactly one Set-Cookie header sets AP_PROCESSING_COOKIE.
        assertEquals(1, loggedIn.headers.get("Set-Cookie").stream().filter(c -> c.startsWith("AP_PROCESSING_COOKIE=")).count());
        assertNotNull(loggedIn.cookie("JSESSIONID")); // the session the login page made stays
        // The remember-me cookie alone signs bob in on a plain GET.
        assertEquals("user=bob", server.get("/app/page", "Cookie", "AP_PROCESSING_COOKIE=" + cookie).body);

        // the code's own expiry (a period already over) and a cookie made with another key
        SecurityContextData bob = new SecurityContextData("bob", null, null, null);
        // An expiration period of -1 makes a token whose lifetime has already run out.
        RememberMeContextConfig expired = new RememberMeContextConfig(
                LWSSOConfigurationManager.getInstance().getConfiguration().getCreationContextConfig(), false, false, -1);
        // Same kind of configuration as the real one, with a different initString, so the real key
        // cannot decrypt its tokens.
        LWSSOValidationType otherKey = new LWSSOValidationType();
        otherKey.setCrypto(new CryptoType());
        otherKey.getCrypto().setInitString("SomeOtherSharedSecret5678");
        RememberMeContextConfig foreign = new RememberMeContextConfig(otherKey, true, "PRODUCTION", false, false, 600);
        UIFilter.refusal = null;
        // A token this code created itself is refused only because of its expiry, as the refusal
        // text shows.
        assertEquals(403, postWithRememberMe(new RememberMeSecurityContext(expired, null, bob).getToken(null)));
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("token is expired"));
        UIFilter.refusal = null;
        assertEquals(403, postWithRememberMe(new RememberMeSecurityContext(foreign, null, bob).getToken(null)));
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("RememberMeHandler"));
        // decrypted text with a single '>' after its MAC fails the integrity check
        assertEquals(403, postWithRememberMe(LWSSOConfigurationManager.getInstance().getConfiguration()
                .getCreationContextConfig().getEncryptor().encrypt("mac=AAAA>bob")));
    }

    /** A POST, which the validation point does not send to the authentication point. */
    private static int postWithRememberMe(String cookie) throws IOException {
        // Returns only the status, because the tests check acceptance or refusal.
        return FilterServer.request("POST", server.base + "/app/page", "Cookie", "AP_PROCESSING_COOKIE=" + cookie).status;
    }

    /** The URL with one character of its last parameter's value changed. */
    private static String changed(String url) {
        char[] chars = url.toCharArray();
        // Targets the twelfth character of the last value: for "…LWAP_RES=0123456789ABC" the index
        // is 11 past the '=', which is 'B', and it becomes 'A'; any other character becomes 'B'
        // only if it was 'A', otherwise 'A'. The value must be at least 12 characters long.
        int i = url.lastIndexOf('=') + 12;
        chars[i] = chars[i] == 'A' ? 'B' : 'A';
        return new String(chars);
    }
}
