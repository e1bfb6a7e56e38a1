// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.context;

import java.io.Serializable;

import com.hp.sw.bto.security.domain.BSFPrincipal;

/**
 * The framework's security context. Serializable because it is kept in the HTTP session.
 */
public interface SecurityContext extends Serializable {

	public BSFPrincipal getPrincipal();

}
