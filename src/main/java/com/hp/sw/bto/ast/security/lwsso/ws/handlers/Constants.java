package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

/**
 * 
 * Constants for handlers.
 * 
 */
public interface Constants {

    /**
     * Security context additional property name.
     */
    String SECURITY_CONTEXT_STUB_PARAM = "sharedSecurity.SecurityContext";

    /**
     * Validation problem string
     */
    String SECURITY_VALIDATION_PROBLEM_PARAM = "sharedSecurity.ValidationProblem";
}
