/*
 * Checks three inbound handlers: identity-management headers, client certificates, and a custom
 * handler that takes the container's user. Each runs in a UI server and in a web-service server,
 * and in-validate refuses a request when the handler finds nothing. start writes one configuration
 * with both chains and creates two self-signed certificates with keytool. It then starts two
 * servers with basic-auth users and gives each a filter that maps an X-Cert header onto the
 * servlet certificate attribute. A /roles servlet on the UI server prints the user, roles and
 * groups the chain found.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.PropertyOrigin;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.lwsso.callbacks.LoginNameResolvingCallback;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer.UIFilter;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.wrappers.LWSSOWSHttpFilterHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Identity-management headers, client certificate and the container's user (in-custom),
 * each in the UI chain and in a web-service chain, refused by in-validate
 * when what the handler looks for is missing.
 */
public class InboundIdentityHandlersTest {

    /**
     * The servlet request attribute under which a container stores the client's certificate chain.
     */
    private static final String CERT_ATTRIBUTE = "javax.servlet.request.X509Certificate";

    private static FilterServer ui;
    private static FilterServer ws;
    /**
     * Created once in start and read by the header filter by name: alice carries a user, noFields
     * carries none.
     */
    private static X509Certificate alice;
    private static X509Certificate noFields;

    /** The login-name callback: the user is the local part of the e-mail address. */
    public static class LocalPart implements LoginNameResolvingCallback {
        public String resolveLoginNameByUserIdentifier(String userIdentifier, String field, X509Certificate cert) {
            return userIdentifier.substring(0, userIdentifier.indexOf('@'));
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The UI chain reads the user from the rfc822Name of the SubjectAlternativeName and
        // resolves it with LocalPart. It splits X-Roles on "," and X-Groups on ";", and the custom
        // handler strips a domain placed after '@'. The web-service chain takes the certificate's
        // CN, reads X-Remote-User and uses the custom handler without properties.
        FilterServer.writeConfiguration("""
                <lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
                  <enableLWSSO enableLWSSOFramework="true"/>
                  <webui>
                    <validation>
                      <in-clientCertificate userIdentifierRetrieveField="SubjectAlternativeName"
                          userIdentifierRetrieveMode="FieldPart" userIdentifierRetrieveFieldPart="rfc822Name"
                          enabledLoginNameResolving="true"
                          loginNameResolvingClass="com.hp.sw.bto.ast.security.lwsso.ws.handlers.InboundIdentityHandlersTest$LocalPart"/>
                      <in-ui-identity-management>
                        <identity-management>
                          <userNameHeaderName>X-User</userNameHeaderName>
                          <rolesHeaderName separator=",">X-Roles</rolesHeaderName>
                          <groupsHeaderName separator=";">X-Groups</groupsHeaderName>
                        </identity-management>
                      </in-ui-identity-management>
                      <in-custom classname="com.hp.sw.bto.ast.security.lwsso.ws.handlers.IWACustomReceiverHandler">
                        <properties>
                          <property name="domainUserNameSeparator">@</property>
                          <property name="isDomainBeforeUserName">false</property>
                        </properties>
                      </in-custom>
                      <in-validate/>
                    </validation>
                    <creation>
                      <lwssoCreation>
                        <crypto initString="ChangeThisSharedSecret1234"/>
                        <expirationPeriod>60</expirationPeriod>
                      </lwssoCreation>
                    </creation>
                  </webui>
                  <web-service>
                    <inbound>
                      <default>
                        <in-clientCertificate userIdentifierRetrieveMode="FieldPart" userIdentifierRetrieveFieldPart="CN"/>
                        <in-identity-management>
                          <identity-management><userNameHeaderName>X-Remote-User</userNameHeaderName></identity-management>
                        </in-identity-management>
                        <in-custom classname="com.hp.sw.bto.ast.security.lwsso.ws.handlers.IWACustomReceiverHandler"/>
                        <in-validate/>
                      </default>
                    </inbound>
                  </web-service>
                </lwsso-config>
                """);
        File dir = Files.createTempDirectory("certs").toFile();
        // CN=alice and the e-mail SAN both lead to alice: the UI chain takes the e-mail's local
        // part, the web-service chain the CN.
        alice = certificate(dir, "alice", "CN=alice, O=Example", "-ext", "san=email:alice@example.com");
        // No CN and no SAN, so neither chain finds a user in this certificate.
        noFields = certificate(dir, "nofields", "O=Example");
        // "carol@CORP" gives "carol" through the '@' separator with the domain after; "CORP\\dave"
        // is CORP\dave in Java, and the default split gives "dave".
        ui = new FilterServer(UIFilter.class, "carol@CORP", "pw-c");
        ws = new FilterServer(LWSSOWSHttpFilterHandler.class, "CORP\\dave", "pw-d");
        // what a TLS connector does with the client's certificate; here named by a request header
        ui.before(certificateFromHeader());
        ws.before(certificateFromHeader());
        // Reads the security context the chain stored on the request; a request the chain refused
        // never reaches it.
        ui.context().addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                SecurityContext sc = HttpFilterHandlerHelper.getSecurityContext(req);
                List<String> roles = PropertyOrigin.toArrayList(sc.getSecurityContextData().getRoles(), true);
                List<String> groups = PropertyOrigin.toArrayList(sc.getSecurityContextData().getGroups(), true);
                resp.getWriter().print(sc.getSecurityContextData().getUserName() + " " + roles + " " + groups);
            }
        }), "/roles");
    }

    @AfterClass
    public static void stop() throws Exception {
        ui.close();
        ws.close();
    }

    @Test
    public void identityManagementHeadersGiveUserRolesAndGroups() throws Exception {
        // Roles are split on the comma and groups on the semicolon, as the configured separators
        // say.
        assertEquals("alice [admin, user] [ops, dev]",
                ui.get("/roles", "X-User", "alice", "X-Roles", "admin,user", "X-Groups", "ops;dev").body);
        // The web-service chain reads only X-Remote-User.
        assertEquals("user=bob", ws.get("/page", "X-Remote-User", "bob").body);

        UIFilter.refusal = null;
        // Roles without the user header are not enough, and the refusal names the missing header.
        assertEquals(403, ui.get("/page", "X-Roles", "admin").status);
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("UserNameHeaderName [X-User] is empty"));
        // X-User is the UI header name, so the web-service chain finds no user and refuses.
        assertEquals(403, ws.get("/page", "X-User", "bob").status);
    }

    @Test
    public void clientCertificateGivesTheUserFromTheConfiguredField() throws Exception {
        assertEquals("user=alice", ui.get("/page", "X-Cert", "alice").body);
        assertEquals("user=alice", ws.get("/page", "X-Cert", "alice").body);

        UIFilter.refusal = null;
        // Without X-Cert the filter sets no certificate attribute.
        assertEquals(403, ui.get("/page").status);
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("client clientCertificate does not exist"));
        UIFilter.refusal = null;
        // The certificate exists, but neither the SAN nor the CN gives a principal.
        assertEquals(403, ui.get("/page", "X-Cert", "nofields").status);
        assertTrue(UIFilter.refusal, UIFilter.refusal.contains("principalName in the clientCertificate is null"));
        assertEquals(403, ws.get("/page", "X-Cert", "nofields").status);
    }

    @Test
    public void customHandlerTakesTheContainersUserWithoutItsDomain() throws Exception {
        assertEquals("user=carol", ui.get("/page", "Authorization", FilterServer.basic("carol@CORP", "pw-c")).body);
        // no <properties>: the documented defaults (the container's user, domain before a backslash)
        assertEquals("user=dave", ws.get("/page", "Authorization", FilterServer.basic("CORP\\dave", "pw-d")).body);
    }

    /**
     * A nonblank X-Cert of "alice" maps to alice's certificate and any other value to noFields;
     * without the header the attribute stays unset.
     */
    private static Filter certificateFromHeader() {
        return new Filter() {
            public void init(FilterConfig config) {
            }

            public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                    throws IOException, ServletException {
                String name = ((HttpServletRequest) request).getHeader("X-Cert");
                if (name != null) {
                    request.setAttribute(CERT_ATTRIBUTE, new X509Certificate[] {"alice".equals(name) ? alice : noFields});
                }
                chain.doFilter(request, response);
            }

            public void destroy() {
            }
        };
    }

    /** A self-signed certificate made by the JDK's keytool. */
    private static X509Certificate certificate(File dir, String alias, String dname, String... extra) throws Exception {
        // One PKCS12 store per alias, opened again below with the same password.
        File store = new File(dir, alias + ".p12");
        // keytool from the running JDK creates an EC key pair with a certificate valid for two
        // days; extra appends options such as the SAN extension.
        List<String> command = new java.util.ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keyalg", "EC",
                "-alias", alias, "-dname", dname, "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit"));
        command.addAll(Arrays.asList(extra));
        // Stderr is merged into stdout and read fully before waitFor, so keytool cannot block on a
        // full pipe, and its output becomes the failure message.
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        // The certificate keytool made for the alias, signed with its own key.
        return (X509Certificate) keyStore.getCertificate(alias);
    }
}
