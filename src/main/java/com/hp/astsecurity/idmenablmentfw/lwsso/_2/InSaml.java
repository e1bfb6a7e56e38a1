package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inSaml complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inSaml">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;attribute name="issuer" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStoreFileName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStorePassword" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyStoreType" type="keyStoreType" default="JKS" />
 *       &lt;attribute name="certificateAlias" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="validateUsingEmbededKey" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "in-saml")
public class InSaml extends HandlerType {

    /**
     * Issuer, keystore file name, password and alias have no defaults. Their getters return null
     * when the attribute is absent.
     */
    @XmlAttribute(name = "issuer")
    protected String issuer;
    @XmlAttribute(name = "keyStoreFileName")
    protected String keyStoreFileName;
    @XmlAttribute(name = "keyStorePassword")
    protected String keyStorePassword;
    /**
     * Only this enum attribute has a default, applied in the getter rather than stored in the
     * field.
     */
    @XmlAttribute(name = "keyStoreType")
    protected KeyStoreType keyStoreType;
    @XmlAttribute(name = "certificateAlias")
    protected String certificateAlias;
    /**
     * The XML attribute name is spelt "validateUsingEmbededKey". Existing config files depend on
     * that exact spelling, so the annotation name must not be changed even if the field is
     * renamed.
     */
    @XmlAttribute(name = "validateUsingEmbededKey")
    protected Boolean validateUsingEmbededKey;

    /**
     * Gets the value of the issuer property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * Sets the value of the issuer property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIssuer(String value) {
        this.issuer = value;
    }

    /**
     * Gets the value of the keyStoreFileName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getKeyStoreFileName() {
        return keyStoreFileName;
    }

    /**
     * Sets the value of the keyStoreFileName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setKeyStoreFileName(String value) {
        this.keyStoreFileName = value;
    }

    /**
     * Gets the value of the keyStorePassword property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * Sets the value of the keyStorePassword property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setKeyStorePassword(String value) {
        this.keyStorePassword = value;
    }

    /**
     * Gets the value of the keyStoreType property.
     * 
     * @return possible object is {@link KeyStoreType }
     * 
     */
    public KeyStoreType getKeyStoreType() {
        // Absent means JKS, matching the schema default. Null written through the setter has the
        // same effect.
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
     *            allowed object is {@link KeyStoreType }
     * 
     */
    public void setKeyStoreType(KeyStoreType value) {
        this.keyStoreType = value;
    }

    /**
     * Gets the value of the certificateAlias property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCertificateAlias() {
        return certificateAlias;
    }

    /**
     * Sets the value of the certificateAlias property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCertificateAlias(String value) {
        this.certificateAlias = value;
    }

    /**
     * Gets the value of the validateUsingEmbededKey property.
     * 
     */
    public boolean isValidateUsingEmbededKey() {
        // Absent means false.
        if (validateUsingEmbededKey == null) {
            return false;
        } else {
            return validateUsingEmbededKey;
        }
    }

    /**
     * Sets the value of the validateUsingEmbededKey property.
     * 
     */
    public void setValidateUsingEmbededKey(Boolean value) {
        this.validateUsingEmbededKey = value;
    }

}
