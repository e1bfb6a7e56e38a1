package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HandlerType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HandlerType", propOrder = {
    "properties"
})
@XmlSeeAlso({
    // Listing the subclasses here puts them into any JAXBContext built from HandlerType. A new
    // subclass missing from this list is not bound when only HandlerType is given to the context.
    OutSaml.class,
    InLwsso.class,
    InIdentityManagement.class,
    InSaml2 .class,
    InUiIdentityManagement.class,
    InLwssoAutoCreate.class,
    OutLwsso.class,
    InCustom.class,
    InClientCertificate.class,
    RemoteAuthentication.class,
    InUiRememberMe.class,
    InBasicAuthentication.class,
    OutSaml2.class,
    OutBasicAuthentication.class,
    AuthenticationPoint.class,
    InSaml.class,
    OutIdentityManagement.class,
    com.hp.astsecurity.idmenablmentfw.lwsso._2.ValidationPoint.class,
    InValidate.class,
    InUiLwsso.class
})
public class HandlerType {

    // Every subclass inherits properties, classname and enabled. JAXB writes these superclass
    // properties before a subclass's own elements.
    protected PropertiesType properties;
    @XmlAttribute(name = "classname")
    protected String classname;
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link PropertiesType }
     *     
     */
    public PropertiesType getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertiesType }
     *     
     */
    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    /**
     * Gets the value of the classname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassname() {
        return classname;
    }

    /**
     * Sets the value of the classname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassname(String value) {
        this.classname = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        // If the enabled attribute is absent, the result is true. A handler is off only when
        // enabled is explicitly false.
        if (enabled == null) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

}
