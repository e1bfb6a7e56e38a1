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
 * Java class for inUiRememberMe complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inUiRememberMe">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element name="rememberMeValidation" type="LWSSOValidationType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="refid" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rememberMeValidation" })
@XmlRootElement(name = "in-ui-rememberMe")
public class InUiRememberMe extends HandlerType {

    // This reuses the LWSSO validation type under the element name "rememberMeValidation", taken
    // from the field name. It is optional and null when absent.
    protected LWSSOValidationType rememberMeValidation;
    // This is an IDREF resolved to the object whose @XmlID matches. A value set here needs an
    // @XmlID property to be marshalled.
    @XmlAttribute(name = "refid")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object refid;

    /**
     * Gets the value of the rememberMeValidation property.
     * 
     * @return possible object is {@link LWSSOValidationType }
     * 
     */
    public LWSSOValidationType getRememberMeValidation() {
        return rememberMeValidation;
    }

    /**
     * Sets the value of the rememberMeValidation property.
     * 
     * @param value
     *            allowed object is {@link LWSSOValidationType }
     * 
     */
    public void setRememberMeValidation(LWSSOValidationType value) {
        this.rememberMeValidation = value;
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

}
