package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InnerOutboundType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="InnerOutboundType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="out-saml2" type="OutSaml2"/>
 *         &lt;element name="out-basic-authentication" type="OutBasicAuthentication"/>
 *         &lt;element name="out-identity-management" type="OutIdentityManagement"/>
 *         &lt;element name="out-saml" type="OutSaml"/>
 *         &lt;element name="out-lwsso" type="OutLwsso"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InnerOutboundType", propOrder = {
    "handler"
})
@XmlSeeAlso({
    // Registers Outbound.Service with any JAXB context that binds this class, so that subclass is
    // known even when only InnerOutboundType is passed to the context.
    Outbound.Service.class
})
public class InnerOutboundType {

    // When reading, the element name picks the Java class. When writing, the runtime class of
    // handler picks the element name. The schema choice allows at most one handler, and a null
    // handler writes no element.
    @XmlElements({
        @XmlElement(name = "out-saml2", type = OutSaml2 .class),
        @XmlElement(name = "out-basic-authentication", type = OutBasicAuthentication.class),
        @XmlElement(name = "out-identity-management", type = OutIdentityManagement.class),
        @XmlElement(name = "out-saml", type = OutSaml.class),
        @XmlElement(name = "out-lwsso", type = OutLwsso.class)
    })
    protected HandlerType handler;

    /**
     * Gets the value of the handler property.
     * 
     * @return
     *     possible object is
     *     {@link OutSaml2 }
     *     {@link OutBasicAuthentication }
     *     {@link OutIdentityManagement }
     *     {@link OutSaml }
     *     {@link OutLwsso }
     *     
     */
    public HandlerType getHandler() {
        // Null when none of the five elements was present.
        return handler;
    }

    /**
     * Sets the value of the handler property.
     * 
     * @param value
     *     allowed object is
     *     {@link OutSaml2 }
     *     {@link OutBasicAuthentication }
     *     {@link OutIdentityManagement }
     *     {@link OutSaml }
     *     {@link OutLwsso }
     *     
     */
    public void setHandler(HandlerType value) {
        this.handler = value;
    }

}
