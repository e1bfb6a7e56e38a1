/*
 * Setters for validation point settings: authentication point URL and server, validation point ID,
 * handler enablement and authentication-point placement.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface ValidationPointConfigurationModifier {

    void setAuthenicationPointURL(String strURL);
    
    void setValidationPointID(String strID);
    
    void setAuthenicationPointServer(String strServer);
    
    void setValidationPointHandlerEnabled(boolean isEnabled);
    
    void setAuthenticationPointBesideValidationPoint(boolean authenticationPointBesideValidationPoint);
}
