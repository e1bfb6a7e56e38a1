package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *         &lt;element name="effective-user" type="effectiveUser" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="includeUserDetails" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="alwaysUseStaticCredentials" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="username" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="password" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "effectiveUser"
})
@XmlRootElement(name = "out-basic-authentication")
public class OutBasicAuthentication
    extends HandlerType
{

    // Field access means JAXB reads and writes these fields directly and bypasses the setters. Any
    // check added to a setter does not run during unmarshalling.
    @XmlElement(name = "effective-user")
    protected EffectiveUser effectiveUser;
    // A Boolean wrapper keeps an absent attribute (null) distinct from an explicit false.
    // Marshalling omits the attribute while the field is null.
    @XmlAttribute(name = "includeUserDetails")
    protected Boolean includeUserDetails;
    @XmlAttribute(name = "alwaysUseStaticCredentials")
    protected Boolean alwaysUseStaticCredentials;
    // The static credentials are held as plain String attribute values, and marshalling writes
    // them back into the XML as given.
    @XmlAttribute(name = "username")
    protected String username;
    @XmlAttribute(name = "password")
    protected String password;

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
     * Gets the value of the includeUserDetails property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIncludeUserDetails() {
        // An absent attribute reads as false. Calling the setter with null restores that default
        // and drops the attribute on the next marshal.
        if (includeUserDetails == null) {
            return false;
        } else {
            return includeUserDetails;
        }
    }

    /**
     * Sets the value of the includeUserDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeUserDetails(Boolean value) {
        this.includeUserDetails = value;
    }

    /**
     * Gets the value of the alwaysUseStaticCredentials property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAlwaysUseStaticCredentials() {
        // An absent attribute reads as false here too. The null-versus-false difference is visible
        // only through the field, not this getter.
        if (alwaysUseStaticCredentials == null) {
            return false;
        } else {
            return alwaysUseStaticCredentials;
        }
    }

    /**
     * Sets the value of the alwaysUseStaticCredentials property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAlwaysUseStaticCredentials(Boolean value) {
        this.alwaysUseStaticCredentials = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

}
