// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.domain;

import java.io.Serializable;
import java.security.Principal;

/**
 * Immutable principal made by PrincipalBuilder. Tenant, customer and token ids are null when not
 * set.
 */
public final class BSFPrincipal implements Principal, Serializable {

	private static final long serialVersionUID = -2416385237451309712L;

	private final String name;
	private final String loginName;
	private final String tenantId;
	private final String customerId;
	private final String tokenId;

	public BSFPrincipal(String name, String loginName, String tenantId, String customerId, String tokenId) {
		this.name = name;
		this.loginName = loginName;
		this.tenantId = tenantId;
		this.customerId = customerId;
		this.tokenId = tokenId;
	}

	public String getName() {
		return name;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getTokenId() {
		return tokenId;
	}

}
