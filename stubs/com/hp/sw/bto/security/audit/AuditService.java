// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.audit;

import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

/**
 * Records authentication events. Implementations must not throw: auditing never stops the request.
 */
public interface AuditService {

	public void log(AuthenticationAuditEventImpl event);

}
