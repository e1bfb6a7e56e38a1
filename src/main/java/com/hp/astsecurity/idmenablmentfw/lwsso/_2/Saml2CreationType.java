package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Saml2CreationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Saml2CreationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}Saml2BaseType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="expirationPeriod" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="privateKeyAlias" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="privateKeyPassword" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="signatureAlgorithm" use="required" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}Saml2SignatureAlgorithmType" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Saml2CreationType", propOrder = {
        "expirationPeriod"
})
public class Saml2CreationType
        extends Saml2BaseType {

    // This field is unannotated, but FIELD access still maps it as the element expirationPeriod.
    // It follows the three inherited elements in output. As a primitive int it is always written
    // and reads as 0 when absent.
    protected int expirationPeriod;
    // The schema requires this attribute, but without a schema on the unmarshaller a missing value
    // just leaves null.
    @XmlAttribute(name = "privateKeyAlias", required = true)
    protected String privateKeyAlias;
    // The private key password is held as given, with no adapter or whitespace collapsing. It is
    // null when absent.
    @XmlAttribute(name = "privateKeyPassword", required = true)
    protected String privateKeyPassword;
    // This is a required enum attribute. It can still be null after unmarshalling when no schema
    // is set.
    @XmlAttribute(name = "signatureAlgorithm", required = true)
    protected Saml2SignatureAlgorithmType signatureAlgorithm;

    /**
     * Gets the value of the expirationPeriod property.
     */
    public int getExpirationPeriod() {
        return expirationPeriod;
    }

    /**
     * Sets the value of the expirationPeriod property.
     */
    public void setExpirationPeriod(int value) {
        this.expirationPeriod = value;
    }

    /**
     * Gets the value of the privateKeyAlias property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrivateKeyAlias() {
        return privateKeyAlias;
    }

    /**
     * Sets the value of the privateKeyAlias property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrivateKeyAlias(String value) {
        this.privateKeyAlias = value;
    }

    /**
     * Gets the value of the privateKeyPassword property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    /**
     * Sets the value of the privateKeyPassword property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrivateKeyPassword(String value) {
        this.privateKeyPassword = value;
    }

    /**
     * Gets the value of the signatureAlgorithm property.
     *
     * @return possible object is
     * {@link Saml2SignatureAlgorithmType }
     */
    public Saml2SignatureAlgorithmType getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Sets the value of the signatureAlgorithm property.
     *
     * @param value allowed object is
     *              {@link Saml2SignatureAlgorithmType }
     */
    public void setSignatureAlgorithm(Saml2SignatureAlgorithmType value) {
        this.signatureAlgorithm = value;
    }

}
