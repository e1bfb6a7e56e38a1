/*
 * Remote authentication settings built from the JAXB RemoteAuthentication element. The client
 * configuration file path is kept in its own field. The handler's on/off state is mapped onto the
 * enabled flag of BasicContextConfig.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.RemoteAuthentication;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteAuthenticationContextConfig extends BasicContextConfig implements RemoteAuthenticationConfigurationModifier, RemoteAuthenticationConfigurationReader {

	private static final long serialVersionUID = 6561989077432331082L;
	
	private static final Log logger = LogFactory.getLog(RemoteAuthenticationContextConfig.class);
	
	private String clientConfigFilePath;
	
	public RemoteAuthenticationContextConfig(RemoteAuthentication remoteAuthentication) {
		// Only the path is read from the element; this constructor does not touch the enabled
		// flag.
		clientConfigFilePath = remoteAuthentication.getClientConfigFilePath();
		logger.debug("clientConfigFilePath is [" + clientConfigFilePath + "]");
	}
	
	/**
	 * There is no separate handler flag; reading and setting it go straight to the inherited
	 * enabled state.
	 */
	public boolean isRemoteAuthenticationHandlerEnabled() {
		return isEnabled();
	}

	public void setRemoteAuthenticationHandlerEnabled(boolean remoteAuthenticationHandlerEnabled) {
		setEnabled(remoteAuthenticationHandlerEnabled);
	}
	
	public String getClientConfigFilePath() {
		return clientConfigFilePath;
	}

	public void setClientConfigFilePath(String clientConfigFilePath) {
		this.clientConfigFilePath = clientConfigFilePath;
	}

}
