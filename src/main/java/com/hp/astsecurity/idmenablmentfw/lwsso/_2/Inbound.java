package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="restURLs" type="URLsType" minOccurs="0"/>
 *         &lt;element name="soapURLs" type="URLsType" minOccurs="0"/>
 *         &lt;element name="default" type="InnerInboundType" minOccurs="0"/>
 *         &lt;element name="service" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="InnerInboundType">
 *                 &lt;attribute name="service-pattern" type="{http://www.w3.org/2001/XMLSchema}string" default=".*" />
 *                 &lt;attribute name="service-type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "restURLs", "soapURLs", "_default", "service" })
@XmlRootElement(name = "inbound")
public class Inbound {

    protected URLsType restURLs;
    protected URLsType soapURLs;
    // "default" is a Java keyword, so the field is named _default and mapped back here. propOrder
    // lists the Java name "_default", not the XML name.
    @XmlElement(name = "default")
    protected InnerInboundType _default;
    // The element name "service" comes from the field. The list is null until unmarshalled or
    // until getService is first called.
    protected List<Inbound.Service> service;

    /**
     * Gets the value of the restURLs property.
     * 
     * @return possible object is {@link URLsType }
     * 
     */
    public URLsType getRestURLs() {
        return restURLs;
    }

    /**
     * Sets the value of the restURLs property.
     * 
     * @param value
     *            allowed object is {@link URLsType }
     * 
     */
    public void setRestURLs(URLsType value) {
        this.restURLs = value;
    }

    /**
     * Gets the value of the soapURLs property.
     * 
     * @return possible object is {@link URLsType }
     * 
     */
    public URLsType getSoapURLs() {
        return soapURLs;
    }

    /**
     * Sets the value of the soapURLs property.
     * 
     * @param value
     *            allowed object is {@link URLsType }
     * 
     */
    public void setSoapURLs(URLsType value) {
        this.soapURLs = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return possible object is {@link InnerInboundType }
     * 
     */
    public InnerInboundType getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *            allowed object is {@link InnerInboundType }
     * 
     */
    public void setDefault(InnerInboundType value) {
        this._default = value;
    }

    /**
     * Gets the value of the service property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the service property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getService().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Inbound.Service }
     * 
     * 
     */
    public List<Inbound.Service> getService() {
        // Created lazily, so this getter never returns null. An empty list marshals to no service
        // elements.
        if (service == null) {
            service = new ArrayList<Inbound.Service>();
        }
        return this.service;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="InnerInboundType">
     *       &lt;attribute name="service-pattern" type="{http://www.w3.org/2001/XMLSchema}string" default=".*" />
     *       &lt;attribute name="service-type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Service extends InnerInboundType {

        /**
         * The pattern attribute defaults to ".*" through the getter, while the field stays null so
         * that marshalling omits the attribute.
         */
        @XmlAttribute(name = "service-pattern")
        protected String servicePattern;
        /**
         * Marked required, but there is no default, so the field is null if the attribute is
         * missing and no schema validation runs.
         */
        @XmlAttribute(name = "service-type", required = true)
        protected String serviceType;

        /**
         * Gets the value of the servicePattern property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getServicePattern() {
            // Only null yields ".*". An explicit empty attribute value is returned as the empty
            // string.
            if (servicePattern == null) {
                return ".*";
            } else {
                return servicePattern;
            }
        }

        /**
         * Sets the value of the servicePattern property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setServicePattern(String value) {
            this.servicePattern = value;
        }

        /**
         * Gets the value of the serviceType property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getServiceType() {
            return serviceType;
        }

        /**
         * Sets the value of the serviceType property.
         * 
         * @param value
         *            allowed object is {@link String }
         * 
         */
        public void setServiceType(String value) {
            this.serviceType = value;
        }

    }

}
