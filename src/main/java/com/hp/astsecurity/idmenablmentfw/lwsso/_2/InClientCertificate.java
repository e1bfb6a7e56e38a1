package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inClientCertificate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inClientCertificate">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;attribute name="userIdentifierRetrieveField" type="userIdentifierRetrieveFieldType" default="SubjectDN" />
 *       &lt;attribute name="userIdentifierRetrieveMode" type="userIdentifierRetrieveModeType" default="entireField" />
 *       &lt;attribute name="userIdentifierRetrieveFieldPart" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="enabledLoginNameResolving" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="loginNameResolvingClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="requestAttributeName" type="{http://www.w3.org/2001/XMLSchema}string" default="javax.servlet.request.X509Certificate" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "in-clientCertificate")
public class InClientCertificate extends HandlerType {

    /**
     * Every attribute is held in a nullable field so that absence survives a round trip. Four
     * getters below substitute the schema default on null.
     */
    @XmlAttribute(name = "userIdentifierRetrieveField")
    protected UserIdentifierRetrieveFieldType userIdentifierRetrieveField;
    @XmlAttribute(name = "userIdentifierRetrieveMode")
    protected UserIdentifierRetrieveModeType userIdentifierRetrieveMode;
    /**
     * There is no default for this attribute, so the getter returns null when it is absent.
     */
    @XmlAttribute(name = "userIdentifierRetrieveFieldPart")
    protected String userIdentifierRetrieveFieldPart;
    @XmlAttribute(name = "enabledLoginNameResolving")
    protected Boolean enabledLoginNameResolving;
    /**
     * Held only as a name string. Nothing in this class loads or checks it, and it is null when
     * absent.
     */
    @XmlAttribute(name = "loginNameResolvingClass")
    protected String loginNameResolvingClass;
    /**
     * The getter falls back to the standard servlet request attribute under which the container
     * exposes the client certificate chain.
     */
    @XmlAttribute(name = "requestAttributeName")
    protected String requestAttributeName;

    /**
     * Gets the value of the userIdentifierRetrieveField property.
     * 
     * @return possible object is {@link UserIdentifierRetrieveFieldType }
     * 
     */
    public UserIdentifierRetrieveFieldType getUserIdentifierRetrieveField() {
        // Absent means SUBJECT_DN, matching the schema default "SubjectDN".
        if (userIdentifierRetrieveField == null) {
            return UserIdentifierRetrieveFieldType.SUBJECT_DN;
        } else {
            return userIdentifierRetrieveField;
        }
    }

    /**
     * Sets the value of the userIdentifierRetrieveField property.
     * 
     * @param value
     *            allowed object is {@link UserIdentifierRetrieveFieldType }
     * 
     */
    public void setUserIdentifierRetrieveField(UserIdentifierRetrieveFieldType value) {
        // Passing null here makes the getter return the default again and drops the attribute on
        // marshalling.
        this.userIdentifierRetrieveField = value;
    }

    /**
     * Gets the value of the userIdentifierRetrieveMode property.
     * 
     * @return possible object is {@link UserIdentifierRetrieveModeType }
     * 
     */
    public UserIdentifierRetrieveModeType getUserIdentifierRetrieveMode() {
        // Absent means ENTIRE_FIELD, matching the schema default "entireField".
        if (userIdentifierRetrieveMode == null) {
            return UserIdentifierRetrieveModeType.ENTIRE_FIELD;
        } else {
            return userIdentifierRetrieveMode;
        }
    }

    /**
     * Sets the value of the userIdentifierRetrieveMode property.
     * 
     * @param value
     *            allowed object is {@link UserIdentifierRetrieveModeType }
     * 
     */
    public void setUserIdentifierRetrieveMode(UserIdentifierRetrieveModeType value) {
        this.userIdentifierRetrieveMode = value;
    }

    /**
     * Gets the value of the userIdentifierRetrieveFieldPart property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserIdentifierRetrieveFieldPart() {
        return userIdentifierRetrieveFieldPart;
    }

    /**
     * Sets the value of the userIdentifierRetrieveFieldPart property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserIdentifierRetrieveFieldPart(String value) {
        this.userIdentifierRetrieveFieldPart = value;
    }

    /**
     * Gets the value of the enabledLoginNameResolving property.
     * 
     */
    public boolean isEnabledLoginNameResolving() {
        // Absent means false, so resolving is off unless the attribute says true.
        if (enabledLoginNameResolving == null) {
            return false;
        } else {
            return enabledLoginNameResolving;
        }
    }

    /**
     * Sets the value of the enabledLoginNameResolving property.
     * 
     */
    public void setEnabledLoginNameResolving(Boolean value) {
        this.enabledLoginNameResolving = value;
    }

    /**
     * Gets the value of the loginNameResolvingClass property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLoginNameResolvingClass() {
        return loginNameResolvingClass;
    }

    /**
     * Sets the value of the loginNameResolvingClass property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLoginNameResolvingClass(String value) {
        this.loginNameResolvingClass = value;
    }

    /**
     * Gets the value of the requestAttributeName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRequestAttributeName() {
        // Only null triggers the default. An explicit empty attribute value is returned as the
        // empty string.
        if (requestAttributeName == null) {
            return "javax.servlet.request.X509Certificate";
        } else {
            return requestAttributeName;
        }
    }

    /**
     * Sets the value of the requestAttributeName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRequestAttributeName(String value) {
        this.requestAttributeName = value;
    }

}
