// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.context.builders;

import com.hp.sw.bto.security.context.SecurityContext;
import com.hp.sw.bto.security.domain.BSFPrincipal;
import com.hp.sw.bto.security.internal.SecurityContextImpl;

/**
 * Builds a new, not yet populated context for a principal.
 */
public final class SecurityContextBuilder {

	private SecurityContextBuilder() {
	}

	public static SecurityContext createSecurityContext(BSFPrincipal principal) {
		return new SecurityContextImpl(principal);
	}

}
