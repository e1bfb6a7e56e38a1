package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        FilterServer.writeConfiguration(new String(Files.readAllBytes(Paths.get("../../example/lwssofmconf.xml")), "UTF-8"));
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
        assertEquals("Basic realm=\"example\"", none.header("WWW-Authenticate"));

        Answer login = server.get("/page", "Authorization", FilterServer.basic("alice", "pw-a"));
        assertEquals(200, login.status);
        assertEquals("user=alice", login.body);
        String cookie = login.cookie("LWSSO_COOKIE_KEY");
        assertNotNull(cookie);

        Answer withCookie = server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie);
        assertEquals("user=alice", withCookie.body);

        char[] changed = cookie.toCharArray();
        changed[20] = changed[20] == 'A' ? 'B' : 'A';
        assertEquals(401, server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + new String(changed)).status);

        String bob = server.get("/page", "Authorization", FilterServer.basic("bob", "pw-b")).cookie("LWSSO_COOKIE_KEY");
        assertNotEquals(cookie, bob);
        assertEquals("user=bob", server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + bob).body);
    }

    @Test
    public void wrongPasswordIsRefusedWithoutCookie() throws Exception {
        Answer wrong = server.get("/page", "Authorization", FilterServer.basic("alice", "nope"));
        assertEquals(401, wrong.status);
        assertNull(wrong.cookie("LWSSO_COOKIE_KEY"));
    }
}
