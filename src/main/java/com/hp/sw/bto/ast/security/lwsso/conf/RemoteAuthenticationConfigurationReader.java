/*
 * Read-side interface returning the client configuration file path and whether the remote
 * authentication handler is on.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface RemoteAuthenticationConfigurationReader {
	public String getClientConfigFilePath();
	public boolean isRemoteAuthenticationHandlerEnabled();
}
