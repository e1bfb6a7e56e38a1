package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ReverseProxyType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ReverseProxyType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="fullServerURL" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="reverseProxyIPs" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}URLsType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="enabled" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReverseProxyType", propOrder = {
        "fullServerURL",
        "reverseProxyIPs"
})
public class ReverseProxyType {

    // This is a token element, so leading, trailing and repeated whitespace are collapsed on read.
    // required is not enforced without a schema on the unmarshaller, so null is possible.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String fullServerURL;
    // This element is optional and is null when absent. A null value is not written on marshal.
    protected URLsType reverseProxyIPs;
    // Primitive, so a missing attribute cannot be told apart from false. The field keeps false in
    // that case and is always written on marshal.
    @XmlAttribute(name = "enabled", required = true)
    protected boolean enabled;

    /**
     * Gets the value of the fullServerURL property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFullServerURL() {
        return fullServerURL;
    }

    /**
     * Sets the value of the fullServerURL property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFullServerURL(String value) {
        this.fullServerURL = value;
    }

    /**
     * Gets the value of the reverseProxyIPs property.
     *
     * @return possible object is
     * {@link URLsType }
     */
    public URLsType getReverseProxyIPs() {
        return reverseProxyIPs;
    }

    /**
     * Sets the value of the reverseProxyIPs property.
     *
     * @param value allowed object is
     *              {@link URLsType }
     */
    public void setReverseProxyIPs(URLsType value) {
        this.reverseProxyIPs = value;
    }

    /**
     * Gets the value of the enabled property.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

}
