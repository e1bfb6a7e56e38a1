package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inUiLwsso complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inUiLwsso">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element name="lwssoValidation" type="LWSSOValidationType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "lwssoValidation" })
@XmlRootElement(name = "in-ui-lwsso")
public class InUiLwsso extends HandlerType {

    // Unlike in InLwsso, this element is required and there is no refid attribute. The field is
    // still null if the element is missing without validation.
    @XmlElement(required = true)
    protected LWSSOValidationType lwssoValidation;

    /**
     * Gets the value of the lwssoValidation property.
     * 
     * @return possible object is {@link LWSSOValidationType }
     * 
     */
    public LWSSOValidationType getLWSSOValidation() {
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

}
