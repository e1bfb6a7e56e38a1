package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Saml2ValidationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Saml2ValidationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}Saml2BaseType"&gt;
 *       &lt;attribute name="publicKeyAlias" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Saml2ValidationType")
public class Saml2ValidationType
        extends Saml2BaseType {

    /**
     * This attribute is optional and has no default, so it is null when absent. The class adds no
     * elements, so element order comes wholly from Saml2BaseType.
     */
    @XmlAttribute(name = "publicKeyAlias")
    protected String publicKeyAlias;

    /**
     * Gets the value of the publicKeyAlias property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPublicKeyAlias() {
        return publicKeyAlias;
    }

    /**
     * Sets the value of the publicKeyAlias property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPublicKeyAlias(String value) {
        this.publicKeyAlias = value;
    }

}
