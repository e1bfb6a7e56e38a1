package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inValidate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inValidate">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;attribute name="httpErrorCode" type="{http://www.w3.org/2001/XMLSchema}int" default="403" />
 *       &lt;attribute name="challenge" type="{http://www.w3.org/2001/XMLSchema}string" default="authenticationPoint" />
 *       &lt;attribute name="realm" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "in-validate")
public class InValidate extends HandlerType {

    /**
     * Integer rather than int so that an absent attribute can be told apart from a given one. No
     * range check is applied to the value.
     */
    @XmlAttribute(name = "httpErrorCode")
    protected Integer httpErrorCode;
    @XmlAttribute(name = "challenge")
    protected String challenge;
    /**
     * Realm has no default and is null when absent.
     */
    @XmlAttribute(name = "realm")
    protected String realm;

    /**
     * Gets the value of the httpErrorCode property.
     * 
     */
    public int getHttpErrorCode() {
        // Absent means 403, matching the schema default. Any int from the XML is returned
        // unchanged.
        if (httpErrorCode == null) {
            return 403;
        } else {
            return httpErrorCode;
        }
    }

    /**
     * Sets the value of the httpErrorCode property.
     * 
     */
    public void setHttpErrorCode(Integer value) {
        this.httpErrorCode = value;
    }

    /**
     * Gets the value of the challenge property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getChallenge() {
        // Only null yields "authenticationPoint". An explicit empty value is returned as the empty
        // string.
        if (challenge == null) {
            return "authenticationPoint";
        } else {
            return challenge;
        }
    }

    /**
     * Sets the value of the challenge property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setChallenge(String value) {
        this.challenge = value;
    }

    /**
     * Gets the value of the realm property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRealm() {
        return realm;
    }

    /**
     * Sets the value of the realm property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRealm(String value) {
        this.realm = value;
    }

}
