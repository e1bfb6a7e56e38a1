/*
 * Getters matching ValidationPointConfigurationModifier, reading back the authentication point URL
 * and server, the ID and two flags.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface ValidationPointConfigurationReader
{
    String getAuthenicationPointURL();
    
    String getValidationPointID();
    
    String getAuthenicationPointServer();
    
    boolean isValidationPointHandlerEnabled();
    
    boolean isAuthenticationPointBesideValidationPoint();
}
