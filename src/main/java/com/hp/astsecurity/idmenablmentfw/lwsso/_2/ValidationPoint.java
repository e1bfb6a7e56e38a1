package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0}Handler">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0}LWSSOCreation" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="refid" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *       &lt;attribute name="authenicationPointServer" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="authenicationPointURL" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="validationPointID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="authenticationPointBesideValidationPoint" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="redirectToAP" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "lwssoCreation"
})
@XmlRootElement(name = "validationPoint")
public class ValidationPoint
    extends HandlerType
{

    // This child element is optional and is null when absent. The attributes below are inherited
    // alongside the HandlerType content.
    protected LWSSOCreationType lwssoCreation;
    // As an IDREF, JAXB resolves this on unmarshal to the object whose @XmlID matches, so it holds
    // that object, not the id string. On marshal, that object's id is written back.
    @XmlAttribute(name = "refid")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object refid;
    // The attributes are boxed so that an absent attribute stays null. The getters for the URL and
    // the two flags turn null into a default.
    @XmlAttribute(name = "authenicationPointServer")
    protected String authenicationPointServer;
    @XmlAttribute(name = "authenicationPointURL")
    protected String authenicationPointURL;
    @XmlAttribute(name = "validationPointID")
    protected String validationPointID;
    @XmlAttribute(name = "authenticationPointBesideValidationPoint")
    protected Boolean authenticationPointBesideValidationPoint;
    @XmlAttribute(name = "redirectToAP")
    protected Boolean redirectToAP;

    /**
     * Gets the value of the lwssoCreation property.
     *
     * @return
     *     possible object is
     *     {@link LWSSOCreationType }
     *
     */
    public LWSSOCreationType getLWSSOCreation() {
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

    /**
     * Gets the value of the authenicationPointServer property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAuthenicationPointServer() {
        return authenicationPointServer;
    }

    /**
     * Sets the value of the authenicationPointServer property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAuthenicationPointServer(String value) {
        this.authenicationPointServer = value;
    }

    /**
     * Gets the value of the authenicationPointURL property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAuthenicationPointURL() {
        // A null field reads as the fixed relative path, and setting null restores this default.
        // The default is never stored, so marshalling omits the attribute unless it was set.
        if (authenicationPointURL == null) {
            return "secure/authenicationPointURL.jsp";
        } else {
            return authenicationPointURL;
        }
    }

    /**
     * Sets the value of the authenicationPointURL property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAuthenicationPointURL(String value) {
        this.authenicationPointURL = value;
    }

    /**
     * Gets the value of the validationPointID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValidationPointID() {
        return validationPointID;
    }

    /**
     * Sets the value of the validationPointID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValidationPointID(String value) {
        this.validationPointID = value;
    }

    /**
     * Gets the value of the authenticationPointBesideValidationPoint property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isAuthenticationPointBesideValidationPoint() {
        // An absent attribute reads as false. Passing null to the setter brings back that default.
        if (authenticationPointBesideValidationPoint == null) {
            return false;
        } else {
            return authenticationPointBesideValidationPoint;
        }
    }

    /**
     * Sets the value of the authenticationPointBesideValidationPoint property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setAuthenticationPointBesideValidationPoint(Boolean value) {
        this.authenticationPointBesideValidationPoint = value;
    }

    /**
     * Gets the value of the redirectToAP property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isRedirectToAP() {
        // Unlike the flag above, an absent attribute reads as true. Only an explicit false turns
        // the redirect off.
        if (redirectToAP == null) {
            return true;
        } else {
            return redirectToAP;
        }
    }

    /**
     * Sets the value of the redirectToAP property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setRedirectToAP(Boolean value) {
        this.redirectToAP = value;
    }

}
