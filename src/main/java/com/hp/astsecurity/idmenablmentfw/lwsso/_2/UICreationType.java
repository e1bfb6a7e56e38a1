package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UICreationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="UICreationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="lwssoCreation" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}LWSSOCreationType" minOccurs="0"/&gt;
 *         &lt;element name="lwssoCreationRef" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}LWSSOCreationRefType" minOccurs="0"/&gt;
 *         &lt;element name="saml2Creation" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}Saml2CreationType" minOccurs="0"/&gt;
 *         &lt;element name="customCreation" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}CustomCreation" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UICreationType", propOrder = {
        "lwssoCreation",
        "lwssoCreationRef",
        "saml2Creation",
        "customCreation"
})
@XmlSeeAlso(LwssoConfig.Webui.Creation.class)
public class UICreationType {

    // The first three elements are optional and null when absent. The schema sequence allows any
    // of them to be present together, in propOrder order.
    protected LWSSOCreationType lwssoCreation;
    protected LWSSOCreationRefType lwssoCreationRef;
    protected Saml2CreationType saml2Creation;
    // This list holds zero or more entries in document order. They are always written after
    // saml2Creation.
    protected List<CustomCreation> customCreation;

    /**
     * Gets the value of the lwssoCreation property.
     *
     * @return possible object is
     * {@link LWSSOCreationType }
     */
    public LWSSOCreationType getLWSSOCreation() {
        // The getter uses upper-case LWSSO, but FIELD access maps the field itself. The XML
        // element name therefore stays "lwssoCreation".
        return lwssoCreation;
    }

    /**
     * Sets the value of the lwssoCreation property.
     *
     * @param value allowed object is
     *              {@link LWSSOCreationType }
     */
    public void setLWSSOCreation(LWSSOCreationType value) {
        this.lwssoCreation = value;
    }

    /**
     * Gets the value of the lwssoCreationRef property.
     *
     * @return possible object is
     * {@link LWSSOCreationRefType }
     */
    public LWSSOCreationRefType getLWSSOCreationRef() {
        // The XML name comes from the field, "lwssoCreationRef", not from this getter.
        return lwssoCreationRef;
    }

    /**
     * Sets the value of the lwssoCreationRef property.
     *
     * @param value allowed object is
     *              {@link LWSSOCreationRefType }
     */
    public void setLWSSOCreationRef(LWSSOCreationRefType value) {
        this.lwssoCreationRef = value;
    }

    /**
     * Gets the value of the saml2Creation property.
     *
     * @return possible object is
     * {@link Saml2CreationType }
     */
    public Saml2CreationType getSaml2Creation() {
        return saml2Creation;
    }

    /**
     * Sets the value of the saml2Creation property.
     *
     * @param value allowed object is
     *              {@link Saml2CreationType }
     */
    public void setSaml2Creation(Saml2CreationType value) {
        this.saml2Creation = value;
    }

    /**
     * Gets the value of the customCreation property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customCreation property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomCreation().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomCreation }
     */
    public List<CustomCreation> getCustomCreation() {
        // The list is created on first call, so the getter never returns null. Edits to the
        // returned list go straight into this object.
        if (customCreation == null) {
            customCreation = new ArrayList<CustomCreation>();
        }
        return this.customCreation;
    }

}
