package com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;
import com.hp.sw.bto.ast.security.context.SecurityContextUtils;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.Answer;
import com.hp.sw.bto.ast.security.lwsso.utils.LWSSOMuitiDomainSupport;
import com.hp.sw.bto.ast.security.lwsso.utils.SessionUtils;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An application that signs its users in itself: /login lies outside the filter, renews the session and
 * issues the LWSSO cookie (HttpOnly) with enableSSOInternal; /app/* is behind a chain of in-ui-lwsso
 * and a bare in-validate (403).
 */
public class ApplicationLoginTest {

    /**
     * in-validate without attributes gives a plain 403 with no WWW-Authenticate header.
     * useHTTPOnly on the creation ref makes the issued cookie HttpOnly.
     */
    private static final String CONFIGURATION = "<lwsso-config xmlns=\"http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0\">"
            + "<enableLWSSO enableLWSSOFramework=\"true\" enableCookieCreation=\"true\"/>"
            + "<webui><validation>"
            + "<in-ui-lwsso><lwssoValidation id=\"lwssoVal\"><crypto initString=\"ApplicationLoginSecret42\"/></lwssoValidation></in-ui-lwsso>"
            + "<in-validate/>"
            + "</validation><creation>"
            + "<lwssoCreationRef id=\"lwssoCre\" useHTTPOnly=\"true\"><lwssoValidationRef refid=\"lwssoVal\"/><expirationPeriod>60</expirationPeriod></lwssoCreationRef>"
            + "</creation></webui></lwsso-config>";

    private static FilterServer server;

    @BeforeClass
    public static void start() throws Exception {
        FilterServer.writeConfiguration(CONFIGURATION);
        server = new FilterServer("/app/*", LWSSOUIHttpFilterHandler.class);
        // the application's own login: carol / carol-pw
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // Both parameters must match exactly; anything else, including a missing
                // parameter, gets 403 and no cookie.
                if (!"carol".equals(req.getParameter("user")) || !"carol-pw".equals(req.getParameter("password"))) {
                    resp.sendError(403);
                    return;
                }
                // Renews the session before the cookie is issued; the test expects a JSESSIONID in
                // the login answer.
                SessionUtils.createOrRecreateSession(req, true);
                // The second argument surfaces later as the CUSTOMER=acme attribute.
                SecurityContext sc = SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext("carol", "acme");
                sc.getSecurityContextData().addAttribute("department", "qa");
                // The test expects "enabled=true", meaning the cookie was issued on this response.
                resp.getWriter().print("enabled=" + LWSSOMuitiDomainSupport.enableSSOInternal(req, resp, sc, null));
            }
        }), "/login");
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // Not null-checked: without a valid cookie the filter answers 403 before this
                // servlet runs.
                SecurityContext sc = HttpFilterHandlerHelper.getSecurityContext(req);
                resp.getWriter().print("user=" + sc.getSecurityContextData().getUserName() + " attributes="
                        + sc.getSecurityContextData().getAttributes() + " same=" + (sc == SecurityContextUtils.getSecurityContext(req)));
            }
        }), "/app/*");
        server.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // Clears the request's context and sends an expiring cookie, so the lookup below
                // prints null.
                LWSSOMuitiDomainSupport.justLogout(req, resp);
                resp.getWriter().print("after=" + SecurityContextUtils.getSecurityContext(req));
            }
        }), "/app/logout");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    @Test
    public void withoutCookieInValidateRefusesWith403() throws Exception {
        Answer none = server.get("/app/page");
        assertEquals(403, none.status);
        // A bare in-validate sends no challenge.
        assertNull(none.header("WWW-Authenticate"));
    }

    @Test
    public void applicationLoginIssuesTheCookieAndJustLogoutCancelsIt() throws Exception {
        // The credentials travel as query parameters read by the login servlet.
        Answer login = server.get("/login?user=carol&password=carol-pw");
        assertEquals("enabled=true", login.body);
        String cookie = login.cookie("LWSSO_COOKIE_KEY");
        assertNotNull(cookie);
        assertNotNull(login.cookie("JSESSIONID"));

        // The attribute map holds the customer given at creation plus the department added before
        // issuing.
        assertEquals("user=carol attributes={CUSTOMER=acme, department=qa} same=true",
                server.get("/app/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie).body);

        Answer logout = server.get("/app/logout", "Cookie", "LWSSO_COOKIE_KEY=" + cookie);
        assertEquals("after=null", logout.body);
        // An empty value with Max-Age=0 tells the browser to delete the cookie.
        assertEquals("", logout.cookie("LWSSO_COOKIE_KEY"));
        assertTrue(logout.header("Set-Cookie"), logout.header("Set-Cookie").contains("Max-Age=0"));
        // the token is held by the client only: justLogout tells the browser to drop it, but a kept copy
        // is still valid until it expires
        assertEquals(200, server.get("/app/page", "Cookie", "LWSSO_COOKIE_KEY=" + cookie).status);
    }
}
