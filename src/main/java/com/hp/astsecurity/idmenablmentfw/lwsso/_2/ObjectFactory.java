package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.astsecurity.idmenablmentfw.lwsso._2 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name below lives in this one namespace. JAXB matches elements by namespace
     * plus local name, so editing either string stops documents that use the old name from
     * unmarshalling.
     */
    private final static QName _LwssoCreation_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "lwssoCreation");
    private final static QName _LwssoCreationRef_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "lwssoCreationRef");
    private final static QName _LwssoValidation_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "lwssoValidation");
    private final static QName _Saml2Creation_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "saml2Creation");
    private final static QName _Saml2Validation_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "saml2Validation");
    private final static QName _RememberMeValidation_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "rememberMeValidation");
    /**
     * These four local names are declared only inside HostsType, because their factory methods
     * pass HostsType as scope. The same names elsewhere in the namespace are not recognised
     * through them.
     */
    private final static QName _HostsTypeIP_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "IP");
    private final static QName _HostsTypeNetBiosName_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "NetBiosName");
    private final static QName _HostsTypeDNSDomain_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "DNSDomain");
    private final static QName _HostsTypeFQDN_QNAME = new QName("http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", "FQDN");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.astsecurity.idmenablmentfw.lwsso._2
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Saml2BaseType.KeyStore }
     * 
     */
    public Saml2BaseType.KeyStore createSaml2BaseTypeKeyStore() {
        // Each plain factory method returns a new, empty instance. Attribute-backed wrapper fields
        // start null, and the shown getters substitute their defaults only while the field stays
        // null.
        return new Saml2BaseType.KeyStore();
    }

    /**
     * Create an instance of {@link EffectiveUser }
     * 
     */
    public EffectiveUser createEffectiveUser() {
        return new EffectiveUser();
    }

    /**
     * Create an instance of {@link LwssoConfig.Webui.MultiDomain }
     * 
     */
    public LwssoConfig.Webui.MultiDomain createLwssoConfigWebuiMultiDomain() {
        // Nested types get a method named after the full chain of enclosing classes, which keeps
        // same-named inner classes apart.
        return new LwssoConfig.Webui.MultiDomain();
    }

    /**
     * Create an instance of {@link OutSaml }
     * 
     */
    public OutSaml createOutSaml() {
        return new OutSaml();
    }

    /**
     * Create an instance of {@link HostsType }
     * 
     */
    public HostsType createHostsType() {
        return new HostsType();
    }

    /**
     * Create an instance of {@link OutSaml2 }
     * 
     */
    public OutSaml2 createOutSaml2() {
        return new OutSaml2();
    }

    /**
     * Create an instance of {@link OutIdentityManagement }
     * 
     */
    public OutIdentityManagement createOutIdentityManagement() {
        return new OutIdentityManagement();
    }

    /**
     * Create an instance of {@link LWSSOCreationRefType }
     * 
     */
    public LWSSOCreationRefType createLWSSOCreationRefType() {
        // This type is reachable two ways: as a plain object here, and wrapped under the
        // lwssoCreationRef element name by createLwssoCreationRef below.
        return new LWSSOCreationRefType();
    }

    /**
     * Create an instance of {@link CustomCreation }
     * 
     */
    public CustomCreation createCustomCreation() {
        return new CustomCreation();
    }

    /**
     * Create an instance of {@link LWSSOValidationType }
     * 
     */
    public LWSSOValidationType createLWSSOValidationType() {
        return new LWSSOValidationType();
    }

    /**
     * Create an instance of {@link Outbound.Service }
     * 
     */
    public Outbound.Service createOutboundService() {
        return new Outbound.Service();
    }

    /**
     * Create an instance of {@link Saml2ValidationType }
     * 
     */
    public Saml2ValidationType createSaml2ValidationType() {
        return new Saml2ValidationType();
    }

    /**
     * Create an instance of {@link InIdentityManagement }
     * 
     */
    public InIdentityManagement createInIdentityManagement() {
        return new InIdentityManagement();
    }

    /**
     * Create an instance of {@link HandlerType }
     * 
     */
    public HandlerType createHandlerType() {
        return new HandlerType();
    }

    /**
     * Create an instance of {@link URLsType }
     * 
     */
    public URLsType createURLsType() {
        return new URLsType();
    }

    /**
     * Create an instance of {@link LwssoConfig.Webui }
     * 
     */
    public LwssoConfig.Webui createLwssoConfigWebui() {
        return new LwssoConfig.Webui();
    }

    /**
     * Create an instance of {@link URLsType.Url }
     * 
     */
    public URLsType.Url createURLsTypeUrl() {
        // URLsType.Url and URLType.Url are different classes that share a simple name. The method
        // name carries the outer class so both can exist in this factory.
        return new URLsType.Url();
    }

    /**
     * Create an instance of {@link Inbound }
     * 
     */
    public Inbound createInbound() {
        return new Inbound();
    }

    /**
     * Create an instance of {@link RememberMeCreationRef }
     * 
     */
    public RememberMeCreationRef createRememberMeCreationRef() {
        return new RememberMeCreationRef();
    }

    /**
     * Create an instance of {@link IdentityManagement }
     * 
     */
    public IdentityManagement createIdentityManagement() {
        return new IdentityManagement();
    }

    /**
     * Create an instance of {@link OutBasicAuthentication }
     * 
     */
    public OutBasicAuthentication createOutBasicAuthentication() {
        return new OutBasicAuthentication();
    }

    /**
     * Create an instance of {@link LWSSOCreationType }
     * 
     */
    public LWSSOCreationType createLWSSOCreationType() {
        return new LWSSOCreationType();
    }

    /**
     * Create an instance of {@link InnerOutboundType }
     * 
     */
    public InnerOutboundType createInnerOutboundType() {
        return new InnerOutboundType();
    }

    /**
     * Create an instance of {@link RolesGroupHeaderNameType }
     * 
     */
    public RolesGroupHeaderNameType createRolesGroupHeaderNameType() {
        return new RolesGroupHeaderNameType();
    }

    /**
     * Create an instance of {@link InCustom }
     * 
     */
    public InCustom createInCustom() {
        return new InCustom();
    }

    /**
     * Create an instance of {@link LwssoConfig.WebService }
     * 
     */
    public LwssoConfig.WebService createLwssoConfigWebService() {
        return new LwssoConfig.WebService();
    }

    /**
     * Create an instance of {@link InUiIdentityManagement }
     * 
     */
    public InUiIdentityManagement createInUiIdentityManagement() {
        return new InUiIdentityManagement();
    }

    /**
     * Create an instance of {@link AuthenticationPoint }
     * 
     */
    public AuthenticationPoint createAuthenticationPoint() {
        return new AuthenticationPoint();
    }

    /**
     * Create an instance of {@link ReverseProxyType }
     * 
     */
    public ReverseProxyType createReverseProxyType() {
        return new ReverseProxyType();
    }

    /**
     * Create an instance of {@link InClientCertificate }
     * 
     */
    public InClientCertificate createInClientCertificate() {
        return new InClientCertificate();
    }

    /**
     * Create an instance of {@link LWSSOCreationRefType.LwssoValidationRef }
     * 
     */
    public LWSSOCreationRefType.LwssoValidationRef createLWSSOCreationRefTypeLwssoValidationRef() {
        return new LWSSOCreationRefType.LwssoValidationRef();
    }

    /**
     * Create an instance of {@link GroupIntegrationType }
     * 
     */
    public GroupIntegrationType createGroupIntegrationType() {
        return new GroupIntegrationType();
    }

    /**
     * Create an instance of {@link InSaml }
     * 
     */
    public InSaml createInSaml() {
        return new InSaml();
    }

    /**
     * Create an instance of {@link InLwsso }
     * 
     */
    public InLwsso createInLwsso() {
        return new InLwsso();
    }

    /**
     * Create an instance of {@link Saml2CreationType }
     * 
     */
    public Saml2CreationType createSaml2CreationType() {
        return new Saml2CreationType();
    }

    /**
     * Create an instance of {@link PersonalizationFieldsType }
     * 
     */
    public PersonalizationFieldsType createPersonalizationFieldsType() {
        return new PersonalizationFieldsType();
    }

    /**
     * Create an instance of {@link InUiLwsso }
     * 
     */
    public InUiLwsso createInUiLwsso() {
        return new InUiLwsso();
    }

    /**
     * Create an instance of {@link RemoteAuthentication }
     * 
     */
    public RemoteAuthentication createRemoteAuthentication() {
        return new RemoteAuthentication();
    }

    /**
     * Create an instance of {@link Outbound }
     * 
     */
    public Outbound createOutbound() {
        return new Outbound();
    }

    /**
     * Create an instance of {@link InUiRememberMe }
     * 
     */
    public InUiRememberMe createInUiRememberMe() {
        return new InUiRememberMe();
    }

    /**
     * Create an instance of {@link UICreationType }
     * 
     */
    public UICreationType createUICreationType() {
        return new UICreationType();
    }

    /**
     * Create an instance of {@link CryptoType }
     * 
     */
    public CryptoType createCryptoType() {
        return new CryptoType();
    }

    /**
     * Create an instance of {@link UIValidationType }
     * 
     */
    public UIValidationType createUIValidationType() {
        return new UIValidationType();
    }

    /**
     * Create an instance of {@link LwssoConfig.EnableLWSSO }
     * 
     */
    public LwssoConfig.EnableLWSSO createLwssoConfigEnableLWSSO() {
        return new LwssoConfig.EnableLWSSO();
    }

    /**
     * Create an instance of {@link InBasicAuthentication }
     * 
     */
    public InBasicAuthentication createInBasicAuthentication() {
        return new InBasicAuthentication();
    }

    /**
     * Create an instance of {@link Saml2BaseType }
     * 
     */
    public Saml2BaseType createSaml2BaseType() {
        return new Saml2BaseType();
    }

    /**
     * Create an instance of {@link PropertiesType.Property }
     * 
     */
    public PropertiesType.Property createPropertiesTypeProperty() {
        return new PropertiesType.Property();
    }

    /**
     * Create an instance of {@link RememberMeCreation }
     * 
     */
    public RememberMeCreation createRememberMeCreation() {
        return new RememberMeCreation();
    }

    /**
     * Create an instance of {@link LwssoConfig.Webui.Creation }
     * 
     */
    public LwssoConfig.Webui.Creation createLwssoConfigWebuiCreation() {
        return new LwssoConfig.Webui.Creation();
    }

    /**
     * Create an instance of {@link URLType.Url }
     * 
     */
    public URLType.Url createURLTypeUrl() {
        // This Url belongs to URLType, not to URLsType; see createURLsTypeUrl.
        return new URLType.Url();
    }

    /**
     * Create an instance of {@link InnerInboundType }
     * 
     */
    public InnerInboundType createInnerInboundType() {
        return new InnerInboundType();
    }

    /**
     * Create an instance of {@link URLType }
     * 
     */
    public URLType createURLType() {
        return new URLType();
    }

    /**
     * Create an instance of {@link InSaml2 }
     * 
     */
    public InSaml2 createInSaml2() {
        return new InSaml2();
    }

    /**
     * Create an instance of {@link RoleIntegrationType }
     * 
     */
    public RoleIntegrationType createRoleIntegrationType() {
        return new RoleIntegrationType();
    }

    /**
     * Create an instance of {@link LwssoConfig.LwssoPlugin }
     * 
     */
    public LwssoConfig.LwssoPlugin createLwssoConfigLwssoPlugin() {
        return new LwssoConfig.LwssoPlugin();
    }

    /**
     * Create an instance of {@link ValidationPoint }
     * 
     */
    public ValidationPoint createValidationPoint() {
        return new ValidationPoint();
    }

    /**
     * Create an instance of {@link PropertiesType }
     * 
     */
    public PropertiesType createPropertiesType() {
        return new PropertiesType();
    }

    /**
     * Create an instance of {@link InLwssoAutoCreate }
     * 
     */
    public InLwssoAutoCreate createInLwssoAutoCreate() {
        return new InLwssoAutoCreate();
    }

    /**
     * Create an instance of {@link PersonalizationFieldType }
     * 
     */
    public PersonalizationFieldType createPersonalizationFieldType() {
        return new PersonalizationFieldType();
    }

    /**
     * Create an instance of {@link OutLwsso }
     * 
     */
    public OutLwsso createOutLwsso() {
        return new OutLwsso();
    }

    /**
     * Create an instance of {@link Inbound.Service }
     * 
     */
    public Inbound.Service createInboundService() {
        return new Inbound.Service();
    }

    /**
     * Create an instance of {@link InValidate }
     * 
     */
    public InValidate createInValidate() {
        return new InValidate();
    }

    /**
     * Create an instance of {@link LwssoConfig }
     * 
     */
    public LwssoConfig createLwssoConfig() {
        return new LwssoConfig();
    }

    /**
     * Create an instance of {@link SignType }
     * 
     */
    public SignType createSignType() {
        return new SignType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LWSSOCreationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "lwssoCreation")
    public JAXBElement<LWSSOCreationType> createLwssoCreation(LWSSOCreationType value) {
        // A null scope makes lwssoCreation a global element, usable anywhere in the namespace.
        // Removing this method or its annotation makes the element unknown to a JAXBContext built
        // on this package.
        return new JAXBElement<LWSSOCreationType>(_LwssoCreation_QNAME, LWSSOCreationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LWSSOCreationRefType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "lwssoCreationRef")
    public JAXBElement<LWSSOCreationRefType> createLwssoCreationRef(LWSSOCreationRefType value) {
        // The wrapper keeps the element name lwssoCreationRef with the value, so a marshalled
        // result comes out under that name and not the type's.
        return new JAXBElement<LWSSOCreationRefType>(_LwssoCreationRef_QNAME, LWSSOCreationRefType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LWSSOValidationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "lwssoValidation")
    public JAXBElement<LWSSOValidationType> createLwssoValidation(LWSSOValidationType value) {
        // lwssoValidation and rememberMeValidation below carry the same value class. Only the
        // QName in the wrapper tells them apart.
        return new JAXBElement<LWSSOValidationType>(_LwssoValidation_QNAME, LWSSOValidationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Saml2CreationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "saml2Creation")
    public JAXBElement<Saml2CreationType> createSaml2Creation(Saml2CreationType value) {
        // The saml2Creation global element wraps a Saml2CreationType. OutSaml2 refers to this
        // element by name.
        return new JAXBElement<Saml2CreationType>(_Saml2Creation_QNAME, Saml2CreationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Saml2ValidationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "saml2Validation")
    public JAXBElement<Saml2ValidationType> createSaml2Validation(Saml2ValidationType value) {
        // The saml2Validation global element wraps a Saml2ValidationType under its own QName.
        return new JAXBElement<Saml2ValidationType>(_Saml2Validation_QNAME, Saml2ValidationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LWSSOValidationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "rememberMeValidation")
    public JAXBElement<LWSSOValidationType> createRememberMeValidation(LWSSOValidationType value) {
        // The value type matches createLwssoValidation. Code receiving a JAXBElement must check
        // getName() to tell a remember-me validation from an LWSSO one; checking the value's class
        // cannot.
        return new JAXBElement<LWSSOValidationType>(_RememberMeValidation_QNAME, LWSSOValidationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "IP", scope = HostsType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createHostsTypeIP(String value) {
        // CollapsedStringAdapter collapses whitespace when reading: leading and trailing blanks
        // are trimmed and inner runs become one space, so "  host   a " is read as "host a".
        // Marshalling writes the string unchanged.
        return new JAXBElement<String>(_HostsTypeIP_QNAME, String.class, HostsType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "NetBiosName", scope = HostsType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createHostsTypeNetBiosName(String value) {
        // Same scope and whitespace collapsing as IP. The wrapper keeps the NetBiosName element
        // name with the string so it is not mistaken for another host form.
        return new JAXBElement<String>(_HostsTypeNetBiosName_QNAME, String.class, HostsType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "DNSDomain", scope = HostsType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createHostsTypeDNSDomain(String value) {
        // Same scope and whitespace collapsing as IP, recorded under the DNSDomain name.
        return new JAXBElement<String>(_HostsTypeDNSDomain_QNAME, String.class, HostsType.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", name = "FQDN", scope = HostsType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createHostsTypeFQDN(String value) {
        // Same scope and whitespace collapsing as IP, recorded under the FQDN name.
        return new JAXBElement<String>(_HostsTypeFQDN_QNAME, String.class, HostsType.class, value);
    }

}
