/*
 * Write-side interface for remote authentication that sets the client configuration file path and
 * switches the handler on or off.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface RemoteAuthenticationConfigurationModifier {
	public void setClientConfigFilePath(String clientConfigFilePath);
	public void setRemoteAuthenticationHandlerEnabled(boolean remoteAuthenticationHandlerEnabled);
}
