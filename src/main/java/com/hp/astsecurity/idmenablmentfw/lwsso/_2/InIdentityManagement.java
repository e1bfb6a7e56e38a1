package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inIdentityManagement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inIdentityManagement">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;sequence>
 *         &lt;element ref="identity-management"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "identityManagement" })
@XmlRootElement(name = "in-identity-management")
public class InIdentityManagement extends HandlerType {

    // The element name is set explicitly because the schema name is hyphenated. Without it the
    // field name "identityManagement" would be used. The field is null if the element is missing
    // and no schema validation runs.
    @XmlElement(name = "identity-management", required = true)
    protected IdentityManagement identityManagement;

    /**
     * Gets the value of the identityManagement property.
     * 
     * @return possible object is {@link IdentityManagement }
     * 
     */
    public IdentityManagement getIdentityManagement() {
        return identityManagement;
    }

    /**
     * Sets the value of the identityManagement property.
     * 
     * @param value
     *            allowed object is {@link IdentityManagement }
     * 
     */
    public void setIdentityManagement(IdentityManagement value) {
        this.identityManagement = value;
    }

}
