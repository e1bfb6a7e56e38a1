/*
 * Runs the UI filter in front of a servlet at /app. The servlet puts a populator chosen by the
 * test on the request, calls the decorator's populate step twice on the validated context, and
 * prints the result with the new context's principal. The token is created once in setup from the
 * loaded creation settings, so every request carries a valid cookie for alice. The test expects
 * the populator to run only once across both calls, and a throwing populator to give false and no
 * principal.
 */
package com.hp.sw.bto.ast.security.lwsso;

import static org.junit.Assert.assertEquals;

import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.conf.LWSSOConfigurationManager;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;
import com.hp.sw.bto.security.context.SecurityContext;
import com.hp.sw.bto.security.context.SecurityContextPopulator;
import com.hp.sw.bto.security.domain.BSFPrincipal;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application hands its populator to the decorator through the request attribute and reads the
 * populated outside-framework context back.
 */
public class SecurityContextPopulatorDecoratorTest {

	private static FilterServer server;
	/**
	 * Set by the test method and read by the servlet on a Jetty request thread; volatile so the
	 * servlet sees the lambda assigned just before the request.
	 */
	private static volatile SecurityContextPopulator populator;
	/**
	 * Incremented by the first populator; expected to be 1 after one request even though populate
	 * is called twice.
	 */
	private static volatile int calls;
	/**
	 * Holds the whole Cookie header value, name included, so it can be passed straight to
	 * server.get.
	 */
	private static String token;

	@BeforeClass
	public static void start() throws Exception {
		// Written before the server starts and before any configuration lookup. The bare
		// in-validate has no challenge attributes.
		FilterServer.writeConfiguration("""
				<lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
				  <enableLWSSO enableLWSSOFramework="true"/>
				  <webui>
				    <validation>
				      <in-ui-lwsso><lwssoValidation id="val"><crypto initString="PopulatorSharedSecret12"/></lwssoValidation></in-ui-lwsso>
				      <in-validate/>
				    </validation>
				    <creation>
				      <lwssoCreationRef id="cre"><lwssoValidationRef refid="val"/><expirationPeriod>60</expirationPeriod></lwssoCreationRef>
				    </creation>
				  </webui>
				</lwsso-config>
				""");
		server = new FilterServer(LWSSOUIHttpFilterHandler.class);
		server.context().addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// The decorator looks up the application's populator under this attribute name, so
				// it must be set before populating.
				req.setAttribute("SecurityContextPopulator", populator);
				com.hp.sw.bto.ast.security.context.SecurityContext validated = HttpFilterHandlerHelper.getSecurityContext(req);
				// Non-short-circuit & makes the second call run even when the first returns false.
				// This lets the test check that a repeated populate does not invoke the populator
				// again.
				boolean populated = SecurityContextPopulatorDecorator.populateSecurityContext(validated, req, resp)
						& SecurityContextPopulatorDecorator.populateSecurityContext(validated, req, resp);
				// Null when populating failed, which makes the body end in "null".
				SecurityContext context = SecurityContextPopulatorDecorator.getNewSecurityContext(req);
				BSFPrincipal p = context == null ? null : context.getPrincipal();
				// With the first populator this prints "true alice/t-1/c-7/t-9".
				resp.getWriter().print(populated + " " + (p == null ? null
						: p.getLoginName() + "/" + p.getTenantId() + "/" + p.getCustomerId() + "/" + p.getTokenId()));
			}
		}), "/app");
		// Tenant is null here; the expected tenant t-1 comes from the TENANTID request parameter.
		// Customer c-7 and token id t-9 come from this attribute map.
		SecurityContextData data = new SecurityContextData("alice", null, null, Map.of("CUSTOMERID", "c-7", "TOKENID", "t-9"));
		// This getConfiguration call loads the configuration just written, and its creation
		// settings sign the token with the same secret the filter validates with.
		token = "LWSSO_COOKIE_KEY=" + ((LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance().createLWSSOSecurityContext(
				LWSSOConfigurationManager.getInstance().getConfiguration().getCreationContextConfig(), data)).getToken();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
	}

	@Test
	public void populatorReceivesTheValidatedUserOnce() throws Exception {
		populator = context -> {
			calls++;
			return context;
		};
		// Login name alice, tenant t-1 from the query, customer c-7 and token id t-9 from the
		// token's attributes.
		assertEquals("true alice/t-1/c-7/t-9", server.get("/app?TENANTID=t-1", "Cookie", token).body);
		assertEquals(1, calls);

		// a failing populator leaves no context
		populator = context -> {
			// The exception does not reach the client as an error; the decorator reports failure
			// instead.
			throw new IllegalStateException("no roles for this tenant");
		};
		assertEquals("false null", server.get("/app?TENANTID=t-1", "Cookie", token).body);
	}
}
