/*
 * Runs StringEncrypter.main as a command line with its k1, k2 and properties paths pointed into a
 * temporary folder through system properties. setUp and tearDown clear the singleton by
 * reflection, so each run reads the paths that are set at that moment. run swaps System.out to
 * capture what main prints, and valueAfter picks a value out of that text. The batch output file
 * sits in the working directory and is deleted afterwards only if the test created it.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line job: -init writes k1 and k2, -encrypt gives an eNCh# value that -revert turns
 * back, and -init can be run again.
 */
public class StringEncrypterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A relative path, so it resolves against the working directory; outputFileExisted keeps a
	 * file that was there before the test.
	 */
	private final File outputFile = new File(StringEncrypter.BATCH_OUTPPUT_FILE);
	private boolean outputFileExisted;

	@Before
	public void setUp() throws Exception {
		outputFileExisted = outputFile.exists();
		// Created empty; main is given the path of an existing properties file.
		folder.newFile("encryption.properties");
		System.setProperty(StringEncrypter.MASTER_FILE_PATH_PARAM, new File(folder.getRoot(), "k1").getPath());
		System.setProperty(StringEncrypter.CM_FILE_PATH_PARAM, new File(folder.getRoot(), "k2").getPath());
		System.setProperty(StringEncrypter.PROPERTIES_FILE_PATH_PARAM,
				new File(folder.getRoot(), "encryption.properties").getPath());
		// The singleton may already exist from another test built with different paths.
		resetInstance();
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty(StringEncrypter.MASTER_FILE_PATH_PARAM);
		System.clearProperty(StringEncrypter.CM_FILE_PATH_PARAM);
		System.clearProperty(StringEncrypter.PROPERTIES_FILE_PATH_PARAM);
		resetInstance();
		if (!outputFileExisted) {
			outputFile.delete();
		}
	}

	// The system properties are read once per JVM; other tests may already have made the instance.
	private static void resetInstance() throws Exception {
		Field instance = StringEncrypter.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static String run(String... args) {
		PrintStream original = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush, so everything main prints reaches the buffer.
		System.setOut(new PrintStream(captured, true));
		try {
			StringEncrypter.main(args);
		} finally {
			// Restored in finally, so a failing main does not leave System.out redirected for
			// later tests.
			System.setOut(original);
		}
		return new String(captured.toByteArray());
	}

	private static String valueAfter(String output, String label) {
		int start = output.indexOf(label);
		assertTrue(output, start >= 0);
		// Takes the rest of the first line after the label; for "x Encrypted InitString:
		// eNCh#abc\nmore" it returns "eNCh#abc", because \R matches any line break.
		return output.substring(start + label.length()).split("\\R")[0];
	}

	@Test
	public void commandLineEncryptsAndReverts() throws Exception {
		assertTrue(run("-init").contains("k1 and k2 files successfully created"));
		assertTrue(new File(folder.getRoot(), "k1").length() > 0);
		assertTrue(new File(folder.getRoot(), "k2").length() > 0);

		String encrypted = valueAfter(run("-encrypt", "secret"), " Encrypted InitString: ");
		// After the eNCh# prefix the value uses only the URL-safe Base64 alphabet, without
		// padding.
		assertTrue(encrypted, encrypted.matches("eNCh#[A-Za-z0-9_-]+"));
		// The batch file holds exactly "encrypted " plus the value, with no line break.
		assertEquals("encrypted " + encrypted, new String(Files.readAllBytes(outputFile.toPath()), StandardCharsets.UTF_8));
		assertEquals("secret", valueAfter(run("-revert", encrypted), " InitString: "));

		// A second -init rewrites k1 and k2, and values encrypted with the new keys still revert.
		assertTrue(run("-init").contains("k1 and k2 files successfully created"));
		encrypted = valueAfter(run("-encrypt", "secret"), " Encrypted InitString: ");
		assertEquals("secret", valueAfter(run("-revert", encrypted), " InitString: "));

		// -encrypt without its argument and an unknown flag each print their own message instead
		// of failing.
		assertTrue(run("-encrypt").contains("Wrong attribute provided! Please try again..."));
		assertTrue(run("-unknown").contains("Wrong command! Please try again..."));
	}
}
