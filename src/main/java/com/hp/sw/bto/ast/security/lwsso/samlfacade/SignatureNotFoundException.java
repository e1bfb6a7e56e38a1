/*
 * Exception of the SAML facade for an assertion or response that has no signature. Its four
 * constructors pass the message and cause through to SAMLException.
 */
package com.hp.sw.bto.ast.security.lwsso.samlfacade;

/**
 * The signature is not found in the assertion or response.
 * 
 */
public class SignatureNotFoundException extends SAMLException {

    private static final long serialVersionUID = -4752020599820234212L;

    public SignatureNotFoundException() {
        super();
    }

    public SignatureNotFoundException(String message) {
        super(message);
    }

    public SignatureNotFoundException(Throwable cause) {
        super(cause);
    }

    public SignatureNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
