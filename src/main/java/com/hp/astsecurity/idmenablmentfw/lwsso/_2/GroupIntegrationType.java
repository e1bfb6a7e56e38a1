package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GroupIntegrationType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupIntegrationType")
public class GroupIntegrationType {

    /**
     * Unlike CryptoType, none of these getters supply a default. Optional attributes return null
     * when absent.
     */
    @XmlAttribute(name = "groupPrefix")
    protected String groupPrefix;
    /**
     * The two direction attributes are marked required. Without schema validation a missing one
     * still unmarshals, and its getter returns null.
     */
    @XmlAttribute(name = "fromLWSSO2Plugin", required = true)
    protected FromLWSSO2PluginType fromLWSSO2Plugin;
    @XmlAttribute(name = "fromPlugin2LWSSO", required = true)
    protected FromPlugin2LWSSOType fromPlugin2LWSSO;
    @XmlAttribute(name = "caseConversion")
    protected IntegrationCaseConversionType caseConversion;

    /**
     * Gets the value of the groupPrefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupPrefix() {
        return groupPrefix;
    }

    /**
     * Sets the value of the groupPrefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupPrefix(String value) {
        this.groupPrefix = value;
    }

    /**
     * Gets the value of the fromLWSSO2Plugin property.
     * 
     * @return
     *     possible object is
     *     {@link FromLWSSO2PluginType }
     *     
     */
    public FromLWSSO2PluginType getFromLWSSO2Plugin() {
        // Can return null, so callers must not assume one of the two constants.
        return fromLWSSO2Plugin;
    }

    /**
     * Sets the value of the fromLWSSO2Plugin property.
     * 
     * @param value
     *     allowed object is
     *     {@link FromLWSSO2PluginType }
     *     
     */
    public void setFromLWSSO2Plugin(FromLWSSO2PluginType value) {
        this.fromLWSSO2Plugin = value;
    }

    /**
     * Gets the value of the fromPlugin2LWSSO property.
     * 
     * @return
     *     possible object is
     *     {@link FromPlugin2LWSSOType }
     *     
     */
    public FromPlugin2LWSSOType getFromPlugin2LWSSO() {
        return fromPlugin2LWSSO;
    }

    /**
     * Sets the value of the fromPlugin2LWSSO property.
     * 
     * @param value
     *     allowed object is
     *     {@link FromPlugin2LWSSOType }
     *     
     */
    public void setFromPlugin2LWSSO(FromPlugin2LWSSOType value) {
        this.fromPlugin2LWSSO = value;
    }

    /**
     * Gets the value of the caseConversion property.
     * 
     * @return
     *     possible object is
     *     {@link IntegrationCaseConversionType }
     *     
     */
    public IntegrationCaseConversionType getCaseConversion() {
        // Returns null when caseConversion is absent. No conversion value is assumed here.
        return caseConversion;
    }

    /**
     * Sets the value of the caseConversion property.
     * 
     * @param value
     *     allowed object is
     *     {@link IntegrationCaseConversionType }
     *     
     */
    public void setCaseConversion(IntegrationCaseConversionType value) {
        this.caseConversion = value;
    }

}
