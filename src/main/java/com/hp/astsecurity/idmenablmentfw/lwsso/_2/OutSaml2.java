package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *         &lt;element ref="saml2Creation"/>
 *         &lt;element name="effective-user" type="effectiveUser" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "saml2Creation",
    "effectiveUser"
})
@XmlRootElement(name = "out-saml2")
public class OutSaml2
    extends HandlerType
{

    // required = true marks saml2Creation as mandatory in the schema, yet unmarshalling without
    // validation leaves it null when the element is missing. Its field name must equal the global
    // element saml2Creation, and propOrder writes it before effective-user.
    @XmlElement(required = true)
    protected Saml2CreationType saml2Creation;
    // This optional effective-user element follows saml2Creation in the output order.
    @XmlElement(name = "effective-user")
    protected EffectiveUser effectiveUser;

    /**
     * Gets the value of the saml2Creation property.
     * 
     * @return
     *     possible object is
     *     {@link Saml2CreationType }
     *     
     */
    public Saml2CreationType getSaml2Creation() {
        return saml2Creation;
    }

    /**
     * Sets the value of the saml2Creation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Saml2CreationType }
     *     
     */
    public void setSaml2Creation(Saml2CreationType value) {
        this.saml2Creation = value;
    }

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

}
