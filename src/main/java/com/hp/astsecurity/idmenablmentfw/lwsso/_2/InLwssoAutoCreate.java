package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inLwssoAutoCreate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inLwssoAutoCreate">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element name="lwssoCreation" type="LWSSOCreationType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="refid" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *       &lt;attribute name="enableAutoCookieCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="enableUserReplacement" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "lwssoCreation" })
@XmlRootElement(name = "in-lwssoAutoCreate")
public class InLwssoAutoCreate extends HandlerType {

    // The element name comes from the field name and the element is optional, so the field is null
    // when absent.
    protected LWSSOCreationType lwssoCreation;
    // This is an IDREF resolved to the object with the matching @XmlID. Any value set must carry
    // an @XmlID property so that an ID can be written on marshal.
    @XmlAttribute(name = "refid")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object refid;
    // Both flags are nullable wrappers, so an absent attribute stays absent on marshal. The
    // getters apply the schema defaults.
    @XmlAttribute(name = "enableAutoCookieCreation")
    protected Boolean enableAutoCookieCreation;
    @XmlAttribute(name = "enableUserReplacement")
    protected Boolean enableUserReplacement;

    /**
     * Gets the value of the lwssoCreation property.
     * 
     * @return possible object is {@link LWSSOCreationType }
     * 
     */
    public LWSSOCreationType getLWSSOCreation() {
        return lwssoCreation;
    }

    /**
     * Sets the value of the lwssoCreation property.
     * 
     * @param value
     *            allowed object is {@link LWSSOCreationType }
     * 
     */
    public void setLWSSOCreation(LWSSOCreationType value) {
        this.lwssoCreation = value;
    }

    /**
     * Gets the value of the refid property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRefid() {
        return refid;
    }

    /**
     * Sets the value of the refid property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRefid(Object value) {
        this.refid = value;
    }

    /**
     * Gets the value of the enableAutoCookieCreation property.
     * 
     */
    public boolean isEnableAutoCookieCreation() {
        // Absent means true, so cookie creation is on unless the attribute says false.
        if (enableAutoCookieCreation == null) {
            return true;
        } else {
            return enableAutoCookieCreation;
        }
    }

    /**
     * Sets the value of the enableAutoCookieCreation property.
     * 
     */
    public void setEnableAutoCookieCreation(Boolean value) {
        this.enableAutoCookieCreation = value;
    }

    /**
     * Gets the value of the enableUserReplacement property.
     * 
     */
    public boolean isEnableUserReplacement() {
        // Absent means false, so user replacement is off unless the attribute says true.
        if (enableUserReplacement == null) {
            return false;
        } else {
            return enableUserReplacement;
        }
    }

    /**
     * Sets the value of the enableUserReplacement property.
     * 
     */
    public void setEnableUserReplacement(Boolean value) {
        this.enableUserReplacement = value;
    }

}
