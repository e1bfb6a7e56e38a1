// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.audit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.hp.sw.bto.security.audit.events.AuthenticationAuditEventImpl;

/**
 * Writes each event as one INFO line through commons-logging. Shared by static initialisers, so
 * neither getInstance nor log ever throws.
 */
public final class AuditServiceImpl implements AuditService {

	private static final Log logger = LogFactory.getLog(AuditServiceImpl.class);

	private static final AuditService instance = new AuditServiceImpl();

	private AuditServiceImpl() {
	}

	public static AuditService getInstance() {
		return instance;
	}

	public void log(AuthenticationAuditEventImpl event) {
		try {
			if (logger.isInfoEnabled()) {
				logger.info(String.valueOf(event));
			}
		} catch (RuntimeException e) {
			// A failing log backend must not fail the audited operation.
		}
	}

}
