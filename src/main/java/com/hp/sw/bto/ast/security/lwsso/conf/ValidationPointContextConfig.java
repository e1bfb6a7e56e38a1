/*
 * Holds one validation point's settings in a single mutable object that serves as both the reader
 * and the modifier view, so changes made through the setters are seen by every holder of the same
 * instance. The constructor copies the authentication point server and URL, the validation point
 * ID and the beside flag from a ValidationPoint and logs each one at debug level. The
 * handler-enabled flag is not stored here; it is delegated to the enabled state inherited from
 * BasicContextConfig.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.ValidationPoint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidationPointContextConfig extends BasicContextConfig implements
        ValidationPointConfigurationModifier, ValidationPointConfigurationReader {
    private static final long serialVersionUID = 656168434193488261L;
    
    private static final Log logger = LogFactory
            .getLog(ValidationPointContextConfig.class);
    
    /**
     * Like the other fields set in the constructor, this null initializer runs before the
     * constructor body, which then overwrites the value with the one from ValidationPoint.
     */
    private String authenicationPointServer = null;
    
    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationReader#getAuthenicationPointServer()
     */
    public String getAuthenicationPointServer() {
        return authenicationPointServer;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationModifier#setAuthenicationPointServer(java.lang.String)
     */
    public void setAuthenicationPointServer(String authenicationPointServer) {
        this.authenicationPointServer = authenicationPointServer;
    }

    private String authenicationPointURL = null;

    private String validationPointID = null;
    
    private boolean authenticationPointBesideValidationPoint;

    /**
     * inValidationPoint must be non-null because its getters are called at once; null values
     * returned by those getters are stored as they are.
     */
    public ValidationPointContextConfig(ValidationPoint inValidationPoint)
    {
        authenicationPointServer = inValidationPoint.getAuthenicationPointServer();
        // String concatenation prints a null value as [null], so unset settings are still visible
        // in the debug log.
        logger.debug("authenicationPointServer is [" + authenicationPointServer + "]");
        authenicationPointURL = inValidationPoint.getAuthenicationPointURL();
        logger.debug("authenicationPointURL is [" + authenicationPointURL + "]");
        validationPointID = inValidationPoint.getValidationPointID();
        logger.debug("validationPointID is [" + validationPointID + "]");
        authenticationPointBesideValidationPoint = inValidationPoint.isAuthenticationPointBesideValidationPoint();
        logger.debug("authenticationPointBesideValidationPoint is [" + authenticationPointBesideValidationPoint + "]");
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationReader#getAuthenicationPointURL()
     */
    public String getAuthenicationPointURL() {
        return authenicationPointURL;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationModifier#setAuthenicationPointURL(java.lang.String)
     */
    public void setAuthenicationPointURL(String authenicationPointURL) {
        this.authenicationPointURL = authenicationPointURL;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationReader#getValidationPointID()
     */
    public String getValidationPointID() {
        return validationPointID;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationModifier#setValidationPointID(java.lang.String)
     */
    public void setValidationPointID(String validationPointID) {
        this.validationPointID = validationPointID;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationModifier#setValidationPointHandlerEnabled(boolean)
     */
    public void setValidationPointHandlerEnabled(boolean isEnabled)
    {
        // There is no field of its own here: the enabled state lives in BasicContextConfig, so
        // this method and setEnabled change the same value.
        this.setEnabled(isEnabled);
    }
    
    public boolean isValidationPointHandlerEnabled()
    {
        // Returns the inherited enabled state, whether it was last set through
        // setValidationPointHandlerEnabled or through setEnabled.
        return isEnabled();
    }
    
    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationReader#isAuthenticationPointBesideValidationPoint()
     */
    public boolean isAuthenticationPointBesideValidationPoint() {
        return authenticationPointBesideValidationPoint;
    }

    /* (non-Javadoc)
     * @see com.hp.sw.bto.ast.security.lwsso.conf.ValidationPointConfigurationModifier#setAuthenticationPointBesideValidationPoint(boolean)
     */
    public void setAuthenticationPointBesideValidationPoint(
            boolean authenticationPointBesideValidationPoint) {
        this.authenticationPointBesideValidationPoint = authenticationPointBesideValidationPoint;
    }
}
