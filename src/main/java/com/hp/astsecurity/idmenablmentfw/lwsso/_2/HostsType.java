package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HostsType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostsType", propOrder = {
    "hosts"
})
public class HostsType {

    // All four element kinds go into one list. Each JAXBElement keeps its element name, so the
    // document order and the kind of every host survive a round trip.
    @XmlElementRefs({
        @XmlElementRef(name = "FQDN", namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", type = JAXBElement.class),
        @XmlElementRef(name = "IP", namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", type = JAXBElement.class),
        @XmlElementRef(name = "NetBiosName", namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", type = JAXBElement.class),
        @XmlElementRef(name = "DNSDomain", namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", type = JAXBElement.class)
    })
    protected List<JAXBElement<String>> hosts;

    /**
     * Gets the value of the hosts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hosts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHosts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * 
     */
    public List<JAXBElement<String>> getHosts() {
        // The list is created lazily, so this getter never returns null. There is no setter, and
        // changes go through the returned live list.
        if (hosts == null) {
            hosts = new ArrayList<JAXBElement<String>>();
        }
        return this.hosts;
    }

}
