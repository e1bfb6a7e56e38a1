// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.context;

/**
 * Supplied by the application: adds authorization data for context.getPrincipal(). It may return
 * the given context or another one; an exception means the context could not be populated.
 */
public interface SecurityContextPopulator {

	public SecurityContext populateContext(SecurityContext context) throws Exception;

}
