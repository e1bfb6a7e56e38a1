/*
 * Setters for the client-certificate inbound settings; in ClientCertificateContextConfig the
 * field, mode and part setters rebuild the identifier retriever at once, so the order of calls
 * matters.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface ClientCertificateInboundConfigurationModifier
{
	public void setUserIdentifierRetrieveField(String userIdentifierRetrieveField);

	public void setUserIdentifierRetrieveMode(String userIdentifierRetrieveMode);

	public void setRequestAttributeName(String requestAttributeName);

	public void setLoginNameResolvingClass(String loginNameResolvingClass);

	public void setUserIdentifierRetrieveFieldPart(String userIdentifierRetrieveFieldPart);

	public void setEnabledLoginNameResolving(boolean isEnabledLoginNameResolving);

	public void setClientCertificateInboundHandlerEnabled(boolean enabled);

}
