package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}HandlerType"&gt;
 *       &lt;attribute name="clientConfigFilePath" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "remoteAuthentication")
public class RemoteAuthentication
        extends HandlerType {

    /**
     * The attribute is optional and has no default, so the getter returns null when it is absent.
     * The text is kept exactly as written, with no whitespace collapsing.
     */
    @XmlAttribute(name = "clientConfigFilePath")
    protected String clientConfigFilePath;

    /**
     * Gets the value of the clientConfigFilePath property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClientConfigFilePath() {
        return clientConfigFilePath;
    }

    /**
     * Sets the value of the clientConfigFilePath property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClientConfigFilePath(String value) {
        this.clientConfigFilePath = value;
    }

}
