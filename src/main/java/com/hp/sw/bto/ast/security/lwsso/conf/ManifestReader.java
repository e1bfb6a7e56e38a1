/*
 * Reads the build time and build number once from the manifest of the jar that contains this class
 * and caches them in static fields. readManifest takes this class's own resource URL and cuts it
 * at the jar separator '!'. It then appends the manifest path, opens it and logs every main
 * attribute. It takes MIC-Build-Time and MIC-Build-number from the per-entry sections. The getters
 * call readManifest only on first use, and all three methods synchronize on the class, so the
 * cached fields are read and written under one lock.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManifestReader {
	private static final Log logger = LogFactory.getLog(ManifestReader.class);
	private static final String BUILD_TIME_ATTR = "MIC-Build-Time";
	private static final String BUILD_NUMBER_ATTR = "MIC-Build-number";

	/**
	 * Becomes true on the first read attempt, whether that attempt succeeds or not.
	 */
	private static boolean initialized = false;
	private static String buildTime;
	private static String buildVersion;

	public static synchronized void readManifest() {
		try {
			// Set before anything can fail, so a failed read is never retried and later getters
			// return whatever was found, possibly null.
			initialized = true;
			String className = ManifestReader.class.getSimpleName();
			String classFileName = className + ".class";
			logger.debug("Read Manifest of class [" + classFileName + "]");
			String pathToThisClass = ManifestReader.class.getResource(
					classFileName).toString();
			// keep the jar URL up to and including "!" and point it at the manifest
			int mark = pathToThisClass.indexOf("!");
			// For jar:file:/lib/a.jar!/pkg/ManifestReader.class this gives
			// jar:file:/lib/a.jar!/META-INF/MANIFEST.MF. With no '!', indexOf returns -1, the
			// prefix is empty, and new URL then fails and is caught below.
			String pathToManifest = pathToThisClass.substring(0, mark + 1);
			pathToManifest += "/META-INF/MANIFEST.MF";
			InputStream manifestStream = new URL(pathToManifest).openStream();
			Manifest manifest;
			// The finally block closes the stream even when Manifest parsing throws.
			try {
				manifest = new Manifest(manifestStream);
			} finally {
				manifestStream.close();
			}
			// Main attributes are only logged; the build attributes are never taken from here.
			Attributes attribs = manifest.getMainAttributes();
			Set keys = attribs.keySet();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				Attributes.Name name = (Attributes.Name) obj;
				String value = attribs.getValue(name);
				logger.debug("attr name is [" + name + "] and attr value ["
						+ value + "]");
			}

			Map<String, Attributes> entries = manifest.getEntries();
			Set antriesKeys = entries.keySet();
			Iterator iterator1 = antriesKeys.iterator();
			while (iterator1.hasNext()) {
				Object obj = iterator1.next();
				String key = (String) obj;
				Attributes entryAttribute = entries.get(key);
				Set entryAttrKey = entryAttribute.keySet();
				Iterator entryAttrIterator = entryAttrKey.iterator();
				while (entryAttrIterator.hasNext()) {
					Attributes.Name name = (Attributes.Name) entryAttrIterator.next();
					String value = entryAttribute.getValue(name);
					// If several entry sections carry the same attribute, the one iterated last
					// wins.
					if (BUILD_TIME_ATTR.equals(name.toString())) {
						buildTime = value;
					}
					if (BUILD_NUMBER_ATTR.equals(name.toString())) {
						buildVersion = value;
					}

					logger.debug("attr name is [" + name + "] and attr value ["
							+ value + "]");
				}
			}
			logger.debug("buildTime is [" + buildTime + "]");
			logger.debug("version is [" + buildVersion + "]");
		} catch (Exception e) {
			// Any failure is only logged; the cached fields keep their earlier values, which are
			// null on the first attempt.
			logger.warn("Cannot read manifest: " + e.getMessage());
		}
	}

	/**
	 * Returns null when the manifest could not be read or has no MIC-Build-Time in any entry
	 * section.
	 */
	public static synchronized String getBuildTime() {
		if (!initialized) {
			readManifest();
		}
		return buildTime;
	}

	public static synchronized String getBuildVersion() {
		if (!initialized) {
			readManifest();
		}
		return buildVersion;
	}

}
