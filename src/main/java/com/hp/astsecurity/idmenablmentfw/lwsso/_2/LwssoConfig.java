package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="enableLWSSO" type="EnableLWSSO" minOccurs="0"/>
 *         &lt;element name="webui" type="Webui" minOccurs="0"/>
 *         &lt;element name="web-service" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="inbound" type="Inbound" minOccurs="0"/>
 *                   &lt;element name="outbound" type="Outbound" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="lwsso-plugin" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="roleIntegration" type="RoleIntegrationType"/>
 *                   &lt;element name="groupIntegration" type="GroupIntegrationType" minOccurs="0"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="type" use="required" type="LWSSOPluginType" />
 *                 &lt;attribute name="enforceSessionCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                 &lt;attribute name="performSessionFixation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *               &lt;/restriction>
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
    "enableLWSSO",
    "webui",
    "webService",
    "lwssoPlugin"
})
@XmlRootElement(name = "lwsso-config")
public class LwssoConfig {

    // All four children are optional, so each getter may return null. Callers must check before
    // reading nested settings.
    protected LwssoConfig.EnableLWSSO enableLWSSO;
    protected Webui webui;
    // The explicit name keeps the hyphenated "web-service" element, which differs from the Java
    // field name.
    @XmlElement(name = "web-service")
    protected WebService webService;
    // The explicit name keeps the hyphenated "lwsso-plugin" element.
    @XmlElement(name = "lwsso-plugin")
    protected LwssoConfig.LwssoPlugin lwssoPlugin;

    /**
     * Gets the value of the enableLWSSO property.
     * 
     * @return
     *     possible object is
     *     {@link EnableLWSSO }
     *     
     */
    public LwssoConfig.EnableLWSSO getEnableLWSSO() {
        // Null when the enableLWSSO element is absent. The defaults in EnableLWSSO's getters apply
        // only once that element exists.
        return enableLWSSO;
    }

    /**
     * Sets the value of the enableLWSSO property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnableLWSSO }
     *     
     */
    public void setEnableLWSSO(LwssoConfig.EnableLWSSO value) {
        this.enableLWSSO = value;
    }

    /**
     * Gets the value of the webui property.
     * 
     * @return
     *     possible object is
     *     {@link Webui }
     *     
     */
    public Webui getWebui() {
        return webui;
    }

    /**
     * Sets the value of the webui property.
     * 
     * @param value
     *     allowed object is
     *     {@link Webui }
     *     
     */
    public void setWebui(Webui value) {
        this.webui = value;
    }

    /**
     * Gets the value of the webService property.
     * 
     * @return
     *     possible object is
     *     {@link LwssoConfig.WebService }
     *     
     */
    public WebService getWebService() {
        return webService;
    }

    /**
     * Sets the value of the webService property.
     * 
     * @param value
     *     allowed object is
     *     {@link LwssoConfig.WebService }
     *     
     */
    public void setWebService(WebService value) {
        this.webService = value;
    }

    /**
     * Gets the value of the lwssoPlugin property.
     * 
     * @return
     *     possible object is
     *     {@link LwssoConfig.LwssoPlugin }
     *     
     */
    public LwssoConfig.LwssoPlugin getLwssoPlugin() {
        return lwssoPlugin;
    }

    /**
     * Sets the value of the lwssoPlugin property.
     * 
     * @param value
     *     allowed object is
     *     {@link LwssoConfig.LwssoPlugin }
     *     
     */
    public void setLwssoPlugin(LwssoConfig.LwssoPlugin value) {
        this.lwssoPlugin = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="enableLWSSOFramework" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="enableCookieCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="enableAutoCookieCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="cookieCreationType" type="CookieCreationType" />
     *       &lt;attribute name="enableSAML2Support" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="mode" type="LWSSOFrameworkMode" />
     *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="enableRememberMeCookieCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="isMaster" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="masterAuthenticationURL" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="masterAuthenticationPsw" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class EnableLWSSO {

        /**
         * Every attribute is optional and held as a wrapper or reference, so absence is kept as
         * null. With field access JAXB reads and writes these fields directly. The getter defaults
         * therefore never reach the XML, and an unmodified object round-trips without gaining
         * attributes.
         */
        @XmlAttribute(name = "enableLWSSOFramework")
        protected Boolean enableLWSSOFramework;
        @XmlAttribute(name = "enableCookieCreation")
        protected Boolean enableCookieCreation;
        @XmlAttribute(name = "enableAutoCookieCreation")
        protected Boolean enableAutoCookieCreation;
        @XmlAttribute(name = "cookieCreationType")
        protected CookieCreationType cookieCreationType;
        @XmlAttribute(name = "enableSAML2Support")
        protected Boolean enableSAML2Support;
        @XmlAttribute(name = "mode")
        protected LWSSOFrameworkMode mode;
        @XmlAttribute(name = "version")
        protected String version;
        @XmlAttribute(name = "enableRememberMeCookieCreation")
        protected Boolean enableRememberMeCookieCreation;
        @XmlAttribute(name = "isMaster")
        protected Boolean isMaster;
        @XmlAttribute(name = "masterAuthenticationURL")
        protected String masterAuthenticationURL;
        /**
         * The attribute passes through Adapter1 both when read and when written. The field holds
         * what Adapter1 produces, not necessarily the raw attribute text.
         */
        @XmlAttribute(name = "masterAuthenticationPsw")
        @XmlJavaTypeAdapter(Adapter1 .class)
        protected String masterAuthenticationPsw;

        /**
         * Gets the value of the enableLWSSOFramework property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnableLWSSOFramework() {
            // An absent attribute reads as false.
            if (enableLWSSOFramework == null) {
                return false;
            } else {
                return enableLWSSOFramework;
            }
        }

        /**
         * Sets the value of the enableLWSSOFramework property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnableLWSSOFramework(Boolean value) {
            // Passing null restores the getter default and drops the attribute on writing.
            this.enableLWSSOFramework = value;
        }

        /**
         * Gets the value of the enableCookieCreation property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnableCookieCreation() {
            // An absent attribute reads as false.
            if (enableCookieCreation == null) {
                return false;
            } else {
                return enableCookieCreation;
            }
        }

        /**
         * Sets the value of the enableCookieCreation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnableCookieCreation(Boolean value) {
            this.enableCookieCreation = value;
        }

        /**
         * Gets the value of the enableAutoCookieCreation property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnableAutoCookieCreation() {
            // An absent attribute reads as false.
            if (enableAutoCookieCreation == null) {
                return false;
            } else {
                return enableAutoCookieCreation;
            }
        }

        /**
         * Sets the value of the enableAutoCookieCreation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnableAutoCookieCreation(Boolean value) {
            this.enableAutoCookieCreation = value;
        }

        /**
         * Gets the value of the cookieCreationType property.
         * 
         * @return
         *     possible object is
         *     {@link CookieCreationType }
         *     
         */
        public CookieCreationType getCookieCreationType() {
            // An absent attribute reads as CookieCreationType.LWSSO.
            if (cookieCreationType == null) {
                return CookieCreationType.LWSSO;
            } else {
                return cookieCreationType;
            }
        }

        /**
         * Sets the value of the cookieCreationType property.
         * 
         * @param value
         *     allowed object is
         *     {@link CookieCreationType }
         *     
         */
        public void setCookieCreationType(CookieCreationType value) {
            this.cookieCreationType = value;
        }

        /**
         * Gets the value of the enableSAML2Support property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnableSAML2Support() {
            // An absent attribute reads as false.
            if (enableSAML2Support == null) {
                return false;
            } else {
                return enableSAML2Support;
            }
        }

        /**
         * Sets the value of the enableSAML2Support property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnableSAML2Support(Boolean value) {
            this.enableSAML2Support = value;
        }

        /**
         * Gets the value of the mode property.
         * 
         * @return
         *     possible object is
         *     {@link LWSSOFrameworkMode }
         *     
         */
        public LWSSOFrameworkMode getMode() {
            // An absent attribute reads as PRODUCTION, so DEMO or DEBUG must be set explicitly.
            if (mode == null) {
                return LWSSOFrameworkMode.PRODUCTION;
            } else {
                return mode;
            }
        }

        /**
         * Sets the value of the mode property.
         * 
         * @param value
         *     allowed object is
         *     {@link LWSSOFrameworkMode }
         *     
         */
        public void setMode(LWSSOFrameworkMode value) {
            this.mode = value;
        }

        /**
         * Gets the value of the version property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersion() {
            // An absent attribute reads as "5.1". The string is returned as-is and is neither
            // parsed nor compared here.
            if (version == null) {
                return "5.1";
            } else {
                return version;
            }
        }

        /**
         * Sets the value of the version property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersion(String value) {
            this.version = value;
        }

        /**
         * Gets the value of the enableRememberMeCookieCreation property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnableRememberMeCookieCreation() {
            // An absent attribute reads as false.
            if (enableRememberMeCookieCreation == null) {
                return false;
            } else {
                return enableRememberMeCookieCreation;
            }
        }

        /**
         * Sets the value of the enableRememberMeCookieCreation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnableRememberMeCookieCreation(Boolean value) {
            this.enableRememberMeCookieCreation = value;
        }

        /**
         * Gets the value of the isMaster property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isIsMaster() {
            // Unlike the other flags in this class, an absent attribute reads as true. The doubled
            // "is" in the getter name comes from the property name isMaster.
            if (isMaster == null) {
                return true;
            } else {
                return isMaster;
            }
        }

        /**
         * Sets the value of the isMaster property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setIsMaster(Boolean value) {
            // Passing null makes isIsMaster report true again.
            this.isMaster = value;
        }

        /**
         * Gets the value of the masterAuthenticationURL property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMasterAuthenticationURL() {
            // No default; null when the attribute is absent.
            return masterAuthenticationURL;
        }

        /**
         * Sets the value of the masterAuthenticationURL property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMasterAuthenticationURL(String value) {
            this.masterAuthenticationURL = value;
        }

        /**
         * Gets the value of the masterAuthenticationPsw property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMasterAuthenticationPsw() {
            // Returns what Adapter1 produced on reading, or what the setter stored; null when the
            // attribute is absent.
            return masterAuthenticationPsw;
        }

        /**
         * Sets the value of the masterAuthenticationPsw property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMasterAuthenticationPsw(String value) {
            // Stored as given; Adapter1 is applied when the object is written.
            this.masterAuthenticationPsw = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="roleIntegration" type="RoleIntegrationType"/>
     *         &lt;element name="groupIntegration" type="GroupIntegrationType" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="type" use="required" type="LWSSOPluginType" />
     *       &lt;attribute name="enforceSessionCreation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="performSessionFixation" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "roleIntegration",
        "groupIntegration"
    })
    public static class LwssoPlugin {

        // Required by the schema, together with the type attribute. groupIntegration is optional
        // and may be null.
        @XmlElement(required = true)
        protected RoleIntegrationType roleIntegration;
        protected GroupIntegrationType groupIntegration;
        // A required attribute with no getter default, so getType returns null unless a type was
        // read or set.
        @XmlAttribute(name = "type", required = true)
        protected LWSSOPluginType type;
        @XmlAttribute(name = "enforceSessionCreation")
        protected Boolean enforceSessionCreation;
        @XmlAttribute(name = "performSessionFixation")
        protected Boolean performSessionFixation;

        /**
         * Gets the value of the roleIntegration property.
         * 
         * @return
         *     possible object is
         *     {@link RoleIntegrationType }
         *     
         */
        public RoleIntegrationType getRoleIntegration() {
            return roleIntegration;
        }

        /**
         * Sets the value of the roleIntegration property.
         * 
         * @param value
         *     allowed object is
         *     {@link RoleIntegrationType }
         *     
         */
        public void setRoleIntegration(RoleIntegrationType value) {
            // Accepts null even though the element is required; nothing here enforces it.
            this.roleIntegration = value;
        }

        /**
         * Gets the value of the groupIntegration property.
         * 
         * @return
         *     possible object is
         *     {@link GroupIntegrationType }
         *     
         */
        public GroupIntegrationType getGroupIntegration() {
            return groupIntegration;
        }

        /**
         * Sets the value of the groupIntegration property.
         * 
         * @param value
         *     allowed object is
         *     {@link GroupIntegrationType }
         *     
         */
        public void setGroupIntegration(GroupIntegrationType value) {
            this.groupIntegration = value;
        }

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link LWSSOPluginType }
         *     
         */
        public LWSSOPluginType getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link LWSSOPluginType }
         *     
         */
        public void setType(LWSSOPluginType value) {
            // Accepts null even though the attribute is required; nothing here enforces it.
            this.type = value;
        }

        /**
         * Gets the value of the enforceSessionCreation property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isEnforceSessionCreation() {
            // An absent attribute reads as true, the opposite of the default for
            // performSessionFixation.
            if (enforceSessionCreation == null) {
                return true;
            } else {
                return enforceSessionCreation;
            }
        }

        /**
         * Sets the value of the enforceSessionCreation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setEnforceSessionCreation(Boolean value) {
            this.enforceSessionCreation = value;
        }

        /**
         * Gets the value of the performSessionFixation property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public boolean isPerformSessionFixation() {
            // An absent attribute reads as false.
            if (performSessionFixation == null) {
                return false;
            } else {
                return performSessionFixation;
            }
        }

        /**
         * Sets the value of the performSessionFixation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setPerformSessionFixation(Boolean value) {
            this.performSessionFixation = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="inbound" type="Inbound" minOccurs="0"/>
     *         &lt;element name="outbound" type="Outbound" minOccurs="0"/>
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
        "inbound",
        "outbound"
    })
    public static class WebService {

        // Both children are optional. An empty web-service element yields a WebService whose
        // getters both return null.
        protected Inbound inbound;
        protected Outbound outbound;

        /**
         * Gets the value of the inbound property.
         * 
         * @return
         *     possible object is
         *     {@link Inbound }
         *     
         */
        public Inbound getInbound() {
            return inbound;
        }

        /**
         * Sets the value of the inbound property.
         * 
         * @param value
         *     allowed object is
         *     {@link Inbound }
         *     
         */
        public void setInbound(Inbound value) {
            this.inbound = value;
        }

        /**
         * Gets the value of the outbound property.
         * 
         * @return
         *     possible object is
         *     {@link Outbound }
         *     
         */
        public Outbound getOutbound() {
            return outbound;
        }

        /**
         * Sets the value of the outbound property.
         * 
         * @param value
         *     allowed object is
         *     {@link Outbound }
         *     
         */
        public void setOutbound(Outbound value) {
            this.outbound = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="validation" type="UIValidationType" minOccurs="0"/>
     *         &lt;element name="creation" type="UICreationType" minOccurs="0"/>
     *         &lt;element name="loginURL" type="URLType" minOccurs="0"/>
     *         &lt;element name="logoutURLs" type="URLsType" minOccurs="0"/>
     *         &lt;element name="nonsecureURLs" type="URLsType" minOccurs="0"/>
     *         &lt;element name="protectedDomains" type="URLsType" minOccurs="0"/>
     *         &lt;element name="multiDomain" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="trustedHosts" type="HostsType" minOccurs="0"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="reverseProxy" type="ReverseProxyType" minOccurs="0"/>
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
        "validation",
        "creation",
        "loginURL",
        "logoutURLs",
        "nonsecureURLs",
        "protectedDomains",
        "multiDomain",
        "reverseProxy"
    })
    public static class Webui {

        // Every child is optional, and each getter returns null when its element is absent. The
        // propOrder above fixes the order in which elements are written.
        protected UIValidationType validation;
        // Typed as the nested Creation rather than UICreationType, so only a Creation can be
        // stored here. A plain UICreationType instance does not fit this field.
        protected Creation creation;
        protected URLType loginURL;
        protected URLsType logoutURLs;
        protected URLsType nonsecureURLs;
        protected URLsType protectedDomains;
        // An empty multiDomain element gives a non-null MultiDomain whose trustedHosts is null, so
        // check both levels.
        protected Webui.MultiDomain multiDomain;
        protected ReverseProxyType reverseProxy;

        /**
         * Gets the value of the validation property.
         * 
         * @return
         *     possible object is
         *     {@link UIValidationType }
         *     
         */
        public UIValidationType getValidation() {
            return validation;
        }

        /**
         * Sets the value of the validation property.
         * 
         * @param value
         *     allowed object is
         *     {@link UIValidationType }
         *     
         */
        public void setValidation(UIValidationType value) {
            this.validation = value;
        }

        /**
         * Gets the value of the creation property.
         * 
         * @return
         *     possible object is
         *     {@link Creation }
         *     
         */
        public Creation getCreation() {
            return creation;
        }

        /**
         * Sets the value of the creation property.
         * 
         * @param value
         *     allowed object is
         *     {@link Creation }
         *     
         */
        public void setCreation(Creation value) {
            this.creation = value;
        }

        /**
         * Gets the value of the loginURL property.
         * 
         * @return
         *     possible object is
         *     {@link URLType }
         *     
         */
        public URLType getLoginURL() {
            return loginURL;
        }

        /**
         * Sets the value of the loginURL property.
         * 
         * @param value
         *     allowed object is
         *     {@link URLType }
         *     
         */
        public void setLoginURL(URLType value) {
            this.loginURL = value;
        }

        /**
         * Gets the value of the logoutURLs property.
         * 
         * @return
         *     possible object is
         *     {@link URLsType }
         *     
         */
        public URLsType getLogoutURLs() {
            return logoutURLs;
        }

        /**
         * Sets the value of the logoutURLs property.
         * 
         * @param value
         *     allowed object is
         *     {@link URLsType }
         *     
         */
        public void setLogoutURLs(URLsType value) {
            this.logoutURLs = value;
        }

        /**
         * Gets the value of the nonsecureURLs property.
         * 
         * @return
         *     possible object is
         *     {@link URLsType }
         *     
         */
        public URLsType getNonsecureURLs() {
            return nonsecureURLs;
        }

        /**
         * Sets the value of the nonsecureURLs property.
         * 
         * @param value
         *     allowed object is
         *     {@link URLsType }
         *     
         */
        public void setNonsecureURLs(URLsType value) {
            this.nonsecureURLs = value;
        }

        /**
         * Gets the value of the protectedDomains property.
         * 
         * @return
         *     possible object is
         *     {@link URLsType }
         *     
         */
        public URLsType getProtectedDomains() {
            return protectedDomains;
        }

        /**
         * Sets the value of the protectedDomains property.
         * 
         * @param value
         *     allowed object is
         *     {@link URLsType }
         *     
         */
        public void setProtectedDomains(URLsType value) {
            this.protectedDomains = value;
        }

        /**
         * Gets the value of the multiDomain property.
         * 
         * @return
         *     possible object is
         *     {@link Webui.MultiDomain }
         *     
         */
        public Webui.MultiDomain getMultiDomain() {
            return multiDomain;
        }

        /**
         * Sets the value of the multiDomain property.
         * 
         * @param value
         *     allowed object is
         *     {@link Webui.MultiDomain }
         *     
         */
        public void setMultiDomain(Webui.MultiDomain value) {
            this.multiDomain = value;
        }

        /**
         * Gets the value of the reverseProxy property.
         * 
         * @return
         *     possible object is
         *     {@link ReverseProxyType }
         *     
         */
        public ReverseProxyType getReverseProxy() {
            return reverseProxy;
        }

        /**
         * Sets the value of the reverseProxy property.
         * 
         * @param value
         *     allowed object is
         *     {@link ReverseProxyType }
         *     
         */
        public void setReverseProxy(ReverseProxyType value) {
            this.reverseProxy = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="trustedHosts" type="HostsType" minOccurs="0"/>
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
            "trustedHosts"
        })
        public static class MultiDomain {

            // Null when the trustedHosts element is absent.
            protected HostsType trustedHosts;

            /**
             * Gets the value of the trustedHosts property.
             * 
             * @return
             *     possible object is
             *     {@link HostsType }
             *     
             */
            public HostsType getTrustedHosts() {
                return trustedHosts;
            }

            /**
             * Sets the value of the trustedHosts property.
             * 
             * @param value
             *     allowed object is
             *     {@link HostsType }
             *     
             */
            public void setTrustedHosts(HostsType value) {
                this.trustedHosts = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;extension base="UICreationType">
         *     &lt;/extension>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Creation
            extends UICreationType
        {


        }

    }

}
