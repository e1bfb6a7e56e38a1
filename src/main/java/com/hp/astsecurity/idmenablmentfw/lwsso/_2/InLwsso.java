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
 * Java class for inLwsso complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inLwsso">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element name="lwssoValidation" type="LWSSOValidationType" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "lwssoValidation" })
@XmlRootElement(name = "in-lwsso")
public class InLwsso extends HandlerType {

    // With field access and no annotation, the field name is the element name, so renaming the
    // field changes the XML. The element is optional and null when absent.
    protected LWSSOValidationType lwssoValidation;
    // On unmarshal the IDREF is resolved to the object whose @XmlID value matches. On marshal that
    // object's ID is written. Anything set here needs an @XmlID property.
    @XmlAttribute(name = "refid")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object refid;

    /**
     * Gets the value of the lwssoValidation property.
     * 
     * @return possible object is {@link LWSSOValidationType }
     * 
     */
    public LWSSOValidationType getLWSSOValidation() {
        // Because access is by field, the getter's name differs from the field without affecting
        // the XML mapping.
        return lwssoValidation;
    }

    /**
     * Sets the value of the lwssoValidation property.
     * 
     * @param value
     *            allowed object is {@link LWSSOValidationType }
     * 
     */
    public void setLWSSOValidation(LWSSOValidationType value) {
        this.lwssoValidation = value;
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
