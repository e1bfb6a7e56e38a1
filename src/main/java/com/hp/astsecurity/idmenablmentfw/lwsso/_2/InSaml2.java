package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inSaml2 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inSaml2">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element name="saml2Validation" type="SAML2ValidationType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "saml2Validation" })
@XmlRootElement(name = "in-saml2")
public class InSaml2 extends HandlerType {

    // Required by the schema, but the field is null if the element is missing and no validation
    // runs. The field name supplies the element name "saml2Validation", so the field must not be
    // renamed.
    @XmlElement(required = true)
    protected Saml2ValidationType saml2Validation;

    /**
     * Gets the value of the saml2Validation property.
     * 
     * @return possible object is {@link Saml2ValidationType }
     * 
     */
    public Saml2ValidationType getSaml2Validation() {
        return saml2Validation;
    }

    /**
     * Sets the value of the saml2Validation property.
     * 
     * @param value
     *            allowed object is {@link Saml2ValidationType }
     * 
     */
    public void setSaml2Validation(Saml2ValidationType value) {
        this.saml2Validation = value;
    }

}
