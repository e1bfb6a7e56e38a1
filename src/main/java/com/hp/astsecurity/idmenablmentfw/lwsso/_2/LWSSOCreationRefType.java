package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for LWSSOCreationRefType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LWSSOCreationRefType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lwssoValidationRef" type="LWSSOCreationRefType.LwssoValidationRef"/>
 *         &lt;element name="expirationPeriod" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="useHTTPOnly" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="secureHTTPCookie" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="globalTimeout" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LWSSOCreationRefType", propOrder = {
    "lwssoValidationRef",
    "expirationPeriod"
})
@XmlSeeAlso({
    // Registers the RememberMeCreationRef subclass with any JAXB context that binds this class.
    RememberMeCreationRef.class
})
public class LWSSOCreationRefType {

    // Required by the schema. The validation settings are referenced through the nested refid, not
    // embedded here.
    @XmlElement(required = true)
    protected LWSSOCreationRefType.LwssoValidationRef lwssoValidationRef;
    // A primitive, so a missing element reads as 0 and cannot be told apart from an explicit 0. It
    // is always written.
    protected int expirationPeriod;
    // Whitespace is collapsed before the value is stored, so " a  b " becomes "a b". As an XML ID
    // it must be unique in the document for IDREF attributes to resolve to this object.
    @XmlAttribute(name = "id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Null means the attribute was absent. The getters below map null to a default but leave the
    // field null, so writing the object back omits the attribute.
    @XmlAttribute(name = "useHTTPOnly")
    protected Boolean useHTTPOnly;
    @XmlAttribute(name = "secureHTTPCookie")
    protected Boolean secureHTTPCookie;
    @XmlAttribute(name = "globalTimeout")
    protected String globalTimeout;

    /**
     * Gets the value of the lwssoValidationRef property.
     * 
     * @return
     *     possible object is
     *     {@link LWSSOCreationRefType.LwssoValidationRef }
     *     
     */
    public LWSSOCreationRefType.LwssoValidationRef getLwssoValidationRef() {
        return lwssoValidationRef;
    }

    /**
     * Sets the value of the lwssoValidationRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link LWSSOCreationRefType.LwssoValidationRef }
     *     
     */
    public void setLwssoValidationRef(LWSSOCreationRefType.LwssoValidationRef value) {
        this.lwssoValidationRef = value;
    }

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
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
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
        // An absent attribute reads as the string "0". The default is not stored, and no number
        // parsing happens here.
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="refid" use="required" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class LwssoValidationRef {

        @XmlAttribute(name = "refid", required = true)
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object refid;

        /**
         * Gets the value of the refid property.
         * 
         * @return
         *     possible object is
         *     {@link Object }
         *     
         */
        public Object getRefid() {
            // Returns the referenced object itself, not its ID string. Null until a reference is
            // set or resolved.
            return refid;
        }

        /**
         * Sets the value of the refid property.
         * 
         * @param value
         *     allowed object is
         *     {@link Object }
         *     
         */
        public void setRefid(Object value) {
            this.refid = value;
        }

    }

}
