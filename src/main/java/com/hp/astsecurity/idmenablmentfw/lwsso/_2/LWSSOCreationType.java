package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LWSSOCreationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LWSSOCreationType">
 *   &lt;complexContent>
 *     &lt;extension base="LWSSOValidationType">
 *       &lt;sequence>
 *         &lt;element name="expirationPeriod" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;/sequence>
 *       &lt;attribute name="useHTTPOnly" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="secureHTTPCookie" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="globalTimeout" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LWSSOCreationType", propOrder = {
    "expirationPeriod"
})
@XmlSeeAlso({
    // Registers RememberMeCreation as a known subclass.
    RememberMeCreation.class
})
public class LWSSOCreationType
    extends LWSSOValidationType
{

    // Written after the inherited domain, crypto and sign elements, because a subclass's elements
    // follow the base type's. A primitive, so a missing element reads as 0.
    protected int expirationPeriod;
    // Same attributes and defaults as LWSSOCreationRefType, while the id attribute is inherited
    // from LWSSOValidationType. Null means absent, and the attribute is then omitted on writing.
    @XmlAttribute(name = "useHTTPOnly")
    protected Boolean useHTTPOnly;
    @XmlAttribute(name = "secureHTTPCookie")
    protected Boolean secureHTTPCookie;
    @XmlAttribute(name = "globalTimeout")
    protected String globalTimeout;

    /**
     * Gets the value of the expirationPeriod property.
     * 
     */
    public int getExpirationPeriod() {
        return expirationPeriod;
    }

    /**
     * Sets the value of the expirationPeriod property.
     * 
     */
    public void setExpirationPeriod(int value) {
        this.expirationPeriod = value;
    }

    /**
     * Gets the value of the useHTTPOnly property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUseHTTPOnly() {
        // An absent attribute reads as false.
        if (useHTTPOnly == null) {
            return false;
        } else {
            return useHTTPOnly;
        }
    }

    /**
     * Sets the value of the useHTTPOnly property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseHTTPOnly(Boolean value) {
        this.useHTTPOnly = value;
    }

    /**
     * Gets the value of the secureHTTPCookie property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSecureHTTPCookie() {
        // An absent attribute reads as false.
        if (secureHTTPCookie == null) {
            return false;
        } else {
            return secureHTTPCookie;
        }
    }

    /**
     * Sets the value of the secureHTTPCookie property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSecureHTTPCookie(Boolean value) {
        this.secureHTTPCookie = value;
    }

    /**
     * Gets the value of the globalTimeout property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGlobalTimeout() {
        // An absent attribute reads as "0"; the field itself stays null.
        if (globalTimeout == null) {
            return "0";
        } else {
            return globalTimeout;
        }
    }

    /**
     * Sets the value of the globalTimeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGlobalTimeout(String value) {
        this.globalTimeout = value;
    }

}
