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
 * <p>Java class for anonymous complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="default" type="innerOutboundType" minOccurs="0"/>
 *         &lt;element name="service" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="innerOutboundType">
 *                 &lt;attribute name="service-pattern" type="{http://www.w3.org/2001/XMLSchema}string" />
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
@XmlType(name = "", propOrder = {
    "_default",
    "service"
})
@XmlRootElement(name = "outbound")
public class Outbound {

    // The field is named _default because default is a Java keyword. The XML element name stays
    // "default", and propOrder must list the field name _default.
    @XmlElement(name = "default")
    protected InnerOutboundType _default;
    // Each repeated service element is collected here in document order. Zero occurrences leave
    // the field null.
    protected List<Outbound.Service> service;

    /**
     * Gets the value of the default property.
     * 
     * @return
     *     possible object is
     *     {@link InnerOutboundType }
     *     
     */
    public InnerOutboundType getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *     allowed object is
     *     {@link InnerOutboundType }
     *     
     */
    public void setDefault(InnerOutboundType value) {
        this._default = value;
    }

    /**
     * Gets the value of the service property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the service property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getService().add(newItem);
     * </pre>
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Outbound.Service }
     * </p>
     * 
     * 
     */
    public List<Outbound.Service> getService() {
        // The list is created on first access, so this getter never returns null. Callers add and
        // remove through the returned list because there is no setter. An empty list marshals to
        // no service elements.
        if (service == null) {
            service = new ArrayList<Outbound.Service>();
        }
        return this.service;
    }


    /**
     * <p>Java class for anonymous complex type.</p>
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="innerOutboundType">
     *       &lt;attribute name="service-pattern" type="{http://www.w3.org/2001/XMLSchema}string" />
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
    public static class Service
        extends InnerOutboundType
    {

        /**
         * Service inherits everything from InnerOutboundType and adds only these two attributes.
         */
        @XmlAttribute(name = "service-pattern")
        protected String servicePattern;
        /**
         * Required in the schema only; without validation a service element lacking service-type
         * unmarshals with this field null.
         */
        @XmlAttribute(name = "service-type", required = true)
        protected String serviceType;

        /**
         * Gets the value of the servicePattern property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getServicePattern() {
            if (servicePattern == null) {
                // An absent pattern reads as ".*", which as a regular expression matches every
                // string. The field itself stays null, so the attribute is not written back.
                return ".*";
            } else {
                return servicePattern;
            }
        }

        /**
         * Sets the value of the servicePattern property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setServicePattern(String value) {
            this.servicePattern = value;
        }

        /**
         * Gets the value of the serviceType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getServiceType() {
            return serviceType;
        }

        /**
         * Sets the value of the serviceType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setServiceType(String value) {
            this.serviceType = value;
        }

    }

}
