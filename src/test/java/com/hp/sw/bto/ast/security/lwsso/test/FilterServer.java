package com.hp.sw.bto.ast.security.lwsso.test;

import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.FilterMapping;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Password;

/**
 * Test host: Jetty on a free local port with one of the project's filters in front of a servlet that
 * answers "user=<name>" for the security context the chain left on the request. Surefire runs each
 * test class in its own JVM, in target/test-run, so a class writes its lwssofmconf.xml there
 * (the configuration is loaded once per JVM, on the first request).
 */
public class FilterServer implements AutoCloseable {

    public final Server server;
    public final String base;

    /** Writes the configuration where FileLoader looks first: the working directory. */
    public static void writeConfiguration(String xml) throws IOException {
        Files.write(new File("lwssofmconf.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts filterClass in front of the echo servlet (and any extra servlets). users ("name", "password", ...)
     * are known to the container's BASIC login, which authenticates a request that carries them without
     * requiring it.
     */
    public FilterServer(Class<? extends Filter> filterClass, String... users) throws Exception {
        this("/*", filterClass, users);
    }

    /** As above, with the filter mapped to filterPath only: what lies outside it (a login page) is not protected. */
    public FilterServer(String filterPath, Class<? extends Filter> filterClass, String... users) throws Exception {
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        if (users.length > 0) {
            UserStore store = new UserStore();
            for (int i = 0; i < users.length; i += 2) {
                store.addUser(users[i], new Password(users[i + 1]), new String[] {"user"});
            }
            HashLoginService login = new HashLoginService("test");
            login.setUserStore(store);
            ConstraintSecurityHandler security = new ConstraintSecurityHandler();
            security.setAuthenticator(new BasicAuthenticator());
            security.setLoginService(login);
            security.setRealmName("test");
            context.setSecurityHandler(security);
        }
        context.addFilter(new FilterHolder(filterClass), filterPath, EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                SecurityContext sc = HttpFilterHandlerHelper.getSecurityContext(req);
                resp.getWriter().print("user=" + (sc == null ? null : sc.getSecurityContextData().getUserName()));
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** The servlet context, to add servlets before a request is made. */
    public ServletContextHandler context() {
        return (ServletContextHandler) server.getHandler();
    }

    /** The UI filter, keeping the message of its last refusal (in-validate names the handlers' problems). */
    public static class UIFilter extends LWSSOUIHttpFilterHandler {
        public static volatile String refusal;

        @Override
        protected void handleException(Exception e) {
            refusal = e.getMessage();
            super.handleException(e);
        }
    }

    /** Puts filter in front of the project's filter for every request (what the host does before it). */
    public void before(Filter filter) {
        FilterHolder holder = new FilterHolder(filter);
        context().getServletHandler().addFilter(holder);
        FilterMapping mapping = new FilterMapping();
        mapping.setFilterName(holder.getName());
        mapping.setPathSpec("/*");
        mapping.setDispatcherTypes(EnumSet.of(DispatcherType.REQUEST));
        context().getServletHandler().prependFilterMapping(mapping);
    }

    /** One answer: status, headers and body. */
    public static class Answer {
        public int status;
        public Map<String, List<String>> headers;
        public String body;

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null ? null : String.join("\n", values);
        }

        /** The value of the first Set-Cookie of that name, or null. */
        public String cookie(String name) {
            List<String> values = headers.get("Set-Cookie");
            if (values != null) {
                for (String v : values) {
                    if (v.startsWith(name + "=")) {
                        return v.substring(name.length() + 1).split(";")[0];
                    }
                }
            }
            return null;
        }
    }

    /** GET path with the given request headers ("name", "value", ...); redirects are not followed. */
    public Answer get(String path, String... headers) throws IOException {
        return request("GET", base + path, headers);
    }

    /** As get, with any method and a whole URL (another host name for the same server: 127.0.0.1). */
    public static Answer request(String method, String url, String... headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        for (int i = 0; i < headers.length; i += 2) {
            c.addRequestProperty(headers[i], headers[i + 1]);
        }
        Answer a = new Answer();
        a.status = c.getResponseCode();
        a.headers = c.getHeaderFields();
        InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream();
        a.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return a;
    }

    /**
     * A new key store file dir/name (storeType JKS or PKCS12) holding an RSA key pair with a
     * self-signed certificate under alias, made by the JDK's keytool; store and key share password.
     */
    public static File keyStore(File dir, String name, String alias, String storeType, String password)
            throws IOException, InterruptedException {
        File file = new File(dir, name);
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", alias, "-dname", "CN=" + alias,
                "-validity", "2", "-storetype", storeType, "-keystore", file.getPath(), "-storepass", password,
                "-keypass", password).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        return file;
    }

    public static String basic(String user, String password) {
        return "Basic " + java.util.Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws Exception {
        server.stop();
    }
}
