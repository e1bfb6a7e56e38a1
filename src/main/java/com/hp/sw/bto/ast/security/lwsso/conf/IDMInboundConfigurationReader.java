/*
 * Read-only view of the identity-management inbound settings; in IDMContextConfig the
 * personalization map it returns is unmodifiable and may be null.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import java.util.Map;

public interface IDMInboundConfigurationReader {

	public abstract String getIdmUserNameHeaderName();

	public abstract String getIdmCookieName();

	public abstract String getIdmRolesHeaderName();

	public abstract String getIdmRolesSeparator();

	public abstract String getIdmGroupsHeaderName();

	public abstract String getIdmGroupsSeparator();

	public abstract Map<String, String> getIdmPersonalizationFields();

	public abstract boolean isIdmInboundHandlerEnabled();

}
