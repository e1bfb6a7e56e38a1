/*
 * Points StringEncrypter at key files in a temporary folder through three system properties,
 * generates the keys, and encrypts the shared secret. That encrypted value goes into the
 * configuration as the initString before the UI filter starts. The test first replaces k1 so the
 * configuration load fails with a "confidential store" message, then restores it. It then creates
 * a token with a separately built validation config holding the plain secret and expects the
 * filter to accept it. The properties must be set and initKeys called before encrypt, and k1 must
 * be restored before the request that loads the configuration successfully.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.sw.bto.ast.security.context.LWSSOSecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextData;
import com.hp.sw.bto.ast.security.context.SecurityContextInternalFactoryImpl;
import com.hp.sw.bto.ast.security.lwsso.test.FilterServer;
import com.hp.sw.bto.ast.security.lwsso.ui.handlers.wrappers.LWSSOUIHttpFilterHandler;
import com.hp.sw.bto.ast.security.lwsso.utils.SecurityUtils;
import com.hp.sw.bto.ast.security.lwsso.utils.StringEncrypter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An initString written as the eNCh# value of StringEncrypter is decrypted when lwssofmconf.xml loads,
 * with the key files named by the three system properties. This node makes no cookies, so it has no
 * creation settings.
 */
public class EncryptedConfigurationTest {

	/**
	 * Plain form of the secret; the encrypted configuration and the token issuer must both resolve
	 * to this value.
	 */
	private static final String SECRET = "PlainSharedSecret4567";

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so the test can overwrite the master key file and later restore it.
	 */
	private static File k1;
	private static FilterServer server;

	@BeforeClass
	public static void start() throws Exception {
		k1 = new File(folder.getRoot(), "k1");
		System.setProperty(StringEncrypter.MASTER_FILE_PATH_PARAM, k1.getPath());
		System.setProperty(StringEncrypter.CM_FILE_PATH_PARAM, new File(folder.getRoot(), "k2").getPath());
		// newFile creates an empty properties file, so only its path is configured here.
		System.setProperty(StringEncrypter.PROPERTIES_FILE_PATH_PARAM, folder.newFile("encryption.properties").getPath());
		// Keys must exist before encrypt, which uses them.
		StringEncrypter.getInstance().initKeys();
		String encrypted = StringEncrypter.getInstance().encrypt(SECRET);
		FilterServer.writeConfiguration("""
				<lwsso-config xmlns="http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0">
				  <enableLWSSO enableLWSSOFramework="true"/>
				  <webui>
				    <validation>
				      <in-ui-lwsso><lwssoValidation id="val"><crypto initString="%s"/></lwssoValidation></in-ui-lwsso>
				      <in-validate httpErrorCode="401" challenge="Basic" realm="test"/>
				    </validation>
				  </webui>
				</lwsso-config>
				""".formatted(encrypted));
		server = new FilterServer(LWSSOUIHttpFilterHandler.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
	}

	@Test
	public void encryptedInitStringValidatesTokensOfThePlainSecret() throws Exception {
		// a k1 that does not open k2 fails the load, and the next load tries again
		File goodK1 = new File(folder.getRoot(), "k1.good");
		// Backup of the working master key, taken before it is overwritten.
		Files.copy(k1.toPath(), goodK1.toPath());
		// Writes a fresh random master key into k1, which then no longer opens k2.
		SecurityUtils.setMasterKeyToPreferencesFile(k1.getPath(), SecurityUtils.generateRandomKeyString());
		try {
			LWSSOConfigurationManager.getInstance().getConfiguration();
			fail("loaded with a wrong k1");
		} catch (RuntimeException e) {
			// The message doubles as the assertion text so a failure shows it; String.valueOf
			// avoids a null message breaking contains.
			assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("confidential store"));
		}
		// Restoring the key lets the next load succeed, since the failed load left nothing cached.
		Files.copy(goodK1.toPath(), k1.toPath(), StandardCopyOption.REPLACE_EXISTING);

		// another node, configured with the plain secret, issues the token
		LWSSOValidationType plain = new LWSSOValidationType();
		// A validation element built in code with the plain secret, standing for the issuing node.
		plain.setCrypto(new CryptoType());
		plain.getCrypto().setInitString(SECRET);
		String token = ((LWSSOSecurityContext) SecurityContextInternalFactoryImpl.getInstance().createLWSSOSecurityContext(
				new LWSSOContextConfig(plain, true, 60, "PRODUCTION", false), new SecurityContextData("alice", null, null, null)))
				.getToken();

		// This request loads the configuration with the restored key, decrypts the initString to
		// SECRET, and accepts the token.
		assertEquals("user=alice", server.get("/page", "Cookie", "LWSSO_COOKIE_KEY=" + token).body);
	}
}
