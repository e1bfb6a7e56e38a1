/*
 * Validation failure that can carry an HTTP error code, an authentication challenge and a realm
 * beside its message, for callers that read them through the getters.
 */
package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

public class ValidationAuthenticationException extends ValidationException {
    
    /**
     * Set only by the four-argument constructor; the other constructors leave the code 0 and
     * challenge and realm null.
     */
    private int httpErrorCode;
    private String challenge;
    private String realm;
    private static final long serialVersionUID = -6912327634429084909L;

    public ValidationAuthenticationException() {
        super();
    }

    public ValidationAuthenticationException(String message) {
        super(message);
    }

    public ValidationAuthenticationException(String message, int httpErrorCode, String challenge, String realm) {
        super(message);
        this.httpErrorCode = httpErrorCode;
        this.challenge = challenge;
        this.realm = realm;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getRealm() {
        return realm;
    }
    
    
}
