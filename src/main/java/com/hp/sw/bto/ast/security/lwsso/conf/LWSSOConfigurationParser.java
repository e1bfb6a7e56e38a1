/*
 * Second JAXB singleton over the same lwssofmconf.xml file and LwssoConfig root, but it builds
 * LWSSOConfigurationParserImpl instead of LWSSOConfigurationImpl. It also loads the schema through
 * FileLoader rather than the context class loader. parseJaxbObject and parseObjectToJaxb convert
 * between the JAXB root and the wrapper.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.LwssoConfig;
import com.hp.sw.bto.ast.generichandlers.conf.JaxB2ConfigurationManager;
import com.hp.sw.bto.ast.generichandlers.utils.FileLoader;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class LWSSOConfigurationParser extends
		JaxB2ConfigurationManager<LWSSOConfigurationParserImpl> {
	/**
	 * Eagerly created single instance, separate from the LWSSOConfigurationManager singleton, so
	 * each keeps its own loaded configuration object.
	 */
	private static final LWSSOConfigurationParser instance = new LWSSOConfigurationParser();

	private LWSSOConfigurationParser() {
	}

	public static LWSSOConfigurationParser getInstance() {
		return instance;
	}

	protected String getJaxbPackage() {
		return LwssoConfig.class.getPackage().getName();
	}

	protected String getDefaultInitFileName() {
		return "lwssofmconf.xml";
	}

	@Override
	protected synchronized LWSSOConfigurationParserImpl parseJaxbObject(
			Object jaxbObject) {
		// Only an LwssoConfig root is accepted; anything else ends loading with
		// LWSSOConfigurationException.
		if (jaxbObject instanceof LwssoConfig) {
			LwssoConfig lwssoConfig = (LwssoConfig) jaxbObject;
			return new LWSSOConfigurationParserImpl(lwssoConfig);
		} else
			throw new LWSSOConfigurationException(
					"The root element must be lswwo-config");
	}

	@Override
	public LWSSOConfigurationParserImpl getConfiguration() {
		return (LWSSOConfigurationParserImpl) super.getConfiguration();
	}

	protected Object parseObjectToJaxb(
			LWSSOConfigurationParserImpl lwssoConfigurationImpl) {
		return lwssoConfigurationImpl.getLwssoConfig();
	}

	protected InputStream getSchemaInputStream() {
		try {
			// A missing schema becomes an LWSSOConfigurationException, so the caller sees the
			// configuration exception type rather than FileNotFoundException.
			return FileLoader.loadFileAsStream("lwssofmconf.xsd");
		} catch (FileNotFoundException e) {
			throw new LWSSOConfigurationException(
					"The scheme for configuration doesn't exist");
		}
	}
}
