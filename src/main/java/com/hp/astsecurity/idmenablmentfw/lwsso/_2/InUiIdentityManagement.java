package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inUiIdentityManagement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inUiIdentityManagement">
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
@XmlRootElement(name = "in-ui-identity-management")
public class InUiIdentityManagement extends HandlerType {

    // The explicit name maps the hyphenated element onto this field. The structure matches
    // InIdentityManagement, and only the root element name differs.
    @XmlElement(name = "identity-management", required = true)
    protected IdentityManagement identityManagement;

    /**
     * Gets the value of the identityManagement property.
     * 
     * @return possible object is {@link IdentityManagement }
     * 
     */
    public IdentityManagement getIdentityManagement() {
        // This is null if the element was missing and the unmarshaller did not validate against
        // the schema.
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
