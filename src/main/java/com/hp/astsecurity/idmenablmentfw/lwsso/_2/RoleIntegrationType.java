package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RoleIntegrationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="RoleIntegrationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="rolePrefix" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="fromLWSSO2Plugin" use="required" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}fromLWSSO2PluginType" /&gt;
 *       &lt;attribute name="fromPlugin2LWSSO" use="required" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}fromPlugin2LWSSOType" /&gt;
 *       &lt;attribute name="caseConversion" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}IntegrationCaseConversionType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleIntegrationType")
public class RoleIntegrationType {

    /**
     * Every field here is an attribute, so no propOrder is needed. rolePrefix is optional, null
     * when absent, and not whitespace-collapsed.
     */
    @XmlAttribute(name = "rolePrefix")
    protected String rolePrefix;
    /**
     * The schema marks this attribute required, but it is not checked at unmarshal time without a
     * schema. Callers must still handle null.
     */
    @XmlAttribute(name = "fromLWSSO2Plugin", required = true)
    protected FromLWSSO2PluginType fromLWSSO2Plugin;
    /**
     * This attribute is also required only by the schema, so it can be null when absent.
     */
    @XmlAttribute(name = "fromPlugin2LWSSO", required = true)
    protected FromPlugin2LWSSOType fromPlugin2LWSSO;
    /**
     * The attribute is optional with no schema default. The getter returns null rather than a
     * fallback value.
     */
    @XmlAttribute(name = "caseConversion")
    protected IntegrationCaseConversionType caseConversion;

    /**
     * Gets the value of the rolePrefix property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRolePrefix() {
        return rolePrefix;
    }

    /**
     * Sets the value of the rolePrefix property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRolePrefix(String value) {
        this.rolePrefix = value;
    }

    /**
     * Gets the value of the fromLWSSO2Plugin property.
     *
     * @return possible object is
     * {@link FromLWSSO2PluginType }
     */
    public FromLWSSO2PluginType getFromLWSSO2Plugin() {
        return fromLWSSO2Plugin;
    }

    /**
     * Sets the value of the fromLWSSO2Plugin property.
     *
     * @param value allowed object is
     *              {@link FromLWSSO2PluginType }
     */
    public void setFromLWSSO2Plugin(FromLWSSO2PluginType value) {
        this.fromLWSSO2Plugin = value;
    }

    /**
     * Gets the value of the fromPlugin2LWSSO property.
     *
     * @return possible object is
     * {@link FromPlugin2LWSSOType }
     */
    public FromPlugin2LWSSOType getFromPlugin2LWSSO() {
        return fromPlugin2LWSSO;
    }

    /**
     * Sets the value of the fromPlugin2LWSSO property.
     *
     * @param value allowed object is
     *              {@link FromPlugin2LWSSOType }
     */
    public void setFromPlugin2LWSSO(FromPlugin2LWSSOType value) {
        this.fromPlugin2LWSSO = value;
    }

    /**
     * Gets the value of the caseConversion property.
     *
     * @return possible object is
     * {@link IntegrationCaseConversionType }
     */
    public IntegrationCaseConversionType getCaseConversion() {
        return caseConversion;
    }

    /**
     * Sets the value of the caseConversion property.
     *
     * @param value allowed object is
     *              {@link IntegrationCaseConversionType }
     */
    public void setCaseConversion(IntegrationCaseConversionType value) {
        this.caseConversion = value;
    }

}
