/*
 * Loads the project's sample configuration from the example directory and starts the UI filter
 * with two container users. It checks the sample's chain: no credentials give a 401 challenge for
 * realm "example", and a BASIC login yields a cookie that alone signs the user in. A tampered
 * cookie is refused, and each user gets a distinct cookie. A helper creates tokens outside the web
 * host with the sample's secret. They show a fresh token accepted and an expired one refused and
 * cleared in the same answer.
 */
package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.context.TokenBasedSecurityContext;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOContextConfig;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.Answer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The sample configuration's UI chain: BASIC login, auto-created cookie, cookie, in-validate. */
public class UIFilterChainTest {

    private static FilterServer server;

    @BeforeClass
    public static void start() throws Exception {
        // The path is relative to the working directory the tests run in, two levels above the
        // sample's example directory.
        FilterServer.writeConfiguration(new String(Files.readAllBytes(Paths.get("../../example/lwssofmconf.xml")), "UTF-8"));
        // Arguments pair up as name, password: alice/pw-a and bob/pw-b.
        server = new FilterServer(LWSSOUIHttpFilterHandler.class, "alice", "pw-a", "bob", "pw-b");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void basicLoginIssuesACookieThatAloneSignsTheUserIn() throws Exception {
        Answer none = server.get("/page");
        assertEquals(401, none.status);
        // The realm comes from the sample's in-validate settings.
        assertEquals("Basic realm=\"example\"", none.header("WWW-Authenticate"));

        Answer login = server.get("/page", "Authorization", FilterServer.basic("alice", "pw-a"));
        assertEquals(200, login.status);
        assertEquals("user=alice", login.body);
        String cookie = login.cookie("LWSSO_COOKIE_KEY");
        assertNotNull(cookie);

        Answer withCookie = server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie);
        assertEquals("user=alice", withCookie.body);

        char[] changed = cookie.toCharArray();
        // Changes the character at index 20 to A, or to B if it already is A, so the cookie always
        // differs in exactly one place.
        changed[20] = changed[20] == 'A' ? 'B' : 'A';
        // The altered cookie fails validation and the chain ends in a 401.
        assertEquals(401, server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + new String(changed)).status);

        String bob = server.get("/page", "Authorization", FilterServer.basic("bob", "pw-b")).cookie("LWSSO_COOKIE_KEY");
        // Each login gets its own cookie, carrying its own user.
        assertNotEquals(cookie, bob);
        assertEquals("user=bob", server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + bob).body);
    }

    /**
     * Cookies made outside the web host through the project's own API, with the sample's crypto defaults:
     * a creation configuration of the given secret and expiration (minutes) issues a token for alice.
     */
    private static String cookie(String initString, int expirationMinutes) throws Exception {
        CryptoType crypto = new CryptoType();
        crypto.setInitString(initString);
        LWSSOCreationType creation = new LWSSOCreationType();
        creation.setCrypto(crypto);
        creation.setExpirationPeriod(expirationMinutes);
        // Only the secret and expiration are set; the LWSSO mode is read from the host's loaded
        // configuration.
        LWSSOContextConfig config = new LWSSOContextConfig(creation, true,
                LWSSOConfigurationManager.getInstance().getConfiguration().getLWSSOMode());
        // The token is the cookie value without the name; callers prefix LWSSO_COOKIE_KEY=.
        return ((TokenBasedSecurityContext) SecurityContextInternalFactoryImpl.getInstance()
                .createLWSSOSecurityContext(config, new SecurityContextData("alice", null, null, null))).getToken();
    }

    @Test
    public void expiredCookieIsRefused() throws Exception {
        server.get("/page"); // the configuration is loaded on the first request
        // the same way with the sample's secret gives a cookie the host accepts
        assertEquals("user=alice", server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie("ChangeThisSharedSecret1234", 60)).body);

        // issued now with an expiration of -1 minute: its deadline has passed; the answer also cancels it
        Answer expired = server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie("ChangeThisSharedSecret1234", -1));
        assertEquals(401, expired.status);
        // The refusal also returns an emptied cookie with Max-Age=0, telling the browser to drop
        // it.
        assertEquals("", expired.cookie("LWSSO_COOKIE_KEY"));
        assertTrue(expired.header("Set-Cookie"), expired.header("Set-Cookie").contains("Max-Age=0"));
    }

    @Test
    public void wrongPasswordIsRefusedWithoutCookie() throws Exception {
        Answer wrong = server.get("/page", "Authorization", FilterServer.basic("alice", "nope"));
        // The container rejects the wrong password, so the request reaches in-validate with no
        // user and no cookie is created.
        assertEquals(401, wrong.status);
        assertNull(wrong.cookie("LWSSO_COOKIE_KEY"));
    }
}
