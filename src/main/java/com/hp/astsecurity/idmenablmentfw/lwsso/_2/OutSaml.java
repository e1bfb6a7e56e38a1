package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="HandlerType">
 *       &lt;sequence>
 *         &lt;element name="effective-user" type="effectiveUser" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="issuer" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStoreFileName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStorePassword" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStoreType" type="keyStoreType" />
 *       &lt;attribute name="certificateAlias" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="validityPeriodInMilli" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="validityToSendInPercent" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="sigalg" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="privateKeyAlias" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="privateKeyPassword" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "effectiveUser"
})
@XmlRootElement(name = "out-saml")
public class OutSaml
    extends HandlerType
{

    @XmlElement(name = "effective-user")
    protected EffectiveUser effectiveUser;
    // required = true is a schema hint only. Without schema validation on unmarshal, issuer,
    // keyStoreFileName and privateKeyAlias can still be null, so readers must check.
    @XmlAttribute(name = "issuer", required = true)
    protected String issuer;
    @XmlAttribute(name = "keyStoreFileName", required = true)
    protected String keyStoreFileName;
    @XmlAttribute(name = "keyStorePassword")
    protected String keyStorePassword;
    @XmlAttribute(name = "keyStoreType")
    protected KeyStoreType keyStoreType;
    @XmlAttribute(name = "certificateAlias")
    protected String certificateAlias;
    // Wrapper types keep absent attributes as null so the getters can supply defaults and
    // marshalling can leave the attributes out.
    @XmlAttribute(name = "validityPeriodInMilli")
    protected Long validityPeriodInMilli;
    // No range is enforced, so values below 0 or above 100 are stored as given.
    @XmlAttribute(name = "validityToSendInPercent")
    protected Integer validityToSendInPercent;
    // anyURI affects only the schema mapping. The value is kept as a String and is not parsed or
    // checked as a URI.
    @XmlAttribute(name = "sigalg")
    @XmlSchemaType(name = "anyURI")
    protected String sigalg;
    @XmlAttribute(name = "privateKeyAlias", required = true)
    protected String privateKeyAlias;
    @XmlAttribute(name = "privateKeyPassword")
    protected String privateKeyPassword;

    /**
     * Gets the value of the effectiveUser property.
     * 
     * @return
     *     possible object is
     *     {@link EffectiveUser }
     *     
     */
    public EffectiveUser getEffectiveUser() {
        return effectiveUser;
    }

    /**
     * Sets the value of the effectiveUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link EffectiveUser }
     *     
     */
    public void setEffectiveUser(EffectiveUser value) {
        this.effectiveUser = value;
    }

    /**
     * Gets the value of the issuer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * Sets the value of the issuer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIssuer(String value) {
        this.issuer = value;
    }

    /**
     * Gets the value of the keyStoreFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKeyStoreFileName() {
        return keyStoreFileName;
    }

    /**
     * Sets the value of the keyStoreFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKeyStoreFileName(String value) {
        this.keyStoreFileName = value;
    }

    /**
     * Gets the value of the keyStorePassword property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * Sets the value of the keyStorePassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKeyStorePassword(String value) {
        this.keyStorePassword = value;
    }

    /**
     * Gets the value of the keyStoreType property.
     * 
     * @return
     *     possible object is
     *     {@link KeyStoreType }
     *     
     */
    public KeyStoreType getKeyStoreType() {
        // A null field reads as JKS but stays null, so marshalling still omits keyStoreType
        // instead of writing JKS.
        if (keyStoreType == null) {
            return KeyStoreType.JKS;
        } else {
            return keyStoreType;
        }
    }

    /**
     * Sets the value of the keyStoreType property.
     * 
     * @param value
     *     allowed object is
     *     {@link KeyStoreType }
     *     
     */
    public void setKeyStoreType(KeyStoreType value) {
        this.keyStoreType = value;
    }

    /**
     * Gets the value of the certificateAlias property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCertificateAlias() {
        return certificateAlias;
    }

    /**
     * Sets the value of the certificateAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCertificateAlias(String value) {
        this.certificateAlias = value;
    }

    /**
     * Gets the value of the validityPeriodInMilli property.
     * 
     */
    public long getValidityPeriodInMilli() {
        if (validityPeriodInMilli == null) {
            // The default is 900000 ms, which is 15 minutes (900000 / 1000 / 60). It applies only
            // while the attribute is absent.
            return 900000L;
        } else {
            return validityPeriodInMilli;
        }
    }

    /**
     * Sets the value of the validityPeriodInMilli property.
     * 
     */
    public void setValidityPeriodInMilli(Long value) {
        this.validityPeriodInMilli = value;
    }

    /**
     * Gets the value of the validityToSendInPercent property.
     * 
     */
    public int getValidityToSendInPercent() {
        if (validityToSendInPercent == null) {
            // The default is 70 when the attribute is absent. For example, 70 percent of the
            // 900000 ms default period is 630000 ms.
            return  70;
        } else {
            return validityToSendInPercent;
        }
    }

    /**
     * Sets the value of the validityToSendInPercent property.
     * 
     */
    public void setValidityToSendInPercent(Integer value) {
        this.validityToSendInPercent = value;
    }

    /**
     * Gets the value of the sigalg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSigalg() {
        if (sigalg == null) {
            // This algorithm identifier is returned only when sigalg is absent. An explicit value
            // is returned unchanged and is not checked against any list.
            return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
        } else {
            return sigalg;
        }
    }

    /**
     * Sets the value of the sigalg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSigalg(String value) {
        this.sigalg = value;
    }

    /**
     * Gets the value of the privateKeyAlias property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrivateKeyAlias() {
        return privateKeyAlias;
    }

    /**
     * Sets the value of the privateKeyAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrivateKeyAlias(String value) {
        this.privateKeyAlias = value;
    }

    /**
     * Gets the value of the privateKeyPassword property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    /**
     * Sets the value of the privateKeyPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrivateKeyPassword(String value) {
        this.privateKeyPassword = value;
    }

}
