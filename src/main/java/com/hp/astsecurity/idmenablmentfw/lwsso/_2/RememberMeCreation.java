package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}LWSSOCreationType"&gt;
 *       &lt;attribute name="clientIPValidation" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "rememberMeCreation")
public class RememberMeCreation
        extends LWSSOCreationType {

    /**
     * Boxed, so null records that the attribute was absent. A null value is left out on marshal,
     * while the getter still reports the schema default.
     */
    @XmlAttribute(name = "clientIPValidation")
    protected Boolean clientIPValidation;

    /**
     * Gets the value of the clientIPValidation property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isClientIPValidation() {
        // An absent attribute reads as true, the schema default. Passing null to the setter brings
        // this default back.
        if (clientIPValidation == null) {
            return true;
        } else {
            return clientIPValidation;
        }
    }

    /**
     * Sets the value of the clientIPValidation property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setClientIPValidation(Boolean value) {
        this.clientIPValidation = value;
    }

}
