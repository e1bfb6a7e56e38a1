package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIValidationType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="UIValidationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;choice maxOccurs="unbounded"&gt;
 *           &lt;element name="in-ui-rememberMe" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InUiRememberMe"/&gt;
 *           &lt;element name="in-ui-identity-management" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InUiIdentityManagement"/&gt;
 *           &lt;element name="in-validate" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InValidate"/&gt;
 *           &lt;element name="in-clientCertificate" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InClientCertificate"/&gt;
 *           &lt;element name="in-saml2" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InSaml2"/&gt;
 *           &lt;element name="in-lwssoAutoCreate" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InLwssoAutoCreate"/&gt;
 *           &lt;element name="in-ui-lwsso" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InUiLwsso"/&gt;
 *           &lt;element name="validationPoint" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}ValidationPoint"/&gt;
 *           &lt;element name="in-custom" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InCustom"/&gt;
 *           &lt;element name="in-basic-authentication" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}InBasicAuthentication"/&gt;
 *           &lt;element name="authenticationPoint" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}AuthenticationPoint"/&gt;
 *         &lt;/choice&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIValidationType", propOrder = {
        "handler"
})
public class UIValidationType {

    // On read, the element name picks the subclass; on write, the runtime class picks the element
    // name, so an InSaml2 entry is written as in-saml2. A new handler type needs an entry here.
    // The field name must stay "handler" to match propOrder.
    @XmlElements({
            // Entries keep their document order across all names. A list can interleave kinds,
            // such as in-validate, in-saml2, in-validate, and is written back in the same order.
            @XmlElement(name = "in-ui-rememberMe", type = InUiRememberMe.class),
            @XmlElement(name = "in-ui-identity-management", type = InUiIdentityManagement.class),
            @XmlElement(name = "in-validate", type = InValidate.class),
            @XmlElement(name = "in-clientCertificate", type = InClientCertificate.class),
            @XmlElement(name = "in-saml2", type = InSaml2.class),
            @XmlElement(name = "in-lwssoAutoCreate", type = InLwssoAutoCreate.class),
            @XmlElement(name = "in-ui-lwsso", type = InUiLwsso.class),
            @XmlElement(name = "validationPoint", type = ValidationPoint.class),
            @XmlElement(name = "in-custom", type = InCustom.class),
            @XmlElement(name = "in-basic-authentication", type = InBasicAuthentication.class),
            @XmlElement(name = "authenticationPoint", type = AuthenticationPoint.class)
    })
    protected List<HandlerType> handler;

    /**
     * Gets the value of the handler property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the handler property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHandler().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InUiRememberMe }
     * {@link InUiIdentityManagement }
     * {@link InValidate }
     * {@link InClientCertificate }
     * {@link InSaml2 }
     * {@link InLwssoAutoCreate }
     * {@link InUiLwsso }
     * {@link ValidationPoint }
     * {@link InCustom }
     * {@link InBasicAuthentication }
     * {@link AuthenticationPoint }
     */
    public List<HandlerType> getHandler() {
        // The list is created on first call, so this never returns null. With no entries,
        // marshalling writes no handler elements, even though the schema asks for at least one.
        if (handler == null) {
            handler = new ArrayList<HandlerType>();
        }
        return this.handler;
    }

}
