package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for authenticationPoint complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "lwssoCreation",
    "rememberMeCreationRef",
    "rememberMeCreation"
})
@XmlRootElement(name = "authenticationPoint")
public class AuthenticationPoint
    extends HandlerType
{

    // Field access means JAXB reads and writes these fields directly and the getters below are
    // bypassed. Elements are written in propOrder: lwssoCreation, rememberMeCreationRef, then
    // rememberMeCreation.
    protected LWSSOCreationType lwssoCreation;
    protected RememberMeCreationRef rememberMeCreationRef;
    protected RememberMeCreation rememberMeCreation;
    // An IDREF attribute. On unmarshal JAXB replaces the text with the object whose @XmlID value
    // matches, which is why the type is Object. On marshal, whatever is stored here must carry an
    // @XmlID or it cannot be written as a reference.
    @XmlAttribute(name = "refid")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object refid;

    /**
     * Gets the value of the lwssoCreation property.
     * 
     * @return
     *     possible object is
     *     {@link LWSSOCreationType }
     *     
     */
    public LWSSOCreationType getLWSSOCreation() {
        // The accessor is spelled getLWSSOCreation, but the XML element name comes from the field
        // lwssoCreation.
        return lwssoCreation;
    }

    /**
     * Sets the value of the lwssoCreation property.
     * 
     * @param value
     *     allowed object is
     *     {@link LWSSOCreationType }
     *     
     */
    public void setLWSSOCreation(LWSSOCreationType value) {
        this.lwssoCreation = value;
    }

    /**
     * Gets the value of the rememberMeCreationRef property.
     * 
     * @return
     *     possible object is
     *     {@link RememberMeCreationRef }
     *     
     */
    public RememberMeCreationRef getRememberMeCreationRef() {
        return rememberMeCreationRef;
    }

    /**
     * Sets the value of the rememberMeCreationRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link RememberMeCreationRef }
     *     
     */
    public void setRememberMeCreationRef(RememberMeCreationRef value) {
        this.rememberMeCreationRef = value;
    }

    /**
     * Gets the value of the rememberMeCreation property.
     * 
     * @return
     *     possible object is
     *     {@link RememberMeCreation }
     *     
     */
    public RememberMeCreation getRememberMeCreation() {
        return rememberMeCreation;
    }

    /**
     * Sets the value of the rememberMeCreation property.
     * 
     * @param value
     *     allowed object is
     *     {@link RememberMeCreation }
     *     
     */
    public void setRememberMeCreation(RememberMeCreation value) {
        this.rememberMeCreation = value;
    }

    /**
     * Gets the value of the refid property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRefid() {
        return refid;
    }

    /**
     * Sets the value of the refid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRefid(Object value) {
        this.refid = value;
    }

}
