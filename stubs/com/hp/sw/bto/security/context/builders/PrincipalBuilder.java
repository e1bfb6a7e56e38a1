// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.context.builders;

import com.hp.sw.bto.security.domain.BSFPrincipal;

/**
 * Collects the principal's values and builds an immutable BSFPrincipal. The login name defaults to
 * the name; values never set stay null.
 */
public final class PrincipalBuilder {

	private final String name;
	private String loginName;
	private String tenantId;
	private String customerId;
	private String tokenId;

	private PrincipalBuilder(String name) {
		this.name = name;
	}

	public static PrincipalBuilder createBuilder(String name) {
		return new PrincipalBuilder(name);
	}

	public PrincipalBuilder loginName(String loginName) {
		this.loginName = loginName;
		return this;
	}

	public PrincipalBuilder tenantId(String tenantId) {
		this.tenantId = tenantId;
		return this;
	}

	public PrincipalBuilder customerId(String customerId) {
		this.customerId = customerId;
		return this;
	}

	public PrincipalBuilder tokenId(String tokenId) {
		this.tokenId = tokenId;
		return this;
	}

	public BSFPrincipal build() {
		return new BSFPrincipal(name, (loginName != null) ? loginName : name, tenantId, customerId, tokenId);
	}

}
