/*
 * Read-only view of the client-certificate inbound settings: the identifier field, mode and part,
 * the certificate request attribute, the resolving options and the handler enabled flag.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface ClientCertificateInboundConfigurationReader
{
	public abstract String getUserIdentifierRetrieveField();

	public abstract String getUserIdentifierRetrieveMode();

	public abstract String getRequestAttributeName();

	public abstract String getLoginNameResolvingClass();

	public abstract String getUserIdentifierRetrieveFieldPart();

	public abstract boolean isEnabledLoginNameResolving();

	public boolean isClientCertificateInboundHandlerEnabled();

}
