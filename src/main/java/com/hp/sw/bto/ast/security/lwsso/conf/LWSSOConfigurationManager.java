/*
 * Singleton that binds the LWSSO settings to the generic JAXB configuration manager. It names the
 * package of the generated LwssoConfig classes, the default XML file name and the XSD loaded
 * through the context class loader. parseJaxbObject wraps an unmarshalled LwssoConfig root in
 * LWSSOConfigurationImpl, and parseObjectToJaxb hands that same LwssoConfig back for marshalling.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.LwssoConfig;
import com.hp.sw.bto.ast.generichandlers.conf.JaxB2ConfigurationManager;

import java.io.InputStream;

public class LWSSOConfigurationManager extends
		JaxB2ConfigurationManager<LWSSOConfigurationImpl> {
	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	private static final LWSSOConfigurationManager instance = new LWSSOConfigurationManager();

	private LWSSOConfigurationManager() {
	}

	public static LWSSOConfigurationManager getInstance() {
		return instance;
	}

	protected String getJaxbPackage() {
		return LwssoConfig.class.getPackage().getName();
	}

	protected String getDefaultInitFileName() {
		return "lwssofmconf.xml";
	}

	@Override
	protected synchronized LWSSOConfigurationImpl parseJaxbObject(
			Object jaxbObject) {
		// Any root other than LwssoConfig is rejected with an LWSSOConfigurationException, so a
		// document with a different root element never produces a configuration.
		if (jaxbObject instanceof LwssoConfig) {
			LwssoConfig lwssoConfig = (LwssoConfig) jaxbObject;
			return new LWSSOConfigurationImpl(lwssoConfig);
		} else
			throw new LWSSOConfigurationException(
					"The root element must be lswwo-config");
	}

	@Override
	public LWSSOConfigurationImpl getConfiguration() {
		// Casts the base result so callers get LWSSOConfigurationImpl without casting it
		// themselves.
		return (LWSSOConfigurationImpl) super.getConfiguration();
	}

	protected Object parseObjectToJaxb(
			LWSSOConfigurationImpl lwssoConfigurationImpl) {
		return lwssoConfigurationImpl.getLwssoConfig();
	}

	protected InputStream getSchemaInputStream() {
		// getResourceAsStream returns null rather than throwing when the schema is not on the
		// context class loader's path.
		return (Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("lwssofmconf.xsd"));
	}
}
