/*
 * Starts the UI filter with a chain of identity-management headers, BASIC login with an
 * auto-created cookie, cookie validation, and a 401 in-validate. Two extra servlets are added:
 * /idm echoes the identity data, and /plugin mimics a host plug-in's session fixation step. The
 * first test takes the running LWSSOConfigurationImpl and calls its setters between requests,
 * checking each change on the next request. The changes are the token's expiration, a new secret
 * that refuses the old cookie, domain and DEMO mode governing issuance, and a renamed groups
 * header. The second test checks that the plug-in step replaces an existing session.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.utils.SessionUtils;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.helpers.HttpFilterHandlerHelper;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application changes the running configuration through LWSSOConfigurationImpl; the next request
 * uses the new values. The session-fixation flags are read the same way by the host's plug-in.
 */
public class RuntimeConfigurationTest {

	private static final String COOKIE = "LWSSO_COOKIE_KEY";
	/**
	 * A ready-made Authorization header value for alice's BASIC credentials.
	 */
	private static final String ALICE = FilterServer.basic("alice", "pw-a");

	private static FilterServer server;

	@BeforeClass
	public static void start() throws Exception {
		FilterServer.writeConfiguration("""
				<lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
				  <enableLWSSO enableLWSSOFramework="true" enableCookieCreation="true" enableAutoCookieCreation="true"/>
				  <webui>
				    <validation>
				      <in-ui-identity-management>
				        <identity-management>
				          <userNameHeaderName>X-User</userNameHeaderName>
				          <rolesHeaderName>X-Roles</rolesHeaderName>
				          <groupsHeaderName>X-Groups</groupsHeaderName>
				        </identity-management>
				      </in-ui-identity-management>
				      <in-basic-authentication verifyPrincipal="true" parseUserDetails="never"/>
				      <in-lwssoAutoCreate refid="cre" enableAutoCookieCreation="true"/>
				      <in-ui-lwsso><lwssoValidation id="val"><crypto initString="FirstSharedSecret1234"/></lwssoValidation></in-ui-lwsso>
				      <in-validate httpErrorCode="401" challenge="Basic" realm="test"/>
				    </validation>
				    <creation>
				      <lwssoCreationRef id="cre"><lwssoValidationRef refid="val"/><expirationPeriod>60</expirationPeriod></lwssoCreationRef>
				    </creation>
				  </webui>
				  <lwsso-plugin type="Tomcat" enforceSessionCreation="true" performSessionFixation="true">
				    <roleIntegration fromLWSSO2Plugin="internal" fromPlugin2LWSSO="disabled"/>
				  </lwsso-plugin>
				</lwsso-config>
				""");
		// alice/pw-a is registered with the container's BASIC login, which the
		// in-basic-authentication handler relies on.
		server = new FilterServer(LWSSOUIHttpFilterHandler.class, "alice", "pw-a");
		server.context().addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// Prints the user plus roles and groups through Arrays.toString, e.g. "[r1, r2]",
				// taken from the context the filter left on the request.
				SecurityContextData data = HttpFilterHandlerHelper.getSecurityContext(req).getSecurityContextData();
				resp.getWriter().print("user=" + data.getUserName() + " roles=" + Arrays.toString(data.getRoles())
						+ " groups=" + Arrays.toString(data.getGroups()));
			}
		}), "/idm");
		// what the host's plug-in does once the user is authenticated
		server.context().addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// Both session flags are true in the XML above, so this branch runs on every
				// request.
				LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
				if (conf.isPerformSessionFixation()) {
					// The second argument passes enforceSessionCreation, which lets a first
					// request without a session still get one.
					SessionUtils.createOrRecreateSession(req, conf.isEnforceSessionCreation());
				}
				HttpSession session = req.getSession(false);
				// Prints the current session id, or "null" if none exists.
				resp.getWriter().print(session == null ? null : session.getId());
			}
		}), "/plugin");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
	}

	private static String plainToken(LWSSOConfigurationImpl conf, String cookie) throws Exception {
		// Uses the decryptor of the current configuration, so it only reads cookies issued under
		// the secret in force at the time of the call.
		return conf.getLWSSOContextConfig().getDecryptor().decrypt(cookie);
	}

	@Test
	public void modifiersTakeEffectOnTheNextRequest() throws Exception {
		LWSSOConfigurationImpl conf = LWSSOConfigurationManager.getInstance().getConfiguration();
		String first = server.get("/page", "Authorization", ALICE).cookie(COOKIE);
		// The pattern requires exp=60 as a whole &-separated field: "a=1&exp=60&b=2" matches,
		// "exp=600" does not.
		assertTrue(plainToken(conf, first).matches("(.*&)?exp=60(&.*)?"));
		// Takes effect on the next cookie issued; the plain token then carries exp=5.
		conf.setExpirationPeriod(5);
		assertTrue(plainToken(conf, server.get("/page", "Authorization", ALICE).cookie(COOKIE)).matches("(.*&)?exp=5(&.*)?"));

		// Replaces the crypto in place; cookies made with the first secret can no longer be
		// decrypted.
		conf.setInitStringAndRecreateCrypto("SecondSharedSecret5678");
		// The old cookie falls through to in-validate, which answers 401.
		assertEquals(401, server.get("/page", "Cookie", COOKIE + "=" + first).status);
		String second = server.get("/page", "Authorization", ALICE).cookie(COOKIE);
		assertEquals("user=alice", server.get("/page", "Cookie", COOKIE + "=" + second).body);

		// localhost is outside the domain, so no cookie is issued; DEMO mode ignores the domain
		conf.setDomain("example.com");
		assertNull(server.get("/page", "Authorization", ALICE).cookie(COOKIE));
		conf.setLWSSOMode("DEMO");
		assertNotNull(server.get("/page", "Authorization", ALICE).cookie(COOKIE));

		// Groups now come from X-Teams split on ";", so "g1;g2" becomes [g1, g2] and the old
		// X-Groups value "old" is ignored. Roles are still split on commas.
		conf.setIdmGroupsHeaderName("X-Teams", ";");
		assertEquals("user=carol roles=[r1, r2] groups=[g1, g2]",
				server.get("/idm", "X-User", "carol", "X-Roles", "r1,r2", "X-Groups", "old", "X-Teams", "g1;g2").body);
	}

	@Test
	public void pluginRecreatesTheSessionWhenSessionFixationIsConfigured() throws Exception {
		// No session yet, so the plug-in step creates one and the answer sets JSESSIONID.
		FilterServer.Answer created = server.get("/plugin", "Authorization", ALICE);
		String session = created.cookie("JSESSIONID");
		assertNotNull(session);
		// Only the part before the first dot is compared, so a suffix the container adds to the
		// cookie value does not affect the check.
		assertEquals(session.split("\\.")[0], created.body.split("\\.")[0]);
		// Sending the session back makes the plug-in recreate it, so its id differs from the one
		// sent.
		FilterServer.Answer recreated = server.get("/plugin", "Authorization", ALICE, "Cookie", "JSESSIONID=" + session);
		assertNotEquals(session.split("\\.")[0], recreated.body.split("\\.")[0]);
	}
}
