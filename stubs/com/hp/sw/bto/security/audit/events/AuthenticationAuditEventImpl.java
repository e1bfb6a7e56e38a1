// Stand-in for the outside security framework: only the members this project calls.
package com.hp.sw.bto.security.audit.events;

/**
 * One authentication event: its type, the login name (null when unknown) and the time it was made.
 */
public class AuthenticationAuditEventImpl {

	public enum AuthenticationEventType {
		AP_PROCESSING_COOKIE_CREATED, LOGOUT_ATTEMPT
	}

	private final AuthenticationEventType eventType;
	private final String loginName;
	private final long timestamp = System.currentTimeMillis();

	public AuthenticationAuditEventImpl(AuthenticationEventType eventType, String loginName) {
		this.eventType = eventType;
		this.loginName = loginName;
	}

	public String toString() {
		return "Authentication audit event [" + eventType + "], login name [" + loginName + "], timestamp [" + timestamp + "].";
	}

}
