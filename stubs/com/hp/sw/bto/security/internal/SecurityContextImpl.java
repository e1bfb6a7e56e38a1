// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.internal;

import com.hp.sw.bto.security.context.SecurityContext;
import com.hp.sw.bto.security.domain.BSFPrincipal;

/**
 * A principal plus a flag telling whether a populator has filled the context. The flag starts
 * false; it is volatile because one session's requests share the context.
 */
public class SecurityContextImpl implements SecurityContext {

	private static final long serialVersionUID = 6528410353792035176L;

	private final BSFPrincipal principal;
	private volatile boolean populated = false;

	public SecurityContextImpl(BSFPrincipal principal) {
		this.principal = principal;
	}

	public BSFPrincipal getPrincipal() {
		return principal;
	}

	public boolean isPopulated() {
		return populated;
	}

	public void setPopulated(boolean populated) {
		this.populated = populated;
	}

}
