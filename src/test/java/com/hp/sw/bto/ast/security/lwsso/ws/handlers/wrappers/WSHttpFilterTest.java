/*
 * Tests that LWSSOWSHttpFilterHandler, installed as the Jetty filter, admits a request that
 * carries an LWSSO cookie or the svc BASIC login and answers 403 otherwise. The configuration for
 * engine "httpfilter" is written before the server loads the filter. The body names the user the
 * filter let through.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers;

import static org.junit.Assert.assertEquals;

import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web-service filter in Jetty runs the inbound chain of the shared configuration (web-service section only). */
public class WSHttpFilterTest {

    private static FilterServer server;

    @BeforeClass
    public static void start() throws Exception {
        WSConfiguration.write("httpfilter");
        server = new FilterServer(LWSSOWSHttpFilterHandler.class, "svc", "svc-pw");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void cookieOrCheckedLoginPassesAndAnythingElseIsForbidden() throws Exception {
        // /rest/orders matches the default out-lwsso rule, whose shared secret the inbound
        // in-lwsso uses.
        String cookie = WSConfiguration.cookie("alice", server.base + "/rest/orders");
        assertEquals("user=alice", server.get("/rest/orders", "Cookie", cookie).body);
        assertEquals("user=svc", server.get("/rest/orders", "Authorization", FilterServer.basic("svc", "svc-pw")).body);

        assertEquals(403, server.get("/rest/orders").status);
        // A wrong password is rejected just like a request with no credentials.
        assertEquals(403, server.get("/rest/orders", "Authorization", FilterServer.basic("svc", "wrong")).status);
    }
}
