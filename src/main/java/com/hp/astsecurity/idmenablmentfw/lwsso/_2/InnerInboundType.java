package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InnerInboundType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InnerInboundType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="handler" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InnerInboundType", propOrder = { "handler" })
@XmlSeeAlso({ Inbound.Service.class })
public class InnerInboundType {

    // The element name picks the concrete class on unmarshal, and the runtime class picks the
    // element name on marshal. Only these ten HandlerType subclasses have a name in this list.
    // Document order of handlers is kept in the list.
    @XmlElements({ @XmlElement(name = "remoteAuthentication", type = RemoteAuthentication.class), @XmlElement(name = "in-lwssoAutoCreate", type = InLwssoAutoCreate.class), @XmlElement(name = "in-custom", type = InCustom.class), @XmlElement(name = "in-saml", type = InSaml.class), @XmlElement(name = "in-identity-management", type = InIdentityManagement.class), @XmlElement(name = "in-basic-authentication", type = InBasicAuthentication.class), @XmlElement(name = "in-validate", type = InValidate.class), @XmlElement(name = "in-saml2", type = InSaml2.class), @XmlElement(name = "in-clientCertificate", type = InClientCertificate.class), @XmlElement(name = "in-lwsso", type = InLwsso.class) })
    protected List<HandlerType> handler;

    /**
     * Gets the value of the handler property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the handler property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getHandler().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RemoteAuthentication } {@link InLwssoAutoCreate }
     * {@link InCustom } {@link InSaml } {@link InIdentityManagement }
     * {@link InBasicAuthentication } {@link InValidate } {@link InSaml2 }
     * {@link InClientCertificate } {@link HandlerType } {@link InLwsso }
     * 
     * 
     */
    public List<HandlerType> getHandler() {
        // Created lazily, so this getter never returns null. The schema asks for at least one
        // handler, but an empty list writes no handler elements.
        if (handler == null) {
            handler = new ArrayList<HandlerType>();
        }
        return this.handler;
    }

}
