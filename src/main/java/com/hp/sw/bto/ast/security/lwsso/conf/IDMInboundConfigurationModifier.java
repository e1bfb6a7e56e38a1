/*
 * Setters for the identity-management inbound settings; role and group headers are set together
 * with their separators, and personalization fields can only be added one by one or cleared as a
 * whole.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface IDMInboundConfigurationModifier {

	public abstract void setIdmUserNameHeaderName(String userNameHeaderName);

	public abstract void setIdmCookieName(String cookieName);

	public abstract void setIdmRolesHeaderName(String rolesHeaderName,
			String rolesSeparator);

	public abstract void setIdmGroupsHeaderName(String groupsHeaderName,
			String groupsSeparator);

	public abstract void clearIdmPersonalizationFields();

	public abstract void addIdmPersonalizationField(
			String personalizationFieldHeaderName,
			String securityContextAttributeName);

	public abstract void setIdmInboundHandlerEnabled(boolean enabled);

}
