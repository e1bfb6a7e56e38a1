package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element ref="lwssoCreation" minOccurs="0"/>
 *         &lt;element name="effective-user" type="effectiveUser" minOccurs="0"/>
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
@XmlType(name = "", propOrder = {
    "lwssoCreation",
    "effectiveUser"
})
@XmlRootElement(name = "out-lwsso")
public class OutLwsso
    extends HandlerType
{

    // With no annotation, the field name must equal the global element lwssoCreation for the
    // reference to bind. propOrder writes it before effective-user.
    protected LWSSOCreationType lwssoCreation;
    @XmlElement(name = "effective-user")
    protected EffectiveUser effectiveUser;
    // On unmarshal, JAXB resolves the refid text to the object in the same document whose @XmlID
    // property has that value. On marshal, the referenced object's ID value is written. The type
    // is Object because the IDREF does not restrict what it points at.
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
        // The accessor is spelled getLWSSOCreation, not getLwssoCreation. JAXB binds through the
        // field, but bean-style tools will see a property named LWSSOCreation.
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
