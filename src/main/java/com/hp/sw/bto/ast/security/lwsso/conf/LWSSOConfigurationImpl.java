/*
 * Builds an in-memory view of an LWSSO configuration from a JAXB-bound LwssoConfig tree and keeps
 * that tree and the runtime objects derived from it in step. The constructor reads the
 * configuration in one pass: the enable flags, the Webui handler chain, the validation and
 * creation elements, URL lists, protected domains and trusted hosts, then the web-service URL
 * patterns and the plugin integration. Inconsistent combinations are rejected with
 * LWSSOConfigurationException. Most later setters write a value twice: into the JAXB element so
 * the tree can be persisted, and into the matching runtime object, such as a validation or
 * creation LWSSOContextConfig, the IdM context or a cached list. Crypto getters prefer the
 * validation context and fall back to the creation context.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.AuthenticationPoint;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CheckIntegrityType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CipherType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CookieCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoSourceType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.DirectKeyEncodingType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.EncodingModeType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.FromLWSSO2PluginType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.HandlerType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.HostsType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.IdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InBasicAuthentication;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InClientCertificate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwssoAutoCreate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiIdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiRememberMe;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.IntegrationCaseConversionType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreTypeSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationRefType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOFrameworkMode;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOPluginType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LwssoConfig;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ObjectFactory;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PersonalizationFieldType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PersonalizationFieldsType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ReverseProxyType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.RolesGroupHeaderNameType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2CreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.Saml2SignatureAlgorithmType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UIValidationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.URLType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.URLsType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UserIdentifierRetrieveFieldType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.UserIdentifierRetrieveModeType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ValidationPoint;
import com.hp.sw.bto.ast.security.lwsso.Constants;
import com.hp.sw.bto.ast.security.lwsso.utils.StringEncrypter;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LWSSOConfigurationImpl class is an implementation of LWSSOConfigurationInternal
 * interface.
 * 
 */

public class LWSSOConfigurationImpl implements LWSSOConfigurationInternal{

    /**
     * One logger serves every instance. Most debug messages below are wrapped in isDebugEnabled
     * checks, so their string concatenation is skipped when debug logging is off; the unguarded
     * ones in the constructor still build their strings.
     */
    private final static Log logger = LogFactory.getLog(LWSSOConfigurationImpl.class);
    
    // flag indicates that framework is enabled
    private boolean enabled = false;
    // flag indicates that Cookie creation is enabled
    private boolean enabledCookieCreation = false;
    // flag indicates that SAML2 support is enabled for creation
    private boolean enabledSAML2Support;
    // flag indicates that auto cookie creation is set
    private boolean enabledAutoCookieCreation;
    // flag indicates that remember me cookie creation is set
    private boolean enabledRememberMeCookieCreation;

    // LWSSO validation context configuration
    private LWSSOContextConfig contextConfig = null;
    // LWSSO creation context configuration
    private LWSSOContextConfig creationContextConfig = null;
    // ValidationPoint context configuration
    private ValidationPointContextConfig validationPointContextConfig;
    // Saml2ContextConfig configuration (for both - validation and creation)
    private Saml2ContextConfig saml2ContextConfig;
    // IdM handler configuration
    private IDMContextConfig idmContextConfig = null;
    
    // WebService configuration element
    private LwssoConfig.WebService webService = null;
    
    // Webui configuration element
    private LwssoConfig.Webui webui;
    
    // value of the Plugin role prefix
    private java.lang.String rolePrefix = null;
    
    // indicates whether the lwsso should import roles from the Plugin 
    private boolean takeRolesFromPlugin2LWSSO = false;
    
    // determines how the role should be passed to the Plugin
    private String takeRolesFromLWSSO2Plugin = null;
    
    // determines case conversion to use when passing the role to the Plugin
    private String roleCaseConversion = null;

    // value of the Plugin group prefix
    private java.lang.String groupPrefix = null;
    
    // indicates whether the lwsso should import groups from the Plugin 
    private boolean takeGroupsFromPlugin2LWSSO = false;
    
    // determines how the group should be passed to the Plugin
    private String takeGroupsFromLWSSO2Plugin = null;
    
    // determines case conversion to use when passing group to the Plugin
    private String groupCaseConversion = null;

    // determines cookie creation token type
    private String cookieCreationTokenType = null;

    // holds restURLs array
    private Pattern[] restURLs;

    // holds soapURLs array
    private Pattern[] soapURLs;

    // holds protectedDomains array
    private List<URLsType.Url> protectedDomains;

    // LWSSO configuration
    private LwssoConfig lwssoConfig = null;

    // holds the Plugin type
    private String lwssoPluginType;

    // determines whether a new Session should be created
    private boolean enforceSessionCreation;

    // determines whether a Session Fixation should be performed
    private boolean performSessionFixation;

    // LWSSO validation configuration
    private LWSSOValidationType lwssoValidation = null;
    // LWSSO creation configuration reference
    private LWSSOCreationRefType lwssoCreationRef = null;
    // SAML2 creation configuration
    private Saml2CreationType saml2Creation = null;
    // SAML2 validation configuration
    private InSaml2 inSaml2handler = null;
    // IdM handler configuration
    private InUiIdentityManagement inIdentityManagementHandler = null;

    // LWSSO creation configuration
    private LWSSOCreationType lwssoCreation = null;
    // LWSSO customCreation configuration
    private List customCreationConfiguration = null;
    
    // List of non secure URLs
    private List<PatternParameters> nonsecureURLPatterns = null;
    // MAp of non secure URLs (configuration mode)
    private Map<String, Map<String, String>> nonsecureURLsMap = null;
    // List of logout URLs
    private List<PatternParameters> logoutURLPatterns = null;
    // Map of logout URLs
    private Map<String, Map<String, String>> logoutURLsMap = null;

    //holds lwssoMode value
    private String mode = null;
    // LwssoEnable configuration element
    private LwssoConfig.EnableLWSSO enableLWSSO;

    // LWSSOAutoCreate handler configuration
    private InLwssoAutoCreate inLwssoAutoHandler;

    // Client certificate handler configuration
    private InClientCertificate inClientCertificateHandler = null;

    // ValidationPoint handler configuration
    private ValidationPoint validationPointHandler;
    
    // AuthenticationPoint handler configuration
    private AuthenticationPoint authenticationPointHandler;

    // UIRememberMe handler configuration
    private InUiRememberMe rememberMeHandler;

    // Master authentication URL
    private String masterAuthenticationURL = null;
    
    // A flag that indicates if this is the master part of integration
    private boolean isMaster = Boolean.FALSE;    
    
    // Master authentication password
    private String masterAuthenticationPsw = null;    
    
    // String encrypter
    private StringEncrypter encrypter = null;

    // List of trusted hosts
    private ArrayList<String> trustedHosts;
    // List of trusted fully qualified domain names
    private ArrayList<String> trustedFQDNs;
    // List of trusted NetBIOS server names
    private ArrayList<String> trustedNetBiosNames;
    // List of trusted DNS domains
    private ArrayList<String> trustedDNSDomains;
    // List of trusted IPs
    private ArrayList<String> trustedIPs;

    /**
     * Login URL
     */
    private String loginURL;

    // LWSSO handler configuration
    private InUiLwsso lwssoHandler;

    // configuration builder's ObjectFactory
    private static ObjectFactory objectFactory = new ObjectFactory(); 
    
    /**
     * Returns ObjectFactory object for creation of JAXB objects 
     * @return ObjectFactory object for creation of JAXB objects
     */
    public static ObjectFactory getObjectFactory() {
        // The factory is a single static instance, created at class load and shared by all
        // configurations. The add-trusted-host methods use it to wrap a plain host string in a
        // JAXBElement. That element's name is what tells later parsing which kind of host it is.
        return objectFactory;
    }

    /**
     * @return the idmContextConfig
     */
    public IDMContextConfig getIdmContextConfig() {
        // Null unless the UI validation chain held an IdM handler. The constructor creates this
        // context in the same step that stores inIdentityManagementHandler, so whenever that
        // handler field is non-null this context is too. The IdM setters rely on this when they
        // call the context without a null check of their own.
        return idmContextConfig;
    }

    /**
     * @return the validationPointContextConfig
     */
    public ValidationPointContextConfig getValidationPointContextConfig() {
        // Null unless the chain held a ValidationPoint handler. It is created together with
        // validationPointHandler, so the ValidationPoint setters can update it whenever that
        // handler field is set.
        return validationPointContextConfig;
    }
    
    /**
     * Hidden constructor.
     *
     */
    @SuppressWarnings("unused")
    private LWSSOConfigurationImpl(){
        // Builds an object without reading any configuration, so every field keeps its declared
        // default: disabled flags, null contexts and null lists. Only the LwssoConfig constructor
        // fills in the state that the getters and setters below work on.
        if (logger.isDebugEnabled()){
            logger.debug("LWSSOConfigurationImpl - default constructor; this is ["+this+"].");
        }
    }

    /**
     * Reads the configuration in a fixed order: enable flags and mode, then the Webui section,
     * then web-service URL patterns, then plugin role and group integration. Later steps depend on
     * earlier ones; for example, the validation and creation contexts take the enabled flag and
     * mode read first. A broken rule logs an error and throws LWSSOConfigurationException, so no
     * object is returned for an inconsistent configuration. A null argument fails with a
     * NullPointerException at the first call made on it.
     */
    public LWSSOConfigurationImpl(LwssoConfig lwssoConfig){

        if (logger.isDebugEnabled()){
            logger.debug("LWSSOConfigurationImpl(LwssoConfig) - start constructor");
        }

        // Persist lwssoConfig
        setLwssoConfig(lwssoConfig);

        // Set framework enable flag
        enableLWSSO = lwssoConfig.getEnableLWSSO();
        // Every flag is reset before the enable element is read. A configuration without
        // EnableLWSSO therefore produces a disabled framework with no cookie, auto-cookie, SAML2
        // or remember-me creation, the NONE token type string and a null mode.
        enabled = false; 
        enabledCookieCreation = false;
        enabledAutoCookieCreation = false;
        cookieCreationTokenType = Constants.LWSSOWEBUITokenType.NONE.toString();
        enabledSAML2Support = false;
        enabledRememberMeCookieCreation = false;
    	mode= null;
    	
        // When the element exists, each value overrides its default. The cookie creation type and
        // framework mode are JAXB enums; they are stored here as their value strings because the
        // rest of the class passes them around as String. The master flag, URL and password are
        // read only inside this branch, so without the element they keep false and null.
        if (enableLWSSO != null){
            enabled = enableLWSSO.isEnableLWSSOFramework();
            enabledCookieCreation = enableLWSSO.isEnableCookieCreation();
            enabledAutoCookieCreation = enableLWSSO.isEnableAutoCookieCreation();
            CookieCreationType cookieCreationType = enableLWSSO.getCookieCreationType();
            cookieCreationTokenType = cookieCreationType.value();
            enabledSAML2Support = enableLWSSO.isEnableSAML2Support();
            LWSSOFrameworkMode lwssoFrameworkMode = enableLWSSO.getMode();
            enabledRememberMeCookieCreation = enableLWSSO.isEnableRememberMeCookieCreation();

        	mode = lwssoFrameworkMode.value();

            // master authentication settings
            isMaster = enableLWSSO.isIsMaster();
            masterAuthenticationURL = enableLWSSO.getMasterAuthenticationURL();
            masterAuthenticationPsw = enableLWSSO.getMasterAuthenticationPsw();
       }
        
        logger.debug("enabled is ["+enabled+"]");
        logger.debug("enabledCookieCreation is ["+enabledCookieCreation+"]");
        logger.debug("enabledAutoCookieCreation is ["+enabledAutoCookieCreation+"]");
        logger.debug("cookieCreationTokenType is ["+cookieCreationTokenType+"]");
        logger.debug("enabledSAML2Support is ["+enabledSAML2Support+"]");
        logger.debug("enabledRememberMeCookieCreation is ["+enabledRememberMeCookieCreation+"]");


        // checkLWSSOMode only logs a warning for the DEBUG or DEMO mode and rejects nothing, so
        // any mode string, including null, lets construction continue.
        checkLWSSOMode(mode);

        if (enabledCookieCreation && cookieCreationTokenType == null){
        	String errorString = "Cookie creation is enabled, but cookieCreationTokenType is not defined.";
        	logger.error(errorString);
        	throw new LWSSOConfigurationException(errorString);
        }

        if (enabledAutoCookieCreation && cookieCreationTokenType == null){
        	String errorString = "Auto Cookie creation is enabled, but cookieCreationTokenType is not defined.";
        	logger.error(errorString);
        	throw new LWSSOConfigurationException(errorString);
        }

        // The Webui element is optional. When it is absent, every Webui-derived field keeps its
        // default: validation and creation contexts, URL lists, protected domains and trusted
        // hosts are all null. Only the web-service and plugin sections below are then read.
        webui = lwssoConfig.getWebui();

        if (webui != null){

            // Validation is optional inside Webui. Without it no handler is parsed,
            // lwssoValidation keeps its default of null and the validation context is not built.
            UIValidationType validation = webui.getValidation();
            if (validation != null){

                List handlerList = validation.getHandler();

                // An empty handler chain is rejected outright, whereas a missing Validation
                // element is accepted.
                if (handlerList.size() == 0){
                	String errorString = "List of validation handlers can not be empty.";
                	logger.error(errorString);
                	throw new LWSSOConfigurationException(errorString);
                }

                // One flag per handler kind enforces that each kind appears at most once.
                // currentHandlerPosition counts every entry in the chain, whatever its kind, so
                // lwssoHandlerPossition ends up as the zero-based index of the LWSSO handler, or
                // -1 when the chain has none.
                boolean lwssoHandlerExist = false;
                boolean idmHandlerExist = false;
                boolean baHandlerExist = false;
                boolean saml2HandlerExist = false;
                boolean autoCreateHandlerExist = false;
                boolean inClientCertificateHandlerExist = false;
                boolean validationPointHandlerExist = false;
                boolean authenticationPointHandlerExist = false;
                boolean rememberMeHandlerExist = false;

                // The handler fields are cleared before parsing. After the loop, each one holds
                // the handler of its kind from this chain, or null when the chain has none.
                inSaml2handler= null;
                inIdentityManagementHandler = null;
                lwssoValidation = null;
                inLwssoAutoHandler = null;
                inClientCertificateHandler = null;
                validationPointHandler = null;
                authenticationPointHandler = null;
                rememberMeHandler = null;

                int currentHandlerPosition = 0;
                int lwssoHandlerPossition = -1;
                // parse handler list
                for (Object obj : handlerList) {

                	// Each entry is cast to HandlerType; an entry of any other class throws
                	// ClassCastException and ends construction. The type tests below are separate
                	// if statements rather than an else-if chain, so every entry is checked
                	// against every kind.
                	HandlerType handler = (HandlerType)obj;

                	if (handler instanceof InUiLwsso){

                		// only one lwsso handler can be defined
                		if (lwssoHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one LWSSO handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}

                		// Records where the LWSSO handler sits. For a chain [LWSSO, SAML2] this
                		// stores 0. For [SAML2, LWSSO] it stores 1, which later fails the
                		// auto-create check unless an LWSSOAutoCreate handler is also present.
                		lwssoHandlerPossition = currentHandlerPosition;

                		// this is LWSSO handler
                		lwssoHandler = (InUiLwsso)handler;
                		// getting lwsso validation configuration
                		lwssoValidation = lwssoHandler.getLWSSOValidation(); 
                		// The lwssoValidation taken from this handler later builds contextConfig
                		// and is reused when creation is given as a reference. It must also exist
                		// whenever an auto-create handler is present.
                		lwssoHandlerExist = true;

                    }

                	// The SAML2 handler is kept whole. The SAML2 validation getters and setters
                	// later read and write its Saml2Validation child directly; there is no
                	// separate runtime context for SAML2 validation.
                	if (handler instanceof InSaml2){
                		// only one saml2 handler can be defined
                		if (saml2HandlerExist){
                			String errorString = "The UI validation chain can not contain more than one SAML2 handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		// this is SAML2 handler
                		inSaml2handler = (InSaml2)handler;
                		saml2HandlerExist = true;
                    }

                	if (handler instanceof InUiIdentityManagement){
                		// only one IDM handler can be defined
                		if (idmHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one IdM handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		idmHandlerExist = true;
                		// this is IdM inbound handler
                		inIdentityManagementHandler = (InUiIdentityManagement)handler;

                		// The IdM context is built from the handler's IdentityManagement element
                		// during parsing, which pairs it with the inIdentityManagementHandler
                		// stored just above.
                		IdentityManagement identityManagementType = inIdentityManagementHandler.getIdentityManagement();
                		idmContextConfig = new IDMContextConfig(identityManagementType);
                	}

                	// A BasicAuthN handler is only counted for the at-most-one rule; nothing from
                	// it is stored.
                	if (handler instanceof InBasicAuthentication){
                		// only one BasicAuthN handler can be defined.
                		if (baHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one BasicAuthN handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		baHandlerExist = true;
                    }

                	// An LWSSOAutoCreate handler can carry its own creation settings. These become
                	// the creation context when neither a creation reference nor a full creation
                	// element is configured.
                	if (handler instanceof InLwssoAutoCreate){

                		inLwssoAutoHandler = (InLwssoAutoCreate)handler;

                		// only one LWSSO Auto Create handler can be defined.
                		if (autoCreateHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one LWSSOAutoCreate handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		autoCreateHandlerExist = true;
                    }

                	if (handler instanceof InClientCertificate){

                		// The client certificate handler backs the user-identifier and
                		// login-name-resolving getters and setters, which read and write this
                		// element directly.
                		inClientCertificateHandler = (InClientCertificate)handler;

                		// only one Client Certificate handler can be defined.
                		if (inClientCertificateHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one Client Certificate handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		inClientCertificateHandlerExist = true;
                    }

                	if (handler instanceof ValidationPoint){

                		// The ValidationPoint handler is stored and wrapped in a
                		// ValidationPointContextConfig; a second one throws before its context is
                		// built. The Authentication Point server, URL and ID setters later update
                		// both the handler and this context.
                		validationPointHandler = (ValidationPoint)handler;

                		// only one ValidationPoint handler can be defined.
                		if (validationPointHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one ValidationPoint handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		// creating new ContextConfig for the ValidationPoint
                		validationPointContextConfig = new ValidationPointContextConfig(validationPointHandler);
                		validationPointHandlerExist = true;
                    }

                	if (handler instanceof AuthenticationPoint){

                		// Of the AuthenticationPoint handler, later code reads and writes only its
                		// enabled flag.
                		authenticationPointHandler = (AuthenticationPoint)handler;

                		// only one AuthenticationPoint handler can be defined.
                		if (authenticationPointHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one AuthenticationPoint handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		authenticationPointHandlerExist = true;
                    }

                	if (handler instanceof InUiRememberMe){

                		rememberMeHandler = (InUiRememberMe)handler;

                		// only one handler can be defined.
                		if (rememberMeHandlerExist){
                			String errorString = "The UI validation chain can not contain more than one RememberMe handler.";
                			logger.error(errorString);
                			throw new LWSSOConfigurationException(errorString);
                		}
                		rememberMeHandlerExist = true;
                    }


                	// The counter advances once per chain entry, after all kind checks, which
                	// keeps lwssoHandlerPossition equal to the LWSSO entry's zero-based index.
                	currentHandlerPosition++;
                }

                // Now check validation to be compatible with auto cookie creation
                if (enabledAutoCookieCreation){

                	// Check, that auto create handler is specified or LWSSO
                	// handler is the first one
                	boolean autoCreateFunctionalityCondition = autoCreateHandlerExist
                	|| (lwssoHandlerPossition == 0);

                	// Auto creation is accepted when an LWSSOAutoCreate handler appears anywhere
                	// in the chain, or when the LWSSO handler is at index 0. Example: [LWSSO, IdM]
                	// passes with position 0. [IdM, LWSSO] has position 1 and no auto-create
                	// handler, so it throws. A chain without an LWSSO handler has position -1 and
                	// passes only with the auto-create handler. This check runs only when a
                	// Validation element exists.
                	if (!autoCreateFunctionalityCondition){
                		String errorString = "Auto Cookie creation is enabled, but LWSSO handler is not first and LWSSOAutoCreate handler is not defined in the UI validation chain.";
                		logger.error(errorString);
                		throw new LWSSOConfigurationException(errorString);
                	}
                }
            }

            // setting lwssoContextConfig
            contextConfig = null;
            if (lwssoValidation != null){
                // The validation context is built only when the chain had an LWSSO handler with a
                // validation element, using the enabled flag and mode read at the start. Without
                // that handler contextConfig stays null, and the crypto getters fall back to the
                // creation context.
                contextConfig = new LWSSOContextConfig(lwssoValidation, enabled, mode);
            }

            // This check also runs for a Webui without a Validation element, where
            // inLwssoAutoHandler keeps its default of null. It fires only when the chain held an
            // auto-create handler but no LWSSO validation settings.
            if ((inLwssoAutoHandler != null) && (lwssoValidation == null)){
            	String errorString = "LWSSO Validation configuration should be defined when LWSSOAutoCreate handler is defined.";
            	logger.error(errorString);
            	throw new LWSSOConfigurationException(errorString);
            }

            // retrieving Creation configuration
            lwssoCreationRef = null;
            creationContextConfig = null;
            saml2Creation = null;
            lwssoCreation = null;
            // The Creation element may carry any mix of a creation reference, a SAML2 creation, a
            // full LWSSO creation and custom creation entries; each missing child comes back as
            // null here. customCreationConfiguration is stored as the raw list and is not
            // inspected further in this class.
            if (webui.getCreation() != null){
                lwssoCreationRef = webui.getCreation().getLWSSOCreationRef();
                saml2Creation = webui.getCreation().getSaml2Creation();
                lwssoCreation = webui.getCreation().getLWSSOCreation();
                customCreationConfiguration = webui.getCreation().getCustomCreation();
            }

            // When an LWSSO validation handler is present, creation has to be given as a reference
            // that reuses the validation settings; a full creation element alongside it is
            // rejected.
            if ((lwssoValidation != null) &&
            		(lwssoCreation != null)){
            	String errorString = "A LWSSO creation element can not be defined when LWSSO validation handler is used; Please define a LWSSO creation reference element";
            	logger.error(errorString);
            	throw new LWSSOConfigurationException(errorString);
            }

            // Manual or auto cookie creation needs a source of creation settings: a creation
            // reference, a full creation element or an auto-create handler. Example: cookie
            // creation enabled, with only a Saml2Creation under Creation and no auto-create
            // handler, throws here. Unlike the handler checks, this one runs with or without a
            // Validation element.
            if (((enabledCookieCreation) || (enabledAutoCookieCreation)) &&
                    (lwssoCreationRef == null) && (lwssoCreation == null) && (inLwssoAutoHandler == null)){
            	String errorString = "Auto Cookie creation is enabled, but a LWSSO creation element is not defined and an auto create handler is not defined";
            	logger.error(errorString);
            	throw new LWSSOConfigurationException(errorString);
            }

            // Creation context sources are tried in a fixed order: reference, then full creation
            // element, then the auto-create handler's own creation settings. A reference builds
            // the creation context from the validation settings plus the reference's expiration
            // period and HTTP-only flag, so it is rejected without the LWSSO handler.
            if (lwssoCreationRef != null){
                // Creation element is defined, but LWSSO validation is necessary.
                if(lwssoValidation == null){
                	String errorString = "The LWSSO creation element is defined, but LWSSO validation handler is missed";
                	logger.error(errorString);
                	throw new LWSSOConfigurationException(errorString);
                }
                creationContextConfig = new LWSSOContextConfig(lwssoValidation, enabled, lwssoCreationRef.getExpirationPeriod(), mode, lwssoCreationRef.isUseHTTPOnly());
            }
            else if (lwssoCreation != null){
                creationContextConfig = new LWSSOContextConfig(lwssoCreation, enabled, mode);
            }
            else if ((inLwssoAutoHandler != null) && (inLwssoAutoHandler.getLWSSOCreation() != null)){
                creationContextConfig = new LWSSOContextConfig(inLwssoAutoHandler.getLWSSOCreation(), enabled, mode);
            }
            else {
            	// Having no creation context is allowed. getExpirationPeriod then returns 0 and
            	// isSecureHTTPCookie returns false.
            	logger.debug("Creation configuration not defined nor in LWSSO neither in LWSSOAutoCreate handler.");
            }

            // The SAML2 creation context is built once from saml2Creation and stays null when no
            // Saml2Creation element exists.
            if (saml2Creation != null){
                saml2ContextConfig = new Saml2ContextConfig(saml2Creation);
            }

            // retrieving LoginURL
            loginURL = null;
            // The login URL is taken only when both the LoginURL element and its Url child exist;
            // otherwise loginURL stays null.
            boolean isLoginURLExist = ((webui.getLoginURL() != null) && (webui.getLoginURL().getUrl() != null));
            if (isLoginURLExist){
                URLType.Url url = webui.getLoginURL().getUrl();
                loginURL = url.getValue();
                logger.debug("loginURL ["+loginURL+"].");
            }
            else{
                logger.debug("loginURL is [null]");
            }

            // retrieving logoutURLs list
            logoutURLPatterns = null;
            logoutURLsMap = null;
            if (webui.getLogoutURLs() != null){

                // Logout entries feed two structures. logoutURLsMap is keyed by URL string and
                // holds an inner map from parameter name to value. logoutURLPatterns holds one
                // compiled PatternParameters per entry, in document order.
                List<URLsType.Url> logoutURLs = webui.getLogoutURLs().getUrl();
                logoutURLsMap = new HashMap<String, Map<String, String>>();
                logoutURLPatterns = new ArrayList<PatternParameters>();
                // parse the logoutURLsMap list
                for (Object logoutURLobject : logoutURLs) {

                    URLsType.Url urlType = (URLsType.Url)logoutURLobject;
                    String logoutUrl = urlType.getValue();
                    String parameterName = urlType.getParameterName();
                    String parameterValue = urlType.getParameterValue();

                    // Entries that share a URL string merge into one inner map. Example: two
                    // entries for the same URL with parameters a=1 and b=2 give one key holding
                    // {a=1, b=2}, while the pattern list gets two entries. A repeated parameter
                    // name keeps the later value in the map.
                    Map<String, String> logoutUrlMap = logoutURLsMap.get(logoutUrl);

                    if (logoutUrlMap == null){
                        logoutUrlMap = new HashMap<String, String>();
                    }

                    logoutUrlMap.put(parameterName, parameterValue);

                    logoutURLsMap.put(logoutUrl, logoutUrlMap);

                    // Each URL is used as a Java regular expression. An invalid one makes
                    // Pattern.compile throw PatternSyntaxException, which ends construction.
                    Pattern pattern = Pattern.compile(logoutUrl);
                    PatternParameters patternParameter = new PatternParameters(pattern, parameterName, parameterValue);
                    logoutURLPatterns.add(patternParameter);

                    if (logger.isDebugEnabled()){
                        logger.debug("logoutURLs: value ["+logoutUrl+"] ParameterName ["+parameterName+"] ParameterValue ["+parameterValue+"].");
                    }

                }

            }
            else{
                logger.debug("logoutURLs is [null]");
            }
            
            // retrieving nonsecureURLs list
            nonsecureURLPatterns = null;
            nonsecureURLsMap = null;
            if (webui.getNonsecureURLs() != null){
                
                // Non-secure URLs are parsed exactly like logout URLs. Entries merge by URL string
                // in nonsecureURLsMap, and each entry gets its own compiled pattern in
                // nonsecureURLPatterns.
                List<URLsType.Url> nonsecureURLs = webui.getNonsecureURLs().getUrl();
                nonsecureURLsMap = new HashMap<String, Map<String, String>>();
                nonsecureURLPatterns = new ArrayList<PatternParameters>();

                // parse the nonsecureURLs list
                for (Object nonsecureURLobject : nonsecureURLs) {

                    URLsType.Url urlType = (URLsType.Url)nonsecureURLobject;
                    String nonsecureUrl = urlType.getValue();
                    String parameterName = urlType.getParameterName();
                    String parameterValue = urlType.getParameterValue();

                    Map<String, String> nonsecureUrlMap = nonsecureURLsMap.get(nonsecureUrl);

                    if (nonsecureUrlMap == null){
                        nonsecureUrlMap = new HashMap<String, String>();
                    }

                    nonsecureUrlMap.put(parameterName, parameterValue);

                    nonsecureURLsMap.put(nonsecureUrl, nonsecureUrlMap);

                    // As with logout URLs, an invalid regular expression throws
                    // PatternSyntaxException and ends construction.
                    Pattern pattern = Pattern.compile(nonsecureUrl);
                    PatternParameters patternParameter = new PatternParameters(pattern, parameterName, parameterValue);
                    nonsecureURLPatterns.add(patternParameter);

                    if (logger.isDebugEnabled()){
                        logger.debug("nonsecureURLs: value ["+nonsecureUrl+"] ParameterName ["+parameterName+"] ParameterValue ["+parameterValue+"].");
                    }

                }

            }
            else{
                logger.debug("nonsecureURLPatterns is [null]");
            }
            
            // retrieving protectedDomains list
            protectedDomains = null;
            if (webui.getProtectedDomains() != null){
                // protectedDomains is assigned the very list that the JAXB element returns rather
                // than a new one. addProtectedDomain and clearProtectedDomains depend on that
                // sharing.
                protectedDomains = webui.getProtectedDomains().getUrl();
                if (logger.isDebugEnabled()){
                    // parse the protectedDomains list
                    for (Object protectedDomainsObject : protectedDomains) {
                        URLsType.Url urlType = (URLsType.Url)protectedDomainsObject;
                        logger.debug("protectedDomains ["+urlType.getValue()+"].");
                    }
                }
            }
            else{
                logger.debug("protectedDomains is [null]");
            }
            
            // retrieving trusted Hosts list
            trustedHosts = null;
            trustedFQDNs = null;
            trustedNetBiosNames = null;
            trustedDNSDomains = null;
            trustedIPs = null;
            // Trusted hosts are read only when MultiDomain, TrustedHosts and its Hosts list all
            // exist. Otherwise all five lists stay null, which the getters report as null rather
            // than as an empty array.
            boolean trustedHostsExists = ((webui.getMultiDomain() != null)&&
                    (webui.getMultiDomain().getTrustedHosts() != null)&&
                    (webui.getMultiDomain().getTrustedHosts().getHosts() != null));
            
            if (trustedHostsExists){
                trustedHosts = new ArrayList<String>();
                trustedFQDNs = new ArrayList<String>();
                trustedNetBiosNames = new ArrayList<String>();
                trustedDNSDomains = new ArrayList<String>();
                trustedIPs = new ArrayList<String>();
                List<JAXBElement<String>> hostsList = webui.getMultiDomain().getTrustedHosts().getHosts();
                for (JAXBElement<String> jaxbElement : hostsList) {
                    // Each host is a JAXBElement whose local element name gives its kind. The
                    // value goes into trustedHosts and into the list for that kind; names other
                    // than DNSDomain, FQDN, NetBiosName and IP are skipped. Example: [FQDN a, IP
                    // b] yields trustedHosts [a, b], trustedFQDNs [a], trustedIPs [b], and empty
                    // but non-null DNS-domain and NetBIOS lists.
                    QName qName = jaxbElement.getName();
                    String name = qName.getLocalPart();
                    String trustedHost = null;
                    if (name.equals("DNSDomain")){
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedDNSDomains.add(trustedHost);
                    }
                    else if (name.equals("FQDN")){
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedFQDNs.add(trustedHost);
                    }
                    else if (name.equals("NetBiosName")){
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedNetBiosNames.add(trustedHost);
                    }
                    else if (name.equals("IP")){
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedIPs.add(trustedHost);
                    }
                }
                if (logger.isDebugEnabled()){
                    for (String host : trustedHosts) {
                        logger.debug("trustedHost ["+host+"].");
                    }
                    for (String host : trustedDNSDomains) {
                        logger.debug("trustedDNSDomain ["+host+"].");
                    }
                    for (String host : trustedFQDNs) {
                        logger.debug("trustedFQDN ["+host+"].");
                    }
                    for (String host : trustedNetBiosNames) {
                        logger.debug("trustedNetBiosName ["+host+"].");
                    }
                    for (String host : trustedIPs) {
                        logger.debug("trustedIP ["+host+"].");
                    }
                }
            }
            else{
                logger.debug("trustedHosts is [null]");
            }

            logger.debug("isReverseProxyEnabled is ["+isReverseProxyEnabled()+"]");
            // Reverse proxy settings are not cached in fields. They are read from the live Webui
            // element on each call, and here only for logging.
            if (isReverseProxyEnabled()){
                logger.debug("fullServerURL is ["+getFullServerURL()+"]");
                String[] reverseProxyIPs = getReverseProxyIPs();
                if (reverseProxyIPs != null){
                    for(int i = 0; i < reverseProxyIPs.length; i++){
                        logger.debug("reverseProxyIP["+i+"] is ["+reverseProxyIPs[i]+"]");
                    }
                }
            }
            
        }


        // retrieving WebService configuration

        webService = lwssoConfig.getWebService();

        // clear restURLs and soapURLs arrays
        restURLs = null;
        // The REST URL list is compiled into an array sized from the configured list, keeping
        // configuration order. restURLs stays null when WebService, Inbound or RestURLs is
        // missing, and an invalid regular expression throws PatternSyntaxException.
        if ((webService != null) &&
            (webService.getInbound() != null) &&
            (webService.getInbound().getRestURLs() != null)){
            List<URLsType.Url> restRestURLsConfiguration = webService.getInbound().getRestURLs().getUrl();
            restURLs = new Pattern[restRestURLsConfiguration.size()];
            int i = 0;
            // parse the restURLs list
            for (Object restRestURLsConfigurationObject : restRestURLsConfiguration) {
                URLsType.Url urlType = (URLsType.Url)restRestURLsConfigurationObject;
                Pattern pattern = Pattern.compile(urlType.getValue());
                restURLs[i++] = pattern;
            }
            if (logger.isDebugEnabled()){
                for (Object restRestURLsConfigurationObject : restRestURLsConfiguration) {
                    URLsType.Url urlType = (URLsType.Url)restRestURLsConfigurationObject;
                    logger.debug("restURLs["+i+"] is ["+urlType.getValue()+"].");
                }
            }
        }
        else{
            logger.debug("restURLs is [null]");
        }

        soapURLs = null;
        // SOAP URLs follow the same rules as REST URLs: an ordered array of compiled patterns, or
        // null when any element on the path is missing.
        if ((webService != null) &&
            (webService.getInbound() != null) &&
            (webService.getInbound().getSoapURLs() != null)){
            List<URLsType.Url> restSoapURLsConfiguration = webService.getInbound().getSoapURLs().getUrl();
            soapURLs = new Pattern[restSoapURLsConfiguration.size()];
            int i = 0;
            // parse the soapURLs list
            for (Object restSoapURLsConfigurationObject : restSoapURLsConfiguration) {
                URLsType.Url urlType = (URLsType.Url)restSoapURLsConfigurationObject;
                Pattern pattern = Pattern.compile(urlType.getValue());
                soapURLs[i++] = pattern;
            }
            if (logger.isDebugEnabled()){
                for (Object restSoapURLsConfigurationObject : restSoapURLsConfiguration) {
                    URLsType.Url urlType = (URLsType.Url)restSoapURLsConfigurationObject;
                    logger.debug("soapURLs["+i+"] is ["+urlType.getValue()+"].");
                }
            }
        }
        else{
            logger.debug("soapURLs is [null]");
        }

        // retrieving Plugin configuration
        if (lwssoConfig.getLwssoPlugin() != null){
            // Plugin settings are optional. Without the LwssoPlugin element, the plugin type stays
            // null, both session flags stay false and the role and group integration fields keep
            // their defaults.
            LwssoConfig.LwssoPlugin pluginConfiguration = lwssoConfig.getLwssoPlugin();

            LWSSOPluginType pluginType = pluginConfiguration.getType();
            lwssoPluginType = pluginType.value();
            logger.debug("lwssoPluginType is ["+lwssoPluginType+"]");

            enforceSessionCreation = pluginConfiguration.isEnforceSessionCreation();
            logger.debug("enforceSessionCreation is ["+enforceSessionCreation+"]");

            performSessionFixation = pluginConfiguration.isPerformSessionFixation();
            logger.debug("performSessionFixation is ["+performSessionFixation+"]");

            // role integration
            if (pluginConfiguration.getRoleIntegration() != null){
                // A role prefix is taken only when it is non-null and non-empty, so an empty
                // prefix leaves rolePrefix null.
                if ((pluginConfiguration.getRoleIntegration().getRolePrefix() != null) &&
                        (!pluginConfiguration.getRoleIntegration().getRolePrefix().equals(""))){
                    rolePrefix = pluginConfiguration.getRoleIntegration().getRolePrefix();
                }
                logger.debug("rolePrefix is ["+rolePrefix+"]");

                String takeRolesFromPlugin2LWSSOString = pluginConfiguration.getRoleIntegration().getFromPlugin2LWSSO().value();
                // Only the exact value string enabled turns role import on; any other value leaves
                // takeRolesFromPlugin2LWSSO false.
                takeRolesFromPlugin2LWSSO = takeRolesFromPlugin2LWSSOString.equals("enabled");

                logger.debug("takeRolesFromPlugin2LWSSO is ["+takeRolesFromPlugin2LWSSO+"]");

                FromLWSSO2PluginType fromLWSSO2PluginType = pluginConfiguration.getRoleIntegration().getFromLWSSO2Plugin();

                // The LWSSO-to-plugin direction is kept as the enum's value string rather than
                // reduced to a boolean.
                takeRolesFromLWSSO2Plugin = fromLWSSO2PluginType.value();
                logger.debug("takeRolesFromLWSSO2Plugin is ["+takeRolesFromLWSSO2Plugin+"]");


                // Role case conversion is stored as its enum value string when present; otherwise
                // roleCaseConversion stays null.
                if ((pluginConfiguration.getRoleIntegration().getCaseConversion() != null) &&
                        (!pluginConfiguration.getRoleIntegration().getCaseConversion().equals(""))){
                    IntegrationCaseConversionType integrationCaseConversionType = pluginConfiguration.getRoleIntegration().getCaseConversion();

                    roleCaseConversion = integrationCaseConversionType.value();
                }
                logger.debug("caseConversion is ["+roleCaseConversion+"]");

            }

            // group integration
            if (pluginConfiguration.getGroupIntegration() != null){

                // Group integration mirrors role integration. An empty or missing prefix leaves
                // groupPrefix null.
                if ((pluginConfiguration.getGroupIntegration().getGroupPrefix() != null) &&
                        (!pluginConfiguration.getGroupIntegration().getGroupPrefix().equals(""))){
                    groupPrefix = pluginConfiguration.getGroupIntegration().getGroupPrefix();
                }
                logger.debug("groupPrefix is ["+groupPrefix+"]");

                String takeGroupsFromPlugin2LWSSOString = pluginConfiguration.getGroupIntegration().getFromPlugin2LWSSO().value();
                // As for roles, only the value string enabled turns group import on.
                takeGroupsFromPlugin2LWSSO = takeGroupsFromPlugin2LWSSOString.equals("enabled");

                logger.debug("takeGroupsFromPlugin2LWSSO is ["+takeGroupsFromPlugin2LWSSO+"]");

                FromLWSSO2PluginType fromLWSSO2PluginType = pluginConfiguration.getGroupIntegration().getFromLWSSO2Plugin();
                // The LWSSO-to-plugin direction for groups is kept as its value string, like the
                // role setting.
                takeGroupsFromLWSSO2Plugin = fromLWSSO2PluginType.value();
                logger.debug("takeGroupsFromLWSSO2Plugin is ["+takeGroupsFromLWSSO2Plugin+"]");


                // Group case conversion is stored as its enum value string when present; otherwise
                // groupCaseConversion stays null.
                if ((pluginConfiguration.getGroupIntegration().getCaseConversion() != null) &&
                        (!pluginConfiguration.getGroupIntegration().getCaseConversion().equals(""))){
                    IntegrationCaseConversionType integrationCaseConversionType = pluginConfiguration.getGroupIntegration().getCaseConversion();

                    groupCaseConversion = integrationCaseConversionType.value();

                }
                logger.debug("caseConversion is ["+groupCaseConversion+"]");
            }

        }
          
        if (logger.isDebugEnabled()){
            logger.debug("LWSSOConfigurationImpl(LwssoConfig) - end constructor");
        }
    }    
    
    /**
     * Returns the validation context. It exists only when the UI chain had an LWSSO handler with a
     * validation element, and most crypto getters below try it first.
     */
    public LWSSOContextConfig getLWSSOContextConfig() {
        return contextConfig;
    }

    public String getCookieCreationTokenType() {
        return cookieCreationTokenType;
    }

    /**
     * A null type is ignored with an info message. Otherwise the field is updated first, then
     * written to the enable element after conversion through CookieCreationType.fromValue. Without
     * an enable element the change stays in memory only.
     */
    public void setCookieCreationTokenType(String cookieCreationTokenType) {
        if (logger.isDebugEnabled()){
            logger.debug("setCookieCreationTokenType(boolean) - ["+cookieCreationTokenType+"].");
        }

        if (cookieCreationTokenType == null){
        	logger.info("Can not set cookieCreationTokenType since parameter is null.");
        	return;
        }

        this.cookieCreationTokenType = cookieCreationTokenType;

        if ((getLwssoConfig() != null) &&
                (getLwssoConfig().getEnableLWSSO() != null)){
            getLwssoConfig().getEnableLWSSO().setCookieCreationType(CookieCreationType.fromValue(cookieCreationTokenType));
        }
        else{
            logger.warn("Can not persist CookieCreationTokenType - ["+cookieCreationTokenType+"]. One of containig element is missing.");
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }    

    /**
     * The flag is written to the enable element when one exists, and to the field in either case.
     * The contexts already built took the enabled value at construction and are not given the new
     * one here. getLwssoConfig() is not null-checked; the public constructor sets it.
     */
    public void setEnabled(boolean enabled) {
        if (logger.isDebugEnabled()){
            logger.debug("setEnabled(boolean) - ["+enabled+"].");
        }

        if (getLwssoConfig().getEnableLWSSO() != null){
            getLwssoConfig().getEnableLWSSO().setEnableLWSSOFramework(enabled);
        }
        else {
            logger.warn("Can not execute setEnabled (boolean) - ["+enabled+"]. No one element is defined.");
        }

        this.enabled = enabled;
    }
    
    public LwssoConfig.WebService getWebService() {
        return webService;
    }

    /**
     * Returns the list object itself, not a copy. When it came from the JAXB element, changes made
     * through it also change the configuration tree.
     */
    public List<URLsType.Url> getProtectedDomainURLs() {
        return protectedDomains;
    }
    
    /**
     * Gets the Webui element of the LWSSO config
     * @return webui
     */
    public LwssoConfig.Webui getWebuiConfig() {
        return webui;
    }
    
    /**
     * Gets the plugin type
     * @return plugin type
     */
    public String getLWSSOPluginType() {
        return lwssoPluginType;
    }

    /**
     * Gets the enforce Session creation flag
     * @return true if a new Session should be created
     */
    public boolean isEnforceSessionCreation() {
        return enforceSessionCreation;
    }
    
    public String getRolePrefix() {
        return rolePrefix;
    }

    public boolean isTakeRolesFromPlugin2LWSSO() {
        return takeRolesFromPlugin2LWSSO;
    }

    public String getTakeRolesFromLWSSO2Plugin() {
        return takeRolesFromLWSSO2Plugin;
    }

    public String getRoleCaseConversion() {
        return roleCaseConversion;
    }

    public String getGroupPrefix() {
        return groupPrefix;
    }

    public boolean isTakeGroupsFromPlugin2LWSSO() {
        return takeGroupsFromPlugin2LWSSO;
    }

    public String getTakeGroupsFromLWSSO2Plugin() {
        return takeGroupsFromLWSSO2Plugin;
    }

    public String getGroupCaseConversion() {
        return groupCaseConversion;
    }

    /**
     * @return the lwssoConfig
     */
    public LwssoConfig getLwssoConfig() {
        return lwssoConfig;
    }    
    
    /**
     * @param lwssoConfig the lwssoConfig to set
     */
    private void setLwssoConfig(LwssoConfig lwssoConfig) {
        this.lwssoConfig = lwssoConfig;
    }    

    @SuppressWarnings("deprecation")
    public String getDomain() {
        // The domain comes from the validation context when present, otherwise from the creation
        // context, otherwise it is null and a warning is logged.
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getDomain();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getDomain();
        }
        else{
            logger.warn("Can not execute getDomain. One of containig element is missing.");
        }

        return ret;
    }

    @SuppressWarnings("deprecation")
    public void setDomain(String domain) {
        if (logger.isDebugEnabled()){
            logger.debug("setDomain(String) - ["+ domain + "].");
        }

        // The domain is persisted to the validation element and to a full creation element; a
        // creation reference is not written here. Example: validation plus reference writes only
        // lwssoValidation, while the creation context built from that reference still receives the
        // domain below.
        if (lwssoValidation != null){
            lwssoValidation.setDomain(domain);
        }

        if (lwssoCreation != null){
            lwssoCreation.setDomain(domain);
        }

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setDomain(String) - ["+ domain + "]. One of containig element is missing.");
        }

        // The runtime contexts are updated whether or not anything was persisted. A missing
        // validation context logs a warning; a missing creation context only logs a debug line.
        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setDomain(domain);
        }
        else{
            logger.warn("Can not setDomain(String) - ["+ domain + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setDomain(domain);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setDomain(String) - ["+ domain + "]. Creation configuration is missed.");
        }
    }

    public boolean isEnabledCookieCreation() {
        return enabledCookieCreation;
    }
    
    public String getLWSSOMode() {
        return mode;
    }
    
    public void setLWSSOMode(String mode) {
        if (logger.isDebugEnabled()){
            logger.debug("setLWSSOMode(String) - ["+mode+"].");
        }

        if (mode == null){
        	logger.info("Can not set mode since parameter is null.");
        	return;
        }

        // The mode is checked first, then persisted, then stored and pushed to both contexts.
        // Skipping the persist step does not stop the runtime update.
        checkLWSSOMode(mode);
        
        if (enableLWSSO != null){
            // The enum conversion happens only on the persist path. Without an enable element, the
            // mode string is stored and passed to the contexts without conversion.
            enableLWSSO.setMode(LWSSOFrameworkMode.fromValue(mode));
        }
        else {
            logger.warn("Can not persist setLWSSOMode(String) - ["+mode+"]. One of containig element is missing.");
        }
        this.mode = mode;

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setLWSSOMode(mode);
        }
        
        if (getCreationContextConfig() != null){
            getCreationContextConfig().setLWSSOMode(mode);
        }
    }
    
    /**
     * Only warns, and only for the DEBUG and DEMO modes; any other value, including null, logs
     * just the debug line. Both the constructor and setLWSSOMode call it before a mode takes
     * effect.
     */
    private void checkLWSSOMode(String mode){
    	logger.debug("LWSSO mode is [" + mode + "]");
    	
    	if (Constants.LWSSOMode.DEBUG.equals(mode)) {
    		logger
					.warn("Please note: LWSSO is configured to work in the 'DEBUG' mode. In this "
							+ "mode confidential information can be printed to the LW-SSO log files. "
							+ "Please remove the entire LW-SSO related logs once LW-SSO is switched "
							+ "back to the 'PRODUCTION' mode.");
    	}
    	if (Constants.LWSSOMode.DEMO.equals(mode)) {
    		logger
					.warn("Please note: LWSSO is configured to work in the 'DEMO' mode. This mode is "
							+ "considered non-secure and should not be used in secure or production "
							+ "enviroments.");
    	}    	
    
    }

    /**
     * The flag is set in memory and persisted when the enable element exists. Unlike the
     * constructor, this setter does not check that a creation source or a fitting handler chain is
     * configured.
     */
    public void setEnabledCookieCreation(boolean enabledCookieCreation) {
    	if (logger.isDebugEnabled()){
    		logger.debug("setEnabledCookieCreation(boolean) - ["+enabledCookieCreation+"].");
    	}
    	this.enabledCookieCreation = enabledCookieCreation;

    	if ((getLwssoConfig() != null) &&
    			(getLwssoConfig().getEnableLWSSO() != null)){
    		getLwssoConfig().getEnableLWSSO().setEnableCookieCreation(enabledCookieCreation);
    	}
    	else{
    		logger.warn("Can not persist enabledCookieCreation - ["+enabledCookieCreation+"]. One of containig element is missing.");
    	}

    }

    /**
     * A null domain is ignored, and the Webui element is required. One new Url object is added to
     * the in-memory list, which is created on first use, and to the configuration's
     * ProtectedDomains list, which is created if missing.
     */
    public void addProtectedDomain(String protectedDomain) {
        if (logger.isDebugEnabled()){
            logger.debug("addProtectedDomain(String) - protectedDomain ["+protectedDomain+"].");
        }

        if (protectedDomain == null){
        	logger.info("Can not add protectedDomain since parameter is null.");
        	return;
        }

        if(getLwssoConfig().getWebui() != null){

            if (protectedDomains == null){
                protectedDomains = new ArrayList<URLsType.Url>();
            }

            // Add new protected domain
            URLsType.Url domain2Add = new URLsType.Url();
            domain2Add.setValue(protectedDomain);
            protectedDomains.add(domain2Add);

            // Add the same protected domain to configuration
            URLsType urls = getLwssoConfig().getWebui().getProtectedDomains();
            if (urls == null){
                urls = new URLsType();
                getLwssoConfig().getWebui().setProtectedDomains(urls);
            }
            List<URLsType.Url> protectedDomainsList = urls.getUrl();
            // protectedDomains can be the same list object as the configuration's, as after the
            // constructor read an existing ProtectedDomains element. The earlier add then already
            // put the domain there, and adding it again would store it twice. When a new URLsType
            // was just created, the lists differ and the domain is added to both.
            if (protectedDomainsList != protectedDomains){
                protectedDomainsList.add(domain2Add);
            }
        }
        else {          
            logger.warn("Can not addProtectedDomain to the configuration ["+protectedDomain+"]. One of containig element is missing.");
        }
    }

    public void clearProtectedDomains() {
        if (logger.isDebugEnabled()){
            logger.debug("clearProtectedDomains() - start");
        }
        // The in-memory list is emptied before it is dropped. When it is the configuration's own
        // list this also empties that list, and the ProtectedDomains element is then removed from
        // the Webui.
        if (protectedDomains != null){
            protectedDomains.clear();
            protectedDomains = null;
        }

        if((getLwssoConfig().getWebui() != null) &&
           (getLwssoConfig().getWebui().getProtectedDomains() != null) &&
           (getLwssoConfig().getWebui().getProtectedDomains().getUrl() != null)){
            getLwssoConfig().getWebui().setProtectedDomains(null);
        }
        else{
            logger.warn("Can not clearProtectedDomains in the configuration. One of containig element is missing.");
        }
    }

    /**
     * Returns a new array of URL strings in list order on each call. It is null when no protected
     * domains are set, and empty when the list is empty.
     */
    public String[] getProtectedDomains() {
        String[] ret = null;
        if (protectedDomains != null){
            ret = new String[protectedDomains.size()];
            for (int i = 0; i < protectedDomains.size(); i++) {
                URLsType.Url urlType = protectedDomains.get(i);
                ret[i] = urlType.getValue();
            }
        }
        return ret;
    }

    /**
     * Expiration comes only from the creation context; without one, 0 is returned.
     */
    public int getExpirationPeriod() {
        int ret = 0;

        if (creationContextConfig != null){
            ret = creationContextConfig.getExpirationPeriod();
        }
        else{
            logger.warn("Can not execute getExpirationPeriod. One of containig element is missing.");
        }

        return ret;
    }

    /**
     * Persistence uses the constructor's order: the creation reference if present, otherwise the
     * full creation element. The creation context is then updated separately. A context built from
     * the auto-create handler's creation settings therefore gets the new period in memory, with
     * nothing persisted.
     */
    public void setExpirationPeriod(int expirationPeriod) {
        if (logger.isDebugEnabled()){
            logger.debug("setExpirationPeriod(int) - expirationPeriod ["+expirationPeriod+"].");
        }

        if (lwssoCreationRef != null){
            lwssoCreationRef.setExpirationPeriod(expirationPeriod);
        }
        else if (lwssoCreation != null){
            lwssoCreation.setExpirationPeriod(expirationPeriod);
        }
        else {
            logger.warn("Can not persist setExpirationPeriod(int) - expirationPeriod ["+expirationPeriod+"]. One of containig element is missing.");
        }
        if (getCreationContextConfig() != null){
            getCreationContextConfig().setExpirationPeriod(expirationPeriod);
        }
        else {
            logger.warn("Can not setExpirationPeriod(int) - expirationPeriod ["+expirationPeriod+"]. One of containig element is missing.");
        }
    }

    /**
     * Passes the new init string to each existing context, which rebuilds its crypto. Nothing is
     * written to the configuration tree; the persisting variant below does that.
     */
    public void setInitStringAndRecreateCrypto(String initStringParam) {
        if (logger.isDebugEnabled()){
            logger.debug("setInitStringAndRecreateCrypto(String)");
        }

        if (initStringParam == null){
        	logger.warn("Can not set initString since parameter is null.");
        	return;
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setInitStringAndRecreateCrypto(initStringParam);
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setInitStringAndRecreateCrypto(initStringParam);
        }

        if ((getLWSSOContextConfig() == null) && (getCreationContextConfig() == null)){
            logger.warn("Can not setInitStringAndRecreateCrypto(String). One of containig element is missing.");
        }
    }

    /**
     * Writes the init string into the crypto element of the validation element and of a full
     * creation element before updating the contexts, so the tree and the runtime crypto carry the
     * same string. A creation reference has no crypto element written here; a context built from
     * it gets the string at runtime only.
     */
    public void setInitStringAndPersistAndRecreateCrypto(String initStringParam) {
        if (logger.isDebugEnabled()){
            logger.debug("setInitStringAndPersistAndRecreateCrypto(String).");
        }

        if (initStringParam == null){
        	logger.warn("Can not set initString since parameter is null.");
        	return;
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setInitString(initStringParam);
        }

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setInitString(initStringParam);
        }

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setInitStringAndPersistAndRecreateCrypto(String). One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setInitStringAndRecreateCrypto(initStringParam);
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setInitStringAndRecreateCrypto(initStringParam);
        }
        if ((getLWSSOContextConfig() == null) && (getCreationContextConfig() == null)){
            logger.warn("Can not setInitStringAndPersistAndRecreateCrypto(String). Creation configuration is missed.");
        }
    }

    /**
     * The init string is read from the validation context first, then from the creation context;
     * it is null with a warning when neither exists.
     */
    public String getInitString() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getInitString();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getInitString();
        }
        else{
            logger.warn("Can not execute getInitString. One of containig element is missing.");
        }

        return ret;
    }

    /**
     * Generates and return valid Init String.
     * @return  Init String
     */
    public String generateInitString() {

        // The length is the constant minimum length. For each position a type is chosen uniformly
        // among digit, lower-case and upper-case, then a character within that type. Each digit
        // therefore has probability 1/3 x 1/10 = 1/30, and each letter 1/3 x 1/26 = 1/78. A new
        // SecureRandom is created on each call.
        int initStringLength = Constants.INIT_STRING_MINIMAL_LENGHT;

        char[] initStringBuffer = new char[initStringLength];
        int randomChar = 'A';
        int randomType = 0;
        SecureRandom random = new SecureRandom();

        for (int i=0; i < initStringLength ; i++) {

            // Type 0 - digit, type 1 - lower case letter, type 2 - upper case letter
            randomType = random.nextInt(3);
            // Example: randomType 0 with nextInt(10) returning 7 gives '0' + 7, the character '7'.
            // randomType 2 with nextInt(26) returning 0 gives 'A'. nextInt(3) returns only 0, 1 or
            // 2, so one case runs on every pass.
            switch (randomType)
            {
            case 0: randomChar = '0' + random.nextInt(10);
            break;
            case 1: randomChar = 'a' + random.nextInt(26);
            break;
            case 2: randomChar = 'A' + random.nextInt(26);
            break;
            }
            initStringBuffer[i] = (char)randomChar;
        }

        return new String(initStringBuffer);
    
    }

    /**
     * Asks each existing context to rebuild its crypto from its current settings. Call it after a
     * series of crypto setters when those setters alone are not enough for the contexts.
     */
    public void recreateCrypto() {
        if (logger.isDebugEnabled()){
            logger.debug("recreateCrypto()");
        }
        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().recreateCrypto();
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().recreateCrypto();
        }
        if ((getLWSSOContextConfig() == null) && (getCreationContextConfig() == null)){
            logger.warn("Can not recreateCrypto(String). One of containig element is missing.");
        }
    }

    /**
     * Reads the flag from the live Webui element on each call rather than from a field. It is
     * false when the configuration, the Webui or the ReverseProxy element is missing.
     */
    public boolean isReverseProxyEnabled() {

        boolean ret = false;

        if ((getLwssoConfig() != null) &&
            (getLwssoConfig().getWebui() != null) &&
            (getLwssoConfig().getWebui().getReverseProxy() != null)){
            ReverseProxyType reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
            ret = reverseProxy.isEnabled();
        }

        return ret;
    }
    
    /**
     * Changes only an existing ReverseProxy element; unlike setReverseProxy, it does not create
     * one.
     */
    public void setReverseProxyEnabled(boolean reverseProxyEnabled) {

        if (logger.isDebugEnabled()){
            logger.debug("setReverseProxyEnabled(boolean) - ["+reverseProxyEnabled+"].");
        }

        ReverseProxyType reverseProxy = null;

        if ((getLwssoConfig() != null) &&
            (getLwssoConfig().getWebui() != null) &&
            (getLwssoConfig().getWebui().getReverseProxy() != null)){
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        
        if (reverseProxy != null){
            reverseProxy.setEnabled(reverseProxyEnabled);
        }
        else{
            logger.warn("Can not setReverseProxyEnabled since ReverseProxy is not defined in the configuration.");
        }
    }
    
    /**
     * A null URL is ignored. Otherwise a ReverseProxy element is taken from the configuration or
     * created, given a normalized URL and, when IPs are passed, a replaced IP list, and then set
     * on the Webui. A null IP array leaves any existing IP list untouched.
     */
    public void setReverseProxy(String fullServerURL, String[] reverseProxyIPs) {

        if (logger.isDebugEnabled()){
            logger.debug("setReverseProxy() - fullServerURL ["+fullServerURL+"].");
            if (reverseProxyIPs != null){
                for(int i = 0; i < reverseProxyIPs.length; i++){
                    logger.debug("reverseProxyIPs["+i+"] is  ["+reverseProxyIPs[i]+"].");
                }
            }
            else{
                logger.debug("reverseProxyIPs is null.");
            }
        }
        
        if (fullServerURL == null){
        	logger.info("Can not set fullServerURL since parameter is null.");
        	return;
        }

        ReverseProxyType reverseProxy = null;

        if ((getLwssoConfig() != null) &&
            (getLwssoConfig().getWebui() != null) &&
            (getLwssoConfig().getWebui().getReverseProxy() != null)){
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        
        if (reverseProxy == null){
            logger.debug("ReverseProxy is not defined in the configuration. Create a new one.");
            reverseProxy = new ReverseProxyType();
        }
        
        // The enabled flag is copied from the current configuration. An existing element keeps its
        // own flag, and a newly created one gets false because isReverseProxyEnabled finds no
        // element yet. Turning the proxy on is left to setReverseProxyEnabled.
        boolean prevEnabled = isReverseProxyEnabled();
        
        reverseProxy.setEnabled(prevEnabled);

        // modify fullServerURL to add the final delimiter
        if (fullServerURL.endsWith("\\")){
            fullServerURL = fullServerURL.substring(0, fullServerURL.lastIndexOf("\\"));
        }
        if (!fullServerURL.endsWith("/")){
            fullServerURL+="/";
        }
        
        reverseProxy.setFullServerURL(fullServerURL);
        
        if (reverseProxyIPs != null){
            // The IP list is replaced, not merged: it is created if missing, cleared, then filled
            // from the array in order, so an empty array leaves an empty list.
            URLsType allURLs = reverseProxy.getReverseProxyIPs();
            if (allURLs == null){
                allURLs = new URLsType();
                reverseProxy.setReverseProxyIPs(allURLs);
            }
    
            List<URLsType.Url> reverseProxyIPs2Configuration = reverseProxy.getReverseProxyIPs().getUrl();
            reverseProxyIPs2Configuration.clear();
    
            for(int i = 0; i < reverseProxyIPs.length; i++){
                URLsType.Url reverseProxyIP2Add = new URLsType.Url();
                reverseProxyIP2Add.setValue(reverseProxyIPs[i]);
                reverseProxyIPs2Configuration.add(reverseProxyIP2Add);
            }
        }
        
        // The element is attached to the Webui last. For an element that came from the
        // configuration, this sets the same object back.
        if ((getLwssoConfig() != null)&&
            (getLwssoConfig().getWebui() != null)){
            getLwssoConfig().getWebui().setReverseProxy(reverseProxy);
        }
        else{
            logger.warn("Can not setReverseProxyEnabled since one of containig element is missing.");
        }
    }

    /**
     * Gets fulServerURL value in the case when Reverse Proxy enabled.
     * @return fulServerURL value
     */
    public String getFullServerURL() {
        // Applies the same trailing-slash rule as setReverseProxy, so a value stored through the
        // tree by other means also comes back ending in one slash. It is null, with a warning,
        // when no ReverseProxy element exists.
        String ret = null;
        ReverseProxyType reverseProxy = null;

        if ((getLwssoConfig() != null) &&
            (getLwssoConfig().getWebui() != null) &&
            (getLwssoConfig().getWebui().getReverseProxy() != null)){
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        if (reverseProxy != null){
            ret = reverseProxy.getFullServerURL();
            // modify fullServerURL to add the final delimiter
            if (ret.endsWith("\\")){
                ret = ret.substring(0, ret.lastIndexOf("\\"));
            }
            if (!ret.endsWith("/")){
                ret+="/";
            }
        }
        else{
            logger.warn("Can not return FullServerURL since ReverseProxy is not defined in the configuration.");
        }
        
        return ret;
    }
    
    /**
     * Gets reverseProxyIPs value in the case when Reverse Proxy enabled.
     * @return reverseProxyIPs array
     */
    public String[] getReverseProxyIPs() {
        // Null when there is no ReverseProxy element or it has no IP list. Otherwise a new array
        // is returned in list order, empty when the list is empty.
        String[] ret = null;
        ReverseProxyType reverseProxy = null;

        if ((getLwssoConfig() != null) &&
            (getLwssoConfig().getWebui() != null) &&
            (getLwssoConfig().getWebui().getReverseProxy() != null)){
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        
        if (reverseProxy != null){

            URLsType allURLs = reverseProxy.getReverseProxyIPs();
            
            if (allURLs != null){
                List<URLsType.Url> reverseProxyIPs = allURLs.getUrl();

                if (reverseProxyIPs != null){
                    ret = new String[reverseProxyIPs.size()]; 
                    for (int i = 0; i < reverseProxyIPs.size(); i++){
                        URLsType.Url urlType = reverseProxyIPs.get(i);
                        ret[i] = urlType.getValue();
                    }
                }
            }
        }
        else{
            logger.warn("Can not return FullServerURL since ReverseProxy is not defined in the configuration.");
        }
        return ret;
    }

    /**
     * Returns the internal array itself, in configuration order, or null when no REST URLs were
     * configured.
     */
    public Pattern[] getRestURLs() {
        return restURLs;
    }
    
    public Pattern[] getSoapURLs() {
        return soapURLs;
    }
    
    public LWSSOContextConfig getCreationContextConfig() {
        return creationContextConfig;
    }
    
    public Saml2ContextConfig getSaml2ContextConfig() {
        return saml2ContextConfig;
    }
    
    /**
     * The raw CustomCreation list from the Creation element, or null when no Creation element was
     * read.
     */
    public List getCustomCreationConfiguration() {
        return customCreationConfiguration;
    }

    //SAML2//////////////////////////////////////////////////////////////////////////////

    
    public boolean isEnabledSAML2Support() {
        return enabledSAML2Support;
    }

    /**
     * Setter method for EnabledSAML2Support
     * @param enabledSAML2Support flag value
     */
    public void setEnabledSAML2Support(boolean enabledSAML2Support) {
     	// The field is updated first, then the flag is persisted to the enable element when that
     	// element exists.
     	if (logger.isDebugEnabled()){
    		logger.debug("setEnabledSAML2Support(boolean) - ["+enabledSAML2Support+"].");
    	}
    	this.enabledSAML2Support = enabledSAML2Support;

    	if ((getLwssoConfig() != null) &&
    			(getLwssoConfig().getEnableLWSSO() != null)){
    		getLwssoConfig().getEnableLWSSO().setEnableSAML2Support(enabledSAML2Support);
    	}
    	else{
    		logger.warn("Can not persist EnabledSAML2Support - ["+enabledSAML2Support+"]. One of containig element is missing.");
    	}
    }

    /**
     * Copies the pattern list into a new array on each call, so changing the array does not change
     * the list. It is null when no non-secure URLs were configured or after they were cleared, and
     * empty when the element had no entries.
     */
    public PatternParameters[] getNonsecureURLPatterns() {
        PatternParameters[] ret = null;
        if (nonsecureURLPatterns != null){
            ret = new PatternParameters[0];
            ret = nonsecureURLPatterns.toArray(ret);
        }
        return ret;
    }  

    /**
     * Logout patterns are returned the same way: a fresh array, or null when none are configured.
     */
    public PatternParameters[] getLogoutURLPatterns() {
        PatternParameters[] ret = null;
        if (logoutURLPatterns != null){
            ret = new PatternParameters[0];
            ret = logoutURLPatterns.toArray(ret);
        }
        return ret;
    }  

    public boolean isEnabledAutoCookieCreation() {
        return enabledAutoCookieCreation;
    }

    /**
     * Sets and persists the flag. The handler-chain and creation-source checks that the
     * constructor applies to auto creation are not repeated here.
     */
    public void setEnabledAutoCookieCreation(boolean enabledAutoCookieCreation) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setEnabledAutoCookieCreation(boolean) - ["+enabledAutoCookieCreation+"].");
    	}
    	this.enabledAutoCookieCreation = enabledAutoCookieCreation;

    	if ((getLwssoConfig() != null) &&
    			(getLwssoConfig().getEnableLWSSO() != null)){
    		getLwssoConfig().getEnableLWSSO().setEnableAutoCookieCreation(enabledAutoCookieCreation);
    	}
    	else{
    		logger.warn("Can not persist EnabledAutoCookieCreation - ["+enabledAutoCookieCreation+"]. One of containig element is missing.");
    	}
    }


    /**
     * SAML2 creation values are read straight from the Saml2Creation element. Without it, each
     * getter logs a warning and returns its default: 0 here, null for strings and false for flags.
     */
    public int getSaml2CreationExpirationPeriod() {
        int ret = 0;

        if (saml2Creation != null){
            ret = saml2Creation.getExpirationPeriod();
        }
        else{
            logger.warn("Can not getSaml2CreationExpirationPeriod since one of containig element is missing.");
        }

        return ret;
    }

    /**
     * Gets the GroupAttributeName flag.
     * @return returns GroupAttributeName
     */
    public String getSaml2CreationGroupAttributeName() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getGroupAttributeName();
        }
        else{
            logger.warn("Can not getSaml2CreationGroupAttributeName since one of containig element is missing.");
        }

        return ret;
    }

    public String getSaml2CreationKeyStoreFileName() {
        String ret = null;

        if (saml2Creation != null){
            // The key store settings live in a KeyStore child of Saml2Creation, reached through
            // getKeyStore().
            ret = saml2Creation.getKeyStore().getKeyStoreFileName();
        }
        else{
            logger.warn("Can not getSaml2CreationKeyStoreFileName since one of containig element is missing.");
        }

        return ret;
    }
    
    public String getSaml2CreationKeyStorePassword() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getKeyStore().getKeyStorePassword();
        }
        else{
            logger.warn("Can not getSaml2CreationKeyStorePassword since one of containig element is missing.");
        }

        return ret;
    }
    
    public String getSaml2CreationKeyStoreType() {
        String ret = null;

        if (saml2Creation != null){
            // Enum settings such as the key store type and the signature algorithm are returned as
            // their value strings.
            ret = saml2Creation.getKeyStore().getKeyStoreType().value();
        }
        else{
            logger.warn("Can not getSaml2CreationKeyStoreType since one of containig element is missing.");
        }

        return ret;
    }


    public String getSaml2CreationPrivateKeyAlias() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getPrivateKeyAlias();
        }
        else{
            logger.warn("Can not getSaml2CreationPrivateKeyAlias since one of containig element is missing.");
        }

        return ret;
    }

    public String getSaml2CreationPrivateKeyPassword() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getPrivateKeyPassword();
        }
        else{
            logger.warn("Can not getSaml2CreationPrivateKeyPassword since one of containig element is missing.");
        }

        return ret;
    }
    
    /**
     * Gets the RoleAttributeName flag.
     * @return returns RoleAttributeName
     */
    public String getSaml2CreationRoleAttributeName() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getRoleAttributeName();
        }
        else{
            logger.warn("Can not getSaml2CreationRoleAttributeName since one of containig element is missing.");
        }

        return ret;
    }

    public String getSaml2CreationSignatureAlgorithm() {
        String ret = null;

        if (saml2Creation != null){
            ret = saml2Creation.getSignatureAlgorithm().value();
        }
        else{
            logger.warn("Can not getSaml2CreationSignatureAlgorithm since one of containig element is missing.");
        }

        return ret;
    }
    
    /**
     * SAML2 validation values need both the SAML2 handler and its Saml2Validation child; if either
     * is missing, the getter returns null with a warning.
     */
    public String getSaml2ValidationGroupAttributeName() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getGroupAttributeName();
        }
        else{
            logger.warn("Can not getSaml2ValidationGroupAttributeName since one of containig element is missing.");
        }

        return ret;
    }

    public String getSaml2ValidationKeyStoreFileName() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getKeyStore().getKeyStoreFileName();
        }
        else{
            logger.warn("Can not getSaml2ValidationKeyStoreFileName since one of containig element is missing.");
        }

        return ret;
    }

    public String getSaml2ValidationKeyStorePassword() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getKeyStore().getKeyStorePassword();
        }
        else{
            logger.warn("Can not getSaml2ValidationKeyStorePassword since one of containig element is missing.");
        }

        return ret;
    }
    
    public String getSaml2ValidationKeyStoreType() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getKeyStore().getKeyStoreType().value();
        }
        else{
            logger.warn("Can not getSaml2ValidationKeyStoreType since one of containig element is missing.");
        }

        return ret;
    }
    
    public String getSaml2ValidationPublicKeyAlias() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getPublicKeyAlias();
        }
        else{
            logger.warn("Can not getSaml2ValidationPublicKeyAlias since one of containig element is missing.");
        }

        return ret;
    }
    
    public String getSaml2ValidationRoleAttributeName() {
        String ret = null;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().getRoleAttributeName();
        }
        else{
            logger.warn("Can not getSaml2ValidationRoleAttributeName since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2CreationLookForKeyStoreInClasspath() {
        boolean ret = false;

        if (saml2Creation != null){
            ret = saml2Creation.getKeyStore().isLookForKeyStoreInClasspath();
        }
        else{
            logger.warn("Can not execute isSaml2CreationLookForKeyStoreInClasspath since one of containig element is missing.");
        }
        return ret;
    }    

    public boolean isSaml2CreationUseGZIPCompression() {
        boolean ret = false;

        if (saml2Creation != null){
            ret = saml2Creation.isUseGZIPCompression();
        }
        else{
            logger.warn("Can not execute isSaml2CreationUseGZIPCompression since one of containig element is missing.");
        }
        return ret;
    }    

    public boolean isSaml2ValidationLookForKeyStoreInClasspath() {
        boolean ret = false;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = (inSaml2handler.getSaml2Validation().getKeyStore().isLookForKeyStoreInClasspath());
        }
        else{
            logger.warn("Can not execute isSaml2ValidationLookForKeyStoreInClasspath since one of containig element is missing.");
        }
        return ret;
    }    

    public boolean isSaml2ValidationUseGZIPCompression() {
        boolean ret = false;

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            ret = inSaml2handler.getSaml2Validation().isUseGZIPCompression();
        }
        else{
            logger.warn("Can not execute isSaml2ValidationUseGZIPCompression since one of containig element is missing.");
        }
        return ret;
    }    


    /**
     * Reflects the SAML2 handler's own enabled flag, and is false when the chain had no SAML2
     * handler.
     */
    public boolean isSaml2InboundHandlerEnabled() {
        boolean ret = false;

        if (inSaml2handler != null){
            ret = inSaml2handler.isEnabled();
        }
        else{
            logger.warn("Can not execute isSaml2InboundHandlerEnabled since one of containig element is missing.");
        }
        return ret;
    }    

    /**
     * The flag is written onto the handler element taken from the chain's handler list, so the
     * tree carries the change without a separate step.
     */
    public void setSaml2InboundHandlerEnabled(boolean enabled) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2IdmInboundHandlerEnabled - ["+enabled+"].");
    	}
        if (inSaml2handler != null){
            inSaml2handler.setEnabled(enabled);
        }
        else{
            logger.warn("Can not setSaml2IdmInboundHandlerEnabled since one of containig element is missing.");
        }
    }    

    /**
     * SAML2 creation setters write only to saml2Creation; when that element is missing they log a
     * warning and change nothing.
     */
    public void setSaml2CreationExpirationPeriod(int expirationPeriod) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationExpirationPeriod - ["+expirationPeriod+"].");
    	}
        if (saml2Creation != null){
            saml2Creation.setExpirationPeriod(expirationPeriod);
        }
        else{
            logger.warn("Can not setSaml2CreationExpirationPeriod since one of containig element is missing.");
        }
    }    
    
    public void setSaml2CreationGroupAttributeName(String groupAttributeName) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationGroupAttributeName - ["+groupAttributeName+"].");
    	}
        if (saml2Creation != null){
            saml2Creation.setGroupAttributeName(groupAttributeName);
        }
        else{
            logger.warn("Can not setSaml2CreationGroupAttributeName since one of containig element is missing.");
        }
    }

    /**
     * A null file name is ignored. The setters for the key store password, key store type, private
     * key alias, private key password and signature algorithm share this null guard, while the
     * group and role attribute-name setters pass null through.
     */
    public void setSaml2CreationKeyStoreFileName(String keyStoreFileName) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2CreationKeyStoreFileName(String) - ["+keyStoreFileName+"].");
        }

        if (keyStoreFileName == null){
        	logger.info("Can not set keyStoreFileName since parameter is null.");
        	return;
        }

        if (saml2Creation != null){
            saml2Creation.getKeyStore().setKeyStoreFileName(keyStoreFileName);
        }
        else{
            logger.warn("Can not setSaml2CreationKeyStoreFileName since one of containig element is missing.");
        }
    }

    public void setSaml2CreationKeyStorePassword(String keyStorePassword) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2CreationKeyStorePassword(String).");
        }

        if (keyStorePassword == null){
        	logger.info("Can not set keyStorePassword since parameter is null.");
        	return;
        }

        if (saml2Creation != null){
            saml2Creation.getKeyStore().setKeyStorePassword(keyStorePassword);
        }
        else{
            logger.warn("Can not setSaml2CreationKeyStorePassword since one of containig element is missing.");
        }
    }
    
    /**
     * The type string is converted with KeyStoreTypeSaml2.fromValue before it is stored.
     */
    public void setSaml2CreationKeyStoreType(String keyStoreType) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2CreationKeyStoreType(String) - ["+keyStoreType+"].");
        }

        if (keyStoreType == null){
        	logger.info("Can not set keyStoreType since parameter is null.");
        	return;
        }

        if (saml2Creation != null){
            saml2Creation.getKeyStore().setKeyStoreType(KeyStoreTypeSaml2.fromValue(keyStoreType));
        }
        else{
            logger.warn("Can not setSaml2CreationKeyStoreType since one of containig element is missing.");
        }
    }
    
    public void setSaml2CreationLookForKeyStoreInClasspath(boolean lookForKeyStoreInClasspath) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationLookForKeyStoreInClasspath - ["+lookForKeyStoreInClasspath+"].");
    	}
        if (saml2Creation != null){
            saml2Creation.getKeyStore().setLookForKeyStoreInClasspath(lookForKeyStoreInClasspath);
        }
        else{
            logger.warn("Can not setSaml2CreationLookForKeyStoreInClasspath since one of containig element is missing.");
        }
    }    

    public void setSaml2CreationPrivateKeyAlias(String privateKeyAlias) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationPrivateKeyAlias - ["+privateKeyAlias+"].");
    	}

        if (privateKeyAlias == null){
        	logger.info("Can not set privateKeyAlias since parameter is null.");
        	return;
        }

        if (saml2Creation != null){
            saml2Creation.setPrivateKeyAlias(privateKeyAlias);
        }
        else{
            logger.warn("Can not setSaml2CreationPrivateKeyAlias since one of containig element is missing.");
        }
    }    

    public void setSaml2CreationPrivateKeyPassword(String privateKeyPassword) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationPrivateKeyPassword.");
    	}

        if (privateKeyPassword == null){
        	logger.info("Can not set privateKeyPassword since parameter is null.");
        	return;
        }


        if (saml2Creation != null){
            saml2Creation.setPrivateKeyPassword(privateKeyPassword);
        }
        else{
            logger.warn("Can not setSaml2CreationPrivateKeyPassword since one of containig element is missing.");
        }
    }    

    public void setSaml2CreationRoleAttributeName(String roleAttributeName) {
    	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationRoleAttributeName - ["+roleAttributeName+"].");
    	}
        if (saml2Creation != null){
            saml2Creation.setRoleAttributeName(roleAttributeName);
        }
        else{
            logger.warn("Can not setSaml2CreationRoleAttributeName since one of containig element is missing.");
        }        
    }

    public void setSaml2CreationSignatureAlgorithm(String signatureAlgorithm) {
    	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationSignatureAlgorithm - ["+signatureAlgorithm+"].");
    	}

        if (signatureAlgorithm == null){
        	logger.info("Can not set signatureAlgorithm since parameter is null.");
        	return;
        }

        if (saml2Creation != null){
            // The algorithm string is converted with Saml2SignatureAlgorithmType.fromValue before
            // it is stored.
            saml2Creation.setSignatureAlgorithm(Saml2SignatureAlgorithmType.fromValue(signatureAlgorithm));
        }
        else{
            logger.warn("Can not setSaml2CreationSignatureAlgorithm since one of containig element is missing.");
        }        
    }

    public void setSaml2CreationUseGZIPCompression(boolean useGZIPCompression) {
    	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2CreationUseGZIPCompression - ["+useGZIPCompression+"].");
    	}
        if (saml2Creation != null){
            saml2Creation.setUseGZIPCompression(useGZIPCompression);
        }
        else{
            logger.warn("Can not setSaml2CreationUseGZIPCompression since one of containig element is missing.");
        }        
    }    

    /**
     * SAML2 validation setters need both the handler and its Saml2Validation child. The group and
     * role attribute names and the public key alias accept null; the key store file name, password
     * and type ignore it.
     */
    public void setSaml2ValidationGroupAttributeName(String groupAttributeName) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2ValidationGroupAttributeName - ["+groupAttributeName+"].");
    	}
        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().setGroupAttributeName(groupAttributeName);
        }
        else{
            logger.warn("Can not setSaml2ValidationGroupAttributeName since one of containig element is missing.");
        }        
    }

    public void setSaml2ValidationKeyStoreFileName(String keyStoreFileName) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2ValidationKeyStoreFileName(String) - ["+keyStoreFileName+"].");
        }

        if (keyStoreFileName == null){
        	logger.info("Can not set keyStoreFileName since parameter is null.");
        	return;
        }

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().getKeyStore().setKeyStoreFileName(keyStoreFileName);
        }
        else{
            logger.warn("Can not setSaml2ValidationKeyStoreFileName since one of containig element is missing.");
        }        
    }

    public void setSaml2ValidationKeyStorePassword(String keyStorePassword) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2ValidationKeyStorePassword(String).");
        }

        if (keyStorePassword == null){
        	logger.info("Can not set keyStorePassword since parameter is null.");
        	return;
        }

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().getKeyStore().setKeyStorePassword(keyStorePassword);
        }
        else{
            logger.warn("Can not setSaml2ValidationKeyStorePassword since one of containig element is missing.");
        }        
    }
    
    public void setSaml2ValidationKeyStoreType(String keyStoreType) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2ValidationKeyStoreType(String) - ["+keyStoreType+"].");
        }

        if (keyStoreType == null){
        	logger.info("Can not set keyStoreType since parameter is null.");
        	return;
        }

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().getKeyStore().setKeyStoreType(KeyStoreTypeSaml2.fromValue(keyStoreType));
        }
        else{
            logger.warn("Can not setSaml2ValidationKeyStoreType since one of containig element is missing.");
        }        
    }
    
    public void setSaml2ValidationLookForKeyStoreInClasspath(boolean lookForKeyStoreInClasspath) {
        if (logger.isDebugEnabled()){
            logger.debug("setSaml2ValidationLookForKeyStoreInClasspath(String) - ["+lookForKeyStoreInClasspath+"].");
        }

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().getKeyStore().setLookForKeyStoreInClasspath(lookForKeyStoreInClasspath);
        }
        else{
            logger.warn("Can not setSaml2ValidationLookForKeyStoreInClasspath since one of containig element is missing.");
        }        
    }
    
    public void setSaml2ValidationPublicKeyAlias(String publicKeyAlias) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2ValidationPublicKeyAlias - ["+publicKeyAlias+"].");
    	}

        if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().setPublicKeyAlias(publicKeyAlias);
        }
        else{
            logger.warn("Can not setSaml2ValidationPublicKeyAlias since one of containig element is missing.");
        }
    }    
    
    public void setSaml2ValidationRoleAttributeName(String roleAttributeName) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2ValidationRoleAttributeName - ["+roleAttributeName+"].");
    	}

     	if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().setRoleAttributeName(roleAttributeName);
        }
        else{
            logger.warn("Can not setSaml2ValidationRoleAttributeName since one of containig element is missing.");
        }    }    

    public void setSaml2ValidationUseGZIPCompression(boolean useGZIPCompression) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setSaml2ValidationUseGZIPCompression - ["+useGZIPCompression+"].");
    	}

     	if ((inSaml2handler != null) &&
            (inSaml2handler.getSaml2Validation() != null)){
            inSaml2handler.getSaml2Validation().setUseGZIPCompression(useGZIPCompression);
        }
     	else{
     		logger.warn("Can not setSaml2ValidationUseGZIPCompression since one of containig element is missing.");
     	}
    }    

    //IdM//////////////////////////////////////////////////////////////////////////////

    public void addIdmPersonalizationField(String personalizationFieldHeaderName, String securityContextAttributeName) {
        // A null header name is ignored, but a null attribute name is accepted. The field is
        // appended to the PersonalizationFields element, which is created on first use, and then
        // registered in idmContextConfig, which exists whenever the IdM handler does.
        if (logger.isDebugEnabled()){
            logger.debug("addIdmPersonalizationField(String) - personalizationFieldHeaderName ["+personalizationFieldHeaderName+"], securityContextAttributeName ["+securityContextAttributeName+"].");
        }

        if (personalizationFieldHeaderName == null){
        	logger.info("Can not add personalizationFieldHeaderName since parameter is null.");
        	return;
        }

        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){

            if (inIdentityManagementHandler.getIdentityManagement().getPersonalizationFields() == null){
                PersonalizationFieldsType personalizationFieldsType = new PersonalizationFieldsType();
                inIdentityManagementHandler.getIdentityManagement().setPersonalizationFields(personalizationFieldsType);
            }

            PersonalizationFieldsType personalizationFieldsType = inIdentityManagementHandler.getIdentityManagement().getPersonalizationFields();

            PersonalizationFieldType personalizationField = new PersonalizationFieldType();
            personalizationField.setHeaderName(personalizationFieldHeaderName);
            personalizationField.setAttributeName(securityContextAttributeName);

            personalizationFieldsType.getPersonalizationField().add(personalizationField);  

            idmContextConfig.addIdmPersonalizationField(personalizationFieldHeaderName, securityContextAttributeName);

        }
        else{
            logger.warn("Can not clearIdMPersonalizationFields since one of containig element is missing.");
        }
    }

    /**
     * Drops the whole PersonalizationFields element from the tree and clears the fields held by
     * idmContextConfig, so the two stay in step.
     */
    public void clearIdmPersonalizationFields() {
        if (logger.isDebugEnabled()){
            logger.debug("clearIdmPersonalizationFields()");
        }
        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){
            inIdentityManagementHandler.getIdentityManagement().setPersonalizationFields(null);
            idmContextConfig.clearIdmPersonalizationFields();
        }
        else{
            logger.warn("Can not clearIdMPersonalizationFields since one of containig element is missing.");
        }
    }

    /**
     * IdM values are read from idmContextConfig rather than from the handler element. Without an
     * IdM handler they are null, with a warning.
     */
    public String getIdmCookieName() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmCookieName();
        }
        else{
            logger.warn("Can not getIdMCookieName since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmGroupsHeaderName() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmGroupsHeaderName();
        }
        else{
            logger.warn("Can not getIdmGroupHeaderName since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmGroupsSeparator() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmGroupsSeparator();
        }
        else{
            logger.warn("Can not getIdmGroupSeparator since one of containig element is missing.");
        }
        return ret;
    }

    /**
     * Returns whatever map idmContextConfig hands back; this method makes no copy.
     */
    public Map<String, String> getIdmPersonalizationFields() {
        Map<String, String> ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmPersonalizationFields();
        }
        else{
            logger.warn("Can not getIdMPersonalizationFieldHeaders since one of containig element is missing.");
        }

        return ret;
    }

    public String getIdmRolesHeaderName() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmRolesHeaderName();
        }
        else{
            logger.warn("Can not getIdMRolesHeaderName since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmRolesSeparator() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmRolesSeparator();
        }
        else{
            logger.warn("Can not getIdMRolesSeparator since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmUserNameHeaderName() {
        String ret = null;
        if (idmContextConfig != null){
            ret = idmContextConfig.getIdmUserNameHeaderName();
        }
        else{
            logger.warn("Can not getIdMUserNameHeaderName since one of containig element is missing.");
        }
        return ret;
    }

    /**
     * There is no null guard, so a null cookie name is written to both the element and the
     * context.
     */
    public void setIdmCookieName(String cookieName) {
        if (logger.isDebugEnabled()){
            logger.debug("setIdmCookieName(String) - ["+cookieName+"].");
        }

        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){
            inIdentityManagementHandler.getIdentityManagement().setCookieName(cookieName);
            idmContextConfig.setIdmCookieName(cookieName);
        }
        else{
            logger.warn("Can not setIdMCookieName since one of containig element is missing.");
        }
    }    

    public void setIdmGroupsHeaderName(String groupsHeaderName, String groupsSeparator) {
        if (logger.isDebugEnabled()){
            logger.debug("setIdmGroupsHeaderName - groupsHeaderName ["+groupsHeaderName+"], groupsSeparator [" + groupsSeparator + "].");
        }
        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){
            // A null header name sets the GroupsHeaderName element to null instead of writing an
            // empty one, and the separator is stored only alongside a name. Example: ("X-Groups",
            // ",") stores one element holding both values, while (null, ",") clears it. The
            // context receives both arguments either way.
            RolesGroupHeaderNameType groupsType = null;
            if (groupsHeaderName != null){
                groupsType = new RolesGroupHeaderNameType();
                groupsType.setValue(groupsHeaderName);
                groupsType.setSeparator(groupsSeparator);
            }

            inIdentityManagementHandler.getIdentityManagement().setGroupsHeaderName(groupsType);

            idmContextConfig.setIdmGroupsHeaderName(groupsHeaderName, groupsSeparator);
        }
        else{
            logger.warn("Can not setIdmGroupsHeaderName since one of containig element is missing.");
        }        
    }

    public void setIdmRolesHeaderName(String rolesHeaderName, String rolesSeparator) {
        if (logger.isDebugEnabled()){
            logger.debug("setIdmRolesHeaderName - rolesHeaderName ["+rolesHeaderName+"], rolesSeparator [" + rolesSeparator + "].");
        }
        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){
            // Roles follow the same rule as groups: a null header name clears the RolesHeaderName
            // element, and the context receives both arguments.
            RolesGroupHeaderNameType rolesType = null;
            if (rolesHeaderName != null){
                rolesType = new RolesGroupHeaderNameType();
                rolesType.setValue(rolesHeaderName);
                rolesType.setSeparator(rolesSeparator);
            }

            inIdentityManagementHandler.getIdentityManagement().setRolesHeaderName(rolesType);

            idmContextConfig.setIdmRolesHeaderName(rolesHeaderName, rolesSeparator);
        }
        else{
            logger.warn("Can not setIdmRolesHeaderName since one of containig element is missing.");
        }        
    }

    /**
     * Unlike the cookie name, a null user-name header is ignored with an info message.
     */
    public void setIdmUserNameHeaderName(String userNameHeaderName) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setIdmUserNameHeaderName(String) - ["+userNameHeaderName+"].");
    	}

        if (userNameHeaderName == null){
        	logger.info("Can not set userNameHeaderName since parameter is null.");
        	return;
        }

        if ((inIdentityManagementHandler != null) &&
            (inIdentityManagementHandler.getIdentityManagement() != null)){
            inIdentityManagementHandler.getIdentityManagement().setUserNameHeaderName(userNameHeaderName);
            idmContextConfig.setIdmUserNameHeaderName(userNameHeaderName);
        }
        else{
            logger.warn("Can not setIdMUserNameHeaderName since one of containig element is missing.");
        }
    }

    /**
     * Read from idmContextConfig; false when the chain had no IdM handler.
     */
    public boolean isIdmInboundHandlerEnabled() {
        boolean ret = false;

        if (idmContextConfig != null){
            ret = idmContextConfig.isIdmInboundHandlerEnabled();
        }
        else{
            logger.warn("Can not execute isIdmInboundHandlerEnabled since one of containig element is missing.");
        }
        return ret;
    }    

    /**
     * Only the handler is null-checked. The context call is covered because the constructor
     * creates idmContextConfig whenever it stores the handler.
     */
    public void setIdmInboundHandlerEnabled(boolean value) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setIdmInboundHandlerEnabled(String) - ["+value+"].");
    	}

        if ((inIdentityManagementHandler != null)){
            inIdentityManagementHandler.setEnabled(value);
            idmContextConfig.setIdmInboundHandlerEnabled(value);
        }
        else{
            logger.warn("Can not setIdmInboundHandlerEnabled since one of containig element is missing.");
        }
    }

    public String getLoginURL() {
        return loginURL;
    }  

    /**
     * The Webui element is required. A null URL sets the LoginURL element and the field to null;
     * otherwise a new URLType with one Url child replaces whatever was there.
     */
    public void setLoginURL(String loginURL) {
     	if (logger.isDebugEnabled()){
    		logger.debug("setLoginURL(String) - ["+loginURL+"].");
    	}

        if (webui != null){
            URLType urlType = null;
            if (loginURL != null){

                URLType.Url newUrl = new URLType.Url();
                newUrl.setValue(loginURL);

                urlType = new URLType();
                urlType.setUrl(newUrl);

            }
            webui.setLoginURL(urlType);
            this.loginURL = loginURL;
        }
        else{
            logger.warn("Can not setLoginURL since one of containig element is missing.");
        }
    }    

    /**
     * Each multi-domain getter copies its list into a new array, or returns null when the list is
     * null, as when no trusted hosts were configured or after clearMultiDomainTrustedHosts.
     * trustedHosts holds every kind; the other lists hold one kind each.
     */
    public String[] getMultiDomainTrustedHosts() {
        String[] ret = null;

        if (trustedHosts != null){
            ret = new String[0];
            ret = trustedHosts.toArray(ret);
        }

        return ret;
    }

    public String[] getMultiDomainTrustedDNSDomains() {
        String[] ret = null;

        if (trustedDNSDomains != null){
            ret = new String[0];
            ret = trustedDNSDomains.toArray(ret);
        }

        return ret;
    }

    public String[] getMultiDomainTrustedFQDNs() {
        String[] ret = null;

        if (trustedFQDNs != null){
            ret = new String[0];
            ret = trustedFQDNs.toArray(ret);
        }

        return ret;
    }

    public String[] getMultiDomainTrustedIPs() {
        String[] ret = null;

        if (trustedIPs != null){
            ret = new String[0];
            ret = trustedIPs.toArray(ret);
        }

        return ret;
    }

    public String[] getMultiDomainTrustedNetBiosNames() {
        String[] ret = null;

        if (trustedNetBiosNames != null){
            ret = new String[0];
            ret = trustedNetBiosNames.toArray(ret);
        }

        return ret;
    }

    /**
     * A host is added only when the Webui has a MultiDomain element; TrustedHosts is created on
     * demand by addObjectToTrustedHosts. The value goes into the tree as a DNSDomain element, into
     * the combined trustedHosts list and into trustedDNSDomains, each list created on first use.
     */
    public void addMultiDomainTrustedDNSDomain(String trustedDNSDomain) {
        if (logger.isDebugEnabled()){
            logger.debug("addMultiDomainTrustedDNSDomain(String) - ["+trustedDNSDomain+"].");
        }

        if (trustedDNSDomain == null){
        	logger.info("Can not add trustedDNSDomain since parameter is null.");
        	return;
        }

        boolean multiDomainExists = ((webui != null)&& (webui.getMultiDomain() != null));

        if (multiDomainExists){
            JAXBElement<String> jaxbElement = getObjectFactory().createHostsTypeDNSDomain(trustedDNSDomain);

            addObjectToTrustedHosts(trustedDNSDomain, jaxbElement);
            
            if (trustedDNSDomains == null){
                trustedDNSDomains = new ArrayList<String>();
            }
            trustedDNSDomains.add(trustedDNSDomain);

        }
        else{
            logger.warn("Can not addMultiDomainTrustedDNSDomain, since one of containig element is missing.");
        }
    }

    /**
     * Adds a host element to the configured trusted hosts and its name to the trusted hosts list.
     * @param trustedHostName name of the trusted host
     * @param trustedHost host element to add to the configuration
     */
    private void addObjectToTrustedHosts(String trustedHostName, JAXBElement<String> trustedHost) {
        // Callers check first that webui and its MultiDomain element exist. This method creates
        // TrustedHosts when it is missing, appends the element and adds the name to trustedHosts;
        // filling the per-kind list is left to the caller.
        if (webui.getMultiDomain().getTrustedHosts() == null){
            HostsType hostsType = new HostsType();
            webui.getMultiDomain().setTrustedHosts(hostsType);
        }

        List<JAXBElement<String>> hostList = webui.getMultiDomain().getTrustedHosts().getHosts();

        hostList.add(trustedHost);
        
        if (trustedHosts == null){
            trustedHosts = new ArrayList<String>();
        }
        trustedHosts.add(trustedHostName);
    }

    /**
     * Same flow as the DNS-domain case, with an FQDN element and the trustedFQDNs list.
     */
    public void addMultiDomainTrustedFQDN(String trustedFQDN) {
        if (logger.isDebugEnabled()){
            logger.debug("addMultiDomainTrustedFQDN(String) - ["+trustedFQDN+"].");
        }

        if (trustedFQDN == null){
        	logger.info("Can not add trustedFQDN since parameter is null.");
        	return;
        }

        boolean multiDomainExists = ((webui != null)&& (webui.getMultiDomain() != null));

        if (multiDomainExists){
            JAXBElement<String> jaxbElement = getObjectFactory().createHostsTypeFQDN(trustedFQDN);

            addObjectToTrustedHosts(trustedFQDN, jaxbElement);

            if (trustedFQDNs == null){
                trustedFQDNs = new ArrayList<String>();
            }
            trustedFQDNs.add(trustedFQDN);

        }
        else{
            logger.warn("Can not addMultiDomainTrustedFQDN, since one of containig element is missing.");
        }
    }

    /**
     * Same flow as the DNS-domain case, with an IP element and the trustedIPs list.
     */
    public void addMultiDomainTrustedIP(String trustedIP) {
        if (logger.isDebugEnabled()){
            logger.debug("addMultiDomainTrustedIP(String) - ["+trustedIP+"].");
        }

        if (trustedIP == null){
        	logger.info("Can not add trustedIP since parameter is null.");
        	return;
        }

        boolean multiDomainExists = ((webui != null)&& (webui.getMultiDomain() != null));

        if (multiDomainExists){
            JAXBElement<String> jaxbElement = getObjectFactory().createHostsTypeIP(trustedIP);

            addObjectToTrustedHosts(trustedIP, jaxbElement);

            if (trustedIPs == null){
                trustedIPs = new ArrayList<String>();
            }
            trustedIPs.add(trustedIP);

        }
        else{
            logger.warn("Can not addMultiDomainTrustedIP, since one of containig element is missing.");
        }
    }

    /**
     * Same flow as the DNS-domain case, with a NetBiosName element and the trustedNetBiosNames
     * list.
     */
    public void addMultiDomainTrustedNetBiosName(String trustedNetBiosName) {
        if (logger.isDebugEnabled()){
            logger.debug("addMultiDomainTrustedNetBiosName(String) - ["+trustedNetBiosName+"].");
        }

        if (trustedNetBiosName == null){
        	logger.info("Can not add trustedNetBiosName since parameter is null.");
        	return;
        }

        boolean multiDomainExists = ((webui != null)&& (webui.getMultiDomain() != null));

        if (multiDomainExists){
            JAXBElement<String> jaxbElement = getObjectFactory().createHostsTypeNetBiosName(trustedNetBiosName);

            addObjectToTrustedHosts(trustedNetBiosName, jaxbElement);

            if (trustedNetBiosNames == null){
                trustedNetBiosNames = new ArrayList<String>();
            }
            trustedNetBiosNames.add(trustedNetBiosName);

        }
        else{
            logger.warn("Can not addMultiDomainTrustedNetBiosName, since one of containig element is missing.");
        }
    }

    /**
     * Removes TrustedHosts from the MultiDomain element and sets every in-memory host list to
     * null. Each getter then returns null rather than an empty array until a host is added again.
     */
    public void clearMultiDomainTrustedHosts() {
        if (logger.isDebugEnabled()){
            logger.debug("clearMultiDomainTrustedHosts().");
        }

        boolean multiDomainExists = ((webui != null)&& (webui.getMultiDomain() != null));

        if (multiDomainExists){
            webui.getMultiDomain().setTrustedHosts(null);
            trustedHosts = null;
            trustedFQDNs = null;
            trustedNetBiosNames = null;
            trustedDNSDomains = null;
            trustedIPs = null;
        }
        else{
            logger.warn("Can not clearMultiDomainTrustedHosts, since one of containig element is missing.");
        }
    }    

    /**
     * Add new logout URL.
     * @param logoutUrl is the logout URL
     * @param parameterName is the name of parameter to be used for redemption of token
     * @param parameterValue is the value of parameter to be used for redemption of token
     */
    public void addLogoutURL(String logoutUrl, String parameterName, String parameterValue) {
        // A null URL is ignored, while a null parameter name or value is accepted. The entry is
        // merged into logoutURLsMap by URL, compiled and appended to logoutURLPatterns, and
        // appended as a Url element to LogoutURLs, which is created if absent. The result has the
        // same shape the constructor builds.
        if (logger.isDebugEnabled()){
            logger.debug("addLogoutURL() - logoutUrl ["+logoutUrl+"], parameterName ["+parameterName+"], parameterValue ["+parameterValue+"].");
        }

        if (logoutUrl == null){
        	logger.info("Can not add logoutUrl since parameter is null.");
        	return;
        }

        if (webui != null){

            if (logoutURLsMap == null){
                logoutURLsMap = new HashMap<String, Map<String, String>>();
            }

            Map<String, String> logoutUrlMap = logoutURLsMap.get(logoutUrl);
            if (logoutUrlMap == null){
                logoutUrlMap = new HashMap<String, String>();
            }
            logoutUrlMap.put(parameterName, parameterValue);
            logoutURLsMap.put(logoutUrl, logoutUrlMap);

            if (logoutURLPatterns == null){
                logoutURLPatterns = new ArrayList<PatternParameters>();
            }
            Pattern pattern = Pattern.compile(logoutUrl);
            PatternParameters patternParameter = new PatternParameters(pattern, parameterName, parameterValue);
            logoutURLPatterns.add(patternParameter);

            URLsType.Url url2Add = new URLsType.Url();
            url2Add.setValue(logoutUrl);
            url2Add.setParameterName(parameterName);
            url2Add.setParameterValue(parameterValue);

            URLsType urls = webui.getLogoutURLs();
            if (urls == null){
                urls = new URLsType();
                getLwssoConfig().getWebui().setLogoutURLs(urls);
            }
            List<URLsType.Url> logoutUrlList = urls.getUrl();

            logoutUrlList.add(url2Add);
        }
        else{
            logger.warn("Can not addLogoutURL, since one of containig element is missing.");
        }

    } 

    /**
     * Removes all subordinate logout URLs.
     */
    public void clearLogoutURLs() {
        // Removes the LogoutURLs element and sets both in-memory structures to null, so
        // getLogoutURLs and getLogoutURLPatterns return null afterwards.
        if (logger.isDebugEnabled()){
            logger.debug("clearLogoutURLs().");
        }

        if (webui != null){
        	webui.setLogoutURLs(null);
            logoutURLPatterns = null;
            logoutURLsMap = null;
        }
        else{
            logger.warn("Can not clearLogoutURLs, since one of containig element is missing.");
        }

    } 

    /**
     * Returns configured logout URLs
     * @return logout URLs map
     */
    public Map<String, Map<String, String>> getLogoutURLs() {
        // Returns the map itself. Changes made through it reach neither the pattern list nor the
        // configuration tree.
        return logoutURLsMap;
    }

    /**
     * Add new non-secure URL.
     * @param nonsecureUrl is the non-secure URL
     * @param parameterName is the name of parameter to be used for redemption of token
     * @param parameterValue is the value of parameter to be used for redemption of token
     */
    public void addNonsecureURL(String nonsecureUrl, String parameterName, String parameterValue) {
        // Same flow as addLogoutURL, for the non-secure map, pattern list and NonsecureURLs
        // element.
        if (logger.isDebugEnabled()){
            logger.debug("addNonsecureURL() - nonsecureUrl ["+nonsecureUrl+"], parameterName ["+parameterName+"], parameterValue ["+parameterValue+"].");
        }

        if (nonsecureUrl == null){
        	logger.info("Can not add nonsecureUrl since parameter is null.");
        	return;
        }

        if(webui != null){

            if (nonsecureURLsMap == null){
                nonsecureURLsMap = new HashMap<String, Map<String, String>>();
            }

            Map<String, String> nonsecureUrlMap = nonsecureURLsMap.get(nonsecureUrl);
            if (nonsecureUrlMap == null){
                nonsecureUrlMap = new HashMap<String, String>();
            }
            nonsecureUrlMap.put(parameterName, parameterValue);
            nonsecureURLsMap.put(nonsecureUrl, nonsecureUrlMap);

            if (nonsecureURLPatterns == null){
                nonsecureURLPatterns = new ArrayList<PatternParameters>();
            }
            Pattern pattern = Pattern.compile(nonsecureUrl);
            PatternParameters patternParameter = new PatternParameters(pattern, parameterName, parameterValue);
            nonsecureURLPatterns.add(patternParameter);

            URLsType.Url url2Add = new URLsType.Url();
            url2Add.setValue(nonsecureUrl);
            url2Add.setParameterName(parameterName);
            url2Add.setParameterValue(parameterValue);

            URLsType urls = webui.getNonsecureURLs();
            if (urls == null){
                urls = new URLsType();
                getLwssoConfig().getWebui().setNonsecureURLs(urls);
            }
            List<URLsType.Url> nonsecureUrlList = urls.getUrl();

            nonsecureUrlList.add(url2Add);

        }
        else{
            logger.warn("Can not addNonsecureURL, since one of containig element is missing.");
        }

    } 

    /**
     * Removes all subordinate non-secure URLs.
     */
    public void clearNonsecureURLs() {
        // Removes the NonsecureURLs element and sets both in-memory structures to null, so the
        // matching getters return null afterwards.
        if (logger.isDebugEnabled()){
            logger.debug("clearNonsecureURLs().");
        }

        if(webui != null){
            webui.setNonsecureURLs(null);
            nonsecureURLPatterns = null;
            nonsecureURLsMap = null;
        }
        else{
            logger.warn("Can not clearNonsecureURLs, since one of containig element is missing.");
        }

    } 

    /**
     * Returns configured non-secure URLs
     * @return non-secure URLs map
     */
    public Map<String, Map<String, String>> getNonsecureURLs() {
        // Returns the map itself; like the logout map, it is separate from the pattern list and
        // the tree.
        return nonsecureURLsMap;
    }	

    /**
     * Crypto getters prefer the validation context and fall back to the creation context, so when
     * both exist the value reflects the validation settings.
     */
    public String getCryptoSource() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getCryptoSource();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getCryptoSource();
        }
        else{ 
            logger.warn("Can not execute getCryptoSource. One of containig element is missing.");
        }

        return ret;      
    }

    /**
     * A null source is ignored. The string is converted with CryptoSourceType.fromValue for each
     * crypto element written, then passed as a plain string to the contexts.
     */
    public void setCryptoSource(String cryptoSource) {
        if (logger.isDebugEnabled()){
            logger.debug("setCryptoSource(String) - ["+ cryptoSource + "].");
        }

        if (cryptoSource == null){
        	logger.info("Can not add cryptoSource since parameter is null.");
        	return;
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setCryptoSource(CryptoSourceType.fromValue(cryptoSource));
        }

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setCryptoSource(CryptoSourceType.fromValue(cryptoSource));
        }

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setCryptoSource(String) - ["+ cryptoSource + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setCryptoSource(cryptoSource);
        }
        else{
            logger.warn("Can not setCryptoSource(String) - ["+ cryptoSource + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setCryptoSource(cryptoSource);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setCryptoSource(String) - ["+ cryptoSource + "]. Creation configuration is missed.");
        }
    }

    public String getJceProviderName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getJceProviderName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getJceProviderName();
        }
        else{ 
            logger.warn("Can not execute getJceProviderName. One of containig element is missing.");
        }

        return ret;      
    }

    /**
     * Unlike setCryptoSource, there is no null guard here, so null is written to the crypto
     * elements and passed to the contexts.
     */
    public void setJceProviderName(String jceProviderName) {
        if (logger.isDebugEnabled()){
            logger.debug("setJceProviderName(String) - ["+ jceProviderName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setJceProviderName(jceProviderName);
        }

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setJceProviderName(jceProviderName);
        }

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setJceProviderName(String) - ["+ jceProviderName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setJceProviderName(jceProviderName);
        }
        else{
            logger.warn("Can not setJceProviderName(String) - ["+ jceProviderName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setJceProviderName(jceProviderName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setJceProviderName(String) - ["+ jceProviderName + "]. Creation configuration is missed.");
        }
    }
    
    public String getJcePbeAlgorithmName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getJcePbeAlgorithmName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getJcePbeAlgorithmName();
        }
        else{ 
            logger.warn("Can not execute getJcePbeAlgorithmName. One of containig element is missing.");
        }

        return ret;      
    }

    /**
     * Same persist-then-runtime pattern: each crypto element that exists is written, then each
     * context. A missing validation context logs a warning; a missing creation context only logs
     * at debug level.
     */
    public void setJcePbeAlgorithmName(String jceAlgorithmName) {
        if (logger.isDebugEnabled()){
            logger.debug("setJcePbeAlgorithmName(String) - ["+ jceAlgorithmName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setJcePbeAlgorithmName(jceAlgorithmName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setJcePbeAlgorithmName(jceAlgorithmName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setJcePbeAlgorithmName(String) - ["+ jceAlgorithmName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setJcePbeAlgorithmName(jceAlgorithmName);
        }
        else{
            logger.warn("Can not setJcePbeAlgorithmName(String) - ["+ jceAlgorithmName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setJcePbeAlgorithmName(jceAlgorithmName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setJcePbeAlgorithmName(String) - ["+ jceAlgorithmName + "]. Creation configuration is missed.");
        }
    }

    public String getCheckIntegrity() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getCheckIntegrity();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getCheckIntegrity();
        }
        else{ 
            logger.warn("Can not execute getCheckIntegrity. One of containig element is missing.");
        }

        return ret;      
    }

    public void setCheckIntegrity(String checkIntegrity) {
        if (logger.isDebugEnabled()){
            logger.debug("setCheckIntegrity(String) - ["+ checkIntegrity + "].");
        }

        if (lwssoValidation != null){
            // The string is converted with CheckIntegrityType.fromValue once for each crypto
            // element written; the contexts receive the plain string.
            lwssoValidation.getCrypto().setCheckIntegrity(CheckIntegrityType.fromValue(checkIntegrity));
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setCheckIntegrity(CheckIntegrityType.fromValue(checkIntegrity));
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setCheckIntegrity(String) - ["+ checkIntegrity + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setCheckIntegrity(checkIntegrity);
        }
        else{
            logger.warn("Can not setCheckIntegrity(String) - ["+ checkIntegrity + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setCheckIntegrity(checkIntegrity);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setCheckIntegrity(String) - ["+ checkIntegrity + "]. Creation configuration is missed.");
        }
    }

    public String getJcePbeMacAlgorithmName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getJcePbeMacAlgorithmName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getJcePbeMacAlgorithmName();
        }
        else{ 
            logger.warn("Can not execute getJcePbeMacAlgorithmName. One of containig element is missing.");
        }

        return ret;      
    }

    public void setJcePbeMacAlgorithmName(String jceMacAlgorithmName) {
        if (logger.isDebugEnabled()){
            logger.debug("setJcePbeMacAlgorithmName(String) - ["+ jceMacAlgorithmName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setJcePbeMacAlgorithmName(jceMacAlgorithmName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setJcePbeMacAlgorithmName(jceMacAlgorithmName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setJcePbeMacAlgorithmName(String) - ["+ jceMacAlgorithmName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setJcePbeMacAlgorithmName(jceMacAlgorithmName);
        }
        else{
            logger.warn("Can not setJcePbeMacAlgorithmName(String) - ["+ jceMacAlgorithmName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setJcePbeMacAlgorithmName(jceMacAlgorithmName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setJcePbeMacAlgorithmName(String) - ["+ jceMacAlgorithmName + "]. Creation configuration is missed.");
        }
    }    

    /**
     * Follows the validation-then-creation order and returns false when neither context exists.
     */
    public boolean isDirectKeyEncoded() {
        boolean ret = false;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().isDirectKeyEncoded();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().isDirectKeyEncoded();
        }
        else{ 
            logger.warn("Can not execute isDirectKeyEncoded. One of containig element is missing.");
        }

        return ret;      
    }

    public String getDirectKeyEncoding() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getDirectKeyEncoding();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getDirectKeyEncoding();
        }
        else{ 
            logger.warn("Can not execute getDirectKeyEncoding. One of containig element is missing.");
        }

        return ret;      
    }

    /**
     * The boolean is persisted to each existing crypto element and then passed to each context; no
     * conversion is needed.
     */
    public void setDirectKeyEncoded(boolean directKeyEncoded) {
        if (logger.isDebugEnabled()){
            logger.debug("setDirectKeyEncoded(boolean) - ["+ directKeyEncoded + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setDirectKeyEncoded(directKeyEncoded);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setDirectKeyEncoded(directKeyEncoded);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setDirectKeyEncoded(boolean) - ["+ directKeyEncoded + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setDirectKeyEncoded(directKeyEncoded);
        }
        else{
            logger.warn("Can not setDirectKeyEncoded(boolean) - ["+ directKeyEncoded + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setDirectKeyEncoded(directKeyEncoded);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setDirectKeyEncoded(boolean) - ["+ directKeyEncoded + "]. Creation configuration is missed.");
        }
    }

    public void setDirectKeyEncoding(String directKeyEncoding) {
        if (logger.isDebugEnabled()){
            logger.debug("setDirectKeyEncoding(String) - ["+ directKeyEncoding + "].");
        }

        if (lwssoValidation != null){
            // The string is converted with DirectKeyEncodingType.fromValue for each crypto element
            // written.
            lwssoValidation.getCrypto().setDirectKeyEncoding(DirectKeyEncodingType.fromValue(directKeyEncoding));
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setDirectKeyEncoding(DirectKeyEncodingType.fromValue(directKeyEncoding));
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setDirectKeyEncoding(String) - ["+ directKeyEncoding + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setDirectKeyEncoding(directKeyEncoding);
        }
        else{
            logger.warn("Can not setDirectKeyEncoding(String) - ["+ directKeyEncoding + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setDirectKeyEncoding(directKeyEncoding);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setDirectKeyEncoding(String) - ["+ directKeyEncoding + "]. Creation configuration is missed.");
        }
    }

    /**
     * Client certificate values come straight from the handler element taken from the chain;
     * without that handler the getter returns null with a warning.
     */
    public String getUserIdentifierRetrieveFieldPart() {
        String ret = null;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.getUserIdentifierRetrieveFieldPart();
        }
        else{
            logger.warn("Can not getUserIdentifierRetrieveAttribute, since the handler is missing.");
        }
        
        return ret;
    }

    public String getUserIdentifierRetrieveMode() {
        String ret = null;

        if (inClientCertificateHandler != null){
            // Enum settings such as the retrieve mode are returned as their value strings.
            ret = inClientCertificateHandler.getUserIdentifierRetrieveMode().value();
        }
        else{
            logger.warn("Can not getUserIdentifierRetrieveMode, since the handler is missing.");
        }
        
        return ret;
    }    

    public String getRequestAttributeName() {
        String ret = null;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.getRequestAttributeName();
        }
        else{
            logger.warn("Can not getRequestAttributeName, since the handler is missing.");
        }
        
        return ret;
    }

    public String getUserIdentifierRetrieveField() {
        String ret = null;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.getUserIdentifierRetrieveField().value();
        }
        else{
            logger.warn("Can not getUserIdentifierRetrieveField, since the handler is missing.");
        }
        
        return ret;
    }  

    public String getLoginNameResolvingClass() {
        String ret = null;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.getLoginNameResolvingClass();
        }
        else{
            logger.warn("Can not getLoginNameResolvingClass, since the handler is missing.");
        }
        
        return ret;
    }  

    /**
     * false when the chain had no client certificate handler.
     */
    public boolean isEnabledLoginNameResolving() {
        boolean ret = false;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.isEnabledLoginNameResolving();
        }
        else{
            logger.warn("Can not execute isUserNameResolvingEnabled, since the handler is missing.");
        }
        
        return ret;
    }  
    
    public void setUserIdentifierRetrieveFieldPart(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setUserIdentifierRetrieveAttribute() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setUserIdentifierRetrieveFieldPart(value);
        }
        else{
            logger.warn("Can not setUserIdentifierRetrieveAttribute, since the handler is missing.");
        }        
    }

    /**
     * The mode string is converted with UserIdentifierRetrieveModeType.fromValue before it is
     * stored on the handler.
     */
    public void setUserIdentifierRetrieveMode(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setUserIdentifierRetrieveMode() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setUserIdentifierRetrieveMode(UserIdentifierRetrieveModeType.fromValue(value));
        }
        else{
            logger.warn("Can not setUserIdentifierRetrieveMode, since the handler is missing.");
        }        
    }

    public void setEnabledLoginNameResolving(boolean value) {
        if (logger.isDebugEnabled()){
            logger.debug("setUserNameResolvingEnabled() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setEnabledLoginNameResolving(value);
        }
        else{
            logger.warn("Can not setUserNameResolvingEnabled, since the handler is missing.");
        }        
    }


    public void setRequestAttributeName(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setRequestAttributeName() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setRequestAttributeName(value);
        }
        else{
            logger.warn("Can not setRequestAttributeName, since the handler is missing.");
        }        
    }

    public void setUserIdentifierRetrieveField(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setUserIdentifierRetrieveField() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            // The field string is converted with UserIdentifierRetrieveFieldType.fromValue before
            // it is stored on the handler.
            inClientCertificateHandler.setUserIdentifierRetrieveField(UserIdentifierRetrieveFieldType.fromValue(value));
        }
        else{
            logger.warn("Can not setUserIdentifierRetrieveField, since the handler is missing.");
        }        
    }

    public void setLoginNameResolvingClass(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setLoginNameResolvingClass() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setLoginNameResolvingClass(value);
        }
        else{
            logger.warn("Can not setLoginNameResolvingClass, since the handler is missing.");
        }        
    }    

    public boolean isClientCertificateInboundHandlerEnabled() {
        boolean ret = false;

        if (inClientCertificateHandler != null){
            ret = inClientCertificateHandler.isEnabled();
        }
        else{
            logger.warn("Can not execute isClientCertificateInboundHandlerEnabled, since the handler is missing.");
        }        
        return ret;
    }    

    /**
     * Writes the enabled flag onto the handler element itself; no separate runtime context exists
     * for client certificates.
     */
    public void setClientCertificateInboundHandlerEnabled(boolean value) {
        if (logger.isDebugEnabled()){
            logger.debug("setClientCertificateInboundHandlerEnabled() - ["+ value + "].");
        }

        if (inClientCertificateHandler != null){
            inClientCertificateHandler.setEnabled(value);
        }
        else{
            logger.warn("Can not setClientCertificateInboundHandlerEnabled, since the handler is missing.");
        }
    }    


    /**
     * Padding and cipher getters use the same order: validation context, then creation context,
     * then null with a warning.
     */
    public String getAlgorithmPaddingName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getAlgorithmPaddingName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getAlgorithmPaddingName();
        }
        else{ 
            logger.warn("Can not execute getAlgorithmPaddingName. One of containig element is missing.");
        }

        return ret;      
    }



    public String getCipherType() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getCipherType();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getCipherType();
        }
        else{ 
            logger.warn("Can not execute getCipherType. One of containig element is missing.");
        }

        return ret;      
    }

    public String getEncodingMode() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getEncodingMode();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getEncodingMode();
        }
        else{ 
            logger.warn("Can not execute getEncodingMode. One of containig element is missing.");
        }

        return ret;      
    }

    public String getEngineName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getEngineName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getEngineName();
        }
        else{ 
            logger.warn("Can not execute getEngineName. One of containig element is missing.");
        }

        return ret;      

    }

    /**
     * Numeric crypto getters return 0 when neither context exists.
     */
    public int getKeySize() {
        int ret = 0;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getKeySize();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getKeySize();
        }
        else{ 
            logger.warn("Can not execute getKeySize. One of containig element is missing.");
        }

        return ret;      

    }

    public String getMacAlgorithmName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getMacAlgorithmName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getMacAlgorithmName();
        }
        else{ 
            logger.warn("Can not execute getMacAlgorithmName. One of containig element is missing.");
        }

        return ret;      

    }

    public int getMacKeySize() {
        int ret = 0;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getMacKeySize();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getMacKeySize();
        }
        else{ 
            logger.warn("Can not execute getMacKeySize. One of containig element is missing.");
        }

        return ret;      

    }

    public int getMacPbeCount() {
        int ret = 0;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getMacPbeCount();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getMacPbeCount();
        }
        else{ 
            logger.warn("Can not execute getMacPbeCount. One of containig element is missing.");
        }

        return ret;      

    }

    public String getMacType() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getMacType();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getMacType();
        }
        else{ 
            logger.warn("Can not execute getMacType. One of containig element is missing.");
        }

        return ret;      
    }

    public String getPaddingModeName() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getPaddingModeName();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getPaddingModeName();
        }
        else{ 
            logger.warn("Can not execute getPaddingModeName. One of containig element is missing.");
        }

        return ret;      
    }

    public int getPbeCount() {
        int ret = 0;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getPbeCount();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getPbeCount();
        }
        else{ 
            logger.warn("Can not execute getPbeCount. One of containig element is missing.");
        }

        return ret;      
    }

    public String getPbeDigestAlgorithm() {
        String ret = null;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().getPbeDigestAlgorithm();
        }
        else if (getCreationContextConfig() != null){
            ret = getCreationContextConfig().getPbeDigestAlgorithm();
        }
        else{ 
            logger.warn("Can not execute getPbeDigestAlgorithm. One of containig element is missing.");
        }

        return ret;      
    }

    public void setAlgorithmPaddingName(String algorithmPaddingName) {
        if (logger.isDebugEnabled()){
            logger.debug("setAlgorithmPaddingName(String) - ["+ algorithmPaddingName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setAlgorithmPaddingName(algorithmPaddingName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setAlgorithmPaddingName(algorithmPaddingName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setAlgorithmPaddingName(String) - ["+ algorithmPaddingName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setAlgorithmPaddingName(algorithmPaddingName);
        }
        else{
            logger.warn("Can not setAlgorithmPaddingName(String) - ["+ algorithmPaddingName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setAlgorithmPaddingName(algorithmPaddingName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setAlgorithmPaddingName(String) - ["+ algorithmPaddingName + "]. Creation configuration is missed.");
        }
    }
    
    /**
     * The string is converted with CipherType.fromValue for each crypto element written, and
     * passed unconverted to the contexts.
     */
    public void setCipherType(String cipherType) {
        if (logger.isDebugEnabled()){
            logger.debug("setCipherType(String) - ["+ cipherType + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setCipherType(CipherType.fromValue(cipherType));
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setCipherType(CipherType.fromValue(cipherType));
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setCipherType(String) - ["+ cipherType + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setCipherType(cipherType);
        }
        else{
            logger.warn("Can not setCipherType(String) - ["+ cipherType + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setCipherType(cipherType);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setCipherType(String) - ["+ cipherType + "]. Creation configuration is missed.");
        }
    }

    public void setEncodingMode(String encodingMode) {
        if (logger.isDebugEnabled()){
            logger.debug("setEncodingMode(String) - ["+ encodingMode + "].");
        }

        if (lwssoValidation != null){
            // The encoding mode is looked up with valueOf, rather than with the fromValue lookup
            // the other crypto setters use.
            lwssoValidation.getCrypto().setEncodingMode(EncodingModeType.valueOf(encodingMode));
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setEncodingMode(EncodingModeType.valueOf(encodingMode));
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setEncodingMode(String) - ["+ encodingMode + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setEncodingMode(encodingMode);
        }
        else{
            logger.warn("Can not setEncodingMode(String) - ["+ encodingMode + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setEncodingMode(encodingMode);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setEncodingMode(String) - ["+ encodingMode + "]. Creation configuration is missed.");
        }
    }

    public void setEngineName(String engineName) {
        if (logger.isDebugEnabled()){
            logger.debug("setEngineName(String) - ["+ engineName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setEngineName(engineName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setEngineName(engineName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setEngineName(String) - ["+ engineName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setEngineName(engineName);
        }
        else{
            logger.warn("Can not setEngineName(String) - ["+ engineName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setEngineName(engineName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setEngineName(String) - ["+ engineName + "]. Creation configuration is missed.");
        }
    }

    /**
     * Integer settings are persisted and passed on as they are, with no range check in this
     * method.
     */
    public void setKeySize(int keySize) {
        if (logger.isDebugEnabled()){
            logger.debug("setKeySize(String) - ["+ keySize + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setKeySize(keySize);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setKeySize(keySize);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setKeySize(String) - ["+ keySize + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setKeySize(keySize);
        }
        else{
            logger.warn("Can not setKeySize(String) - ["+ keySize + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setKeySize(keySize);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setKeySize(String) - ["+ keySize + "]. Creation configuration is missed.");
        }
    }

    public void setMacAlgorithmName(String macAlgorithmName) {
        if (logger.isDebugEnabled()){
            logger.debug("setMacAlgorithmName(String) - ["+ macAlgorithmName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setMacAlgorithmName(macAlgorithmName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setMacAlgorithmName(macAlgorithmName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setMacAlgorithmName(String) - ["+ macAlgorithmName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setMacAlgorithmName(macAlgorithmName);
        }
        else{
            logger.warn("Can not setMacAlgorithmName(String) - ["+ macAlgorithmName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setMacAlgorithmName(macAlgorithmName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setMacAlgorithmName(String) - ["+ macAlgorithmName + "]. Creation configuration is missed.");
        }
    }

    public void setMacKeySize(int macKeySize) {
        if (logger.isDebugEnabled()){
            logger.debug("setMacKeySize(String) - ["+ macKeySize + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setMacKeySize(macKeySize);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setMacKeySize(macKeySize);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setMacKeySize(String) - ["+ macKeySize + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setMacKeySize(macKeySize);
        }
        else{
            logger.warn("Can not setMacKeySize(String) - ["+ macKeySize + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setMacKeySize(macKeySize);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setMacKeySize(String) - ["+ macKeySize + "]. Creation configuration is missed.");
        }
    }

    public void setMacPbeCount(int macPbeCount) {
        if (logger.isDebugEnabled()){
            logger.debug("setMacPbeCount(String) - ["+ macPbeCount + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setMacPbeCount(macPbeCount);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setMacPbeCount(macPbeCount);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setMacPbeCount(String) - ["+ macPbeCount + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setMacPbeCount(macPbeCount);
        }
        else{
            logger.warn("Can not setMacPbeCount(String) - ["+ macPbeCount + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setMacPbeCount(macPbeCount);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setMacPbeCount(String) - ["+ macPbeCount + "]. Creation configuration is missed.");
        }
    }

    public void setMacType(String macType) {
        if (logger.isDebugEnabled()){
            logger.debug("setMacType(String) - ["+ macType + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setMacType(macType);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setMacType(macType);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setMacType(String) - ["+ macType + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setMacType(macType);
        }
        else{
            logger.warn("Can not setMacType(String) - ["+ macType + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setMacType(macType);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setMacType(String) - ["+ macType + "]. Creation configuration is missed.");
        }
    }

    public void setPaddingModeName(String paddingModeName) {
        if (logger.isDebugEnabled()){
            logger.debug("setPaddingModeName(String) - ["+ paddingModeName + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setPaddingModeName(paddingModeName);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setPaddingModeName(paddingModeName);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setPaddingModeName(String) - ["+ paddingModeName + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setPaddingModeName(paddingModeName);
        }
        else{
            logger.warn("Can not setPaddingModeName(String) - ["+ paddingModeName + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setPaddingModeName(paddingModeName);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setPaddingModeName(String) - ["+ paddingModeName + "]. Creation configuration is missed.");
        }
    }

    public void setPbeCount(int pbeCount) {
        if (logger.isDebugEnabled()){
            logger.debug("setPbeCount(String) - ["+ pbeCount + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setPbeCount(pbeCount);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setPbeCount(pbeCount);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setPbeCount(String) - ["+ pbeCount + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setPbeCount(pbeCount);
        }
        else{
            logger.warn("Can not setPbeCount(String) - ["+ pbeCount + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setPbeCount(pbeCount);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setPbeCount(String) - ["+ pbeCount + "]. Creation configuration is missed.");
        }
    }

    public void setPbeDigestAlgorithm(String pbeDigestAlgorithm) {
        if (logger.isDebugEnabled()){
            logger.debug("setPbeDigestAlgorithm(String) - ["+ pbeDigestAlgorithm + "].");
        }

        if (lwssoValidation != null){
            lwssoValidation.getCrypto().setPbeDigestAlgorithm(pbeDigestAlgorithm);
        }              

        if (lwssoCreation != null){
            lwssoCreation.getCrypto().setPbeDigestAlgorithm(pbeDigestAlgorithm);
        }              

        if ((lwssoValidation == null) && (lwssoCreation == null)){
            logger.warn("Can not persist setPbeDigestAlgorithm(String) - ["+ pbeDigestAlgorithm + "]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setPbeDigestAlgorithm(pbeDigestAlgorithm);
        }
        else{
            logger.warn("Can not setPbeDigestAlgorithm(String) - ["+ pbeDigestAlgorithm + "]. Validation configuration is missed.");
        }

        if (getCreationContextConfig() != null){
            getCreationContextConfig().setPbeDigestAlgorithm(pbeDigestAlgorithm);
        }
        else{
            if (logger.isDebugEnabled())
                logger.debug("Can not setPbeDigestAlgorithm(String) - ["+ pbeDigestAlgorithm + "]. Creation configuration is missed.");
        }
    }

    /**
     * Read from the validation context rather than from the handler element; false when there is
     * no validation context.
     */
    public boolean isLwssoInboundHandlerEnabled() {
        boolean ret = false;

        if (getLWSSOContextConfig() != null){
            ret = getLWSSOContextConfig().isLwssoInboundHandlerEnabled();
        }
        else{
            logger.warn("Can not execute isLwssoInboundHandlerEnabled. One of containig element is missing.");
        }
        return ret;
    }    

    /**
     * Writes the flag to the LWSSO handler element and to the validation context separately; a
     * missing one logs a warning without stopping the update of the other.
     */
    public void setLwssoInboundHandlerEnabled(boolean enabled) {
    	if (logger.isDebugEnabled()){
    		logger.debug("setLwssoInboundHandlerEnabled(String) - ["+enabled+"].");
    	}
        if (lwssoHandler != null){
            lwssoHandler.setEnabled(enabled);
        }

        if (lwssoHandler == null){
            logger.warn("Can not persist setLwssoInboundHandlerEnabled(String) - ["+enabled+"]. One of containig element is missing.");
        }

        if (getLWSSOContextConfig() != null){
            getLWSSOContextConfig().setLwssoInboundHandlerEnabled(enabled);
        }
        else{
            logger.warn("Can not setLwssoInboundHandlerEnabled(String) - ["+enabled+"]. Validation configuration is missed.");
        }
    }

    /**
     * Gets the Authenication Point Server
     * @return Authenication Point Server
     */
    public String getAuthenicationPointServer() {
        // ValidationPoint values are read straight from the handler element; without that handler
        // the getter returns null or false, with a warning.
        String ret = null;

        if (validationPointHandler != null){
            ret = validationPointHandler.getAuthenicationPointServer();
        }
        else{
            logger.warn("Can not getAuthenicationPointServer, since the handler is missing.");
        }        
        
        return ret;
    }  

    /**
     * Gets the Authenication Point URL
     * @return Authenication Point URL
     */
    public String getAuthenicationPointURL() {
        String ret = null;

        if (validationPointHandler != null){
            ret = validationPointHandler.getAuthenicationPointURL();
        }
        else{
            logger.warn("Can not getAuthenicationPointURL, since the handler is missing.");
        }        
        
        return ret;
    }  

    /**
     * Gets the getValidationPointID
     * @return ValidationPointID
     */
    public String getValidationPointID() {
        String ret = null;

        if (validationPointHandler != null){
            ret = validationPointHandler.getValidationPointID();
        }
        else{
            logger.warn("Can not getValidationPointID, since the handler is missing.");
        }        
        
        return ret;
    }  

    /**
     * Indicates whether ValidationPoint handler is enabled.
     * @return true  if ValidationPoint handler is enabled
     */
    public boolean isValidationPointHandlerEnabled() {
        boolean ret = false;

        if (validationPointHandler != null){
            ret = validationPointHandler.isEnabled();
        }
        else{
            logger.warn("Can not execute isValidationPointHandlerEnabled, since the handler is missing.");
        }        
        
        return ret;
    } 

    /**
     * Indicates whether Authentication Point is beside Validation Point
     * @return true if Authentication Point is beside Validation Point
     */
    public boolean isAuthenticationPointBesideValidationPoint() {
        boolean ret = false;

        if (validationPointHandler != null){
            ret = validationPointHandler.isAuthenticationPointBesideValidationPoint();
        }
        else{
            logger.warn("Can not execute isValidationPointHandlerEnabled, since the handler is missing.");
        }        
        
        return ret;
    } 

    /**
     * Sets the Authenication Point Server
     * @param value Authenication Point Server
     */
    public void setAuthenicationPointServer(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setAuthenicationPointURL() - ["+value+"].");
        }

        // Updates the handler element and the ValidationPoint context together. The context exists
        // whenever the handler does, since both are set in the same constructor step.
        if (validationPointHandler != null){
            validationPointHandler.setAuthenicationPointServer(value);
            validationPointContextConfig.setAuthenicationPointServer(value);
        }
        else{
            logger.warn("Can not setAuthenicationPointServer, since the handler is missing.");
        }        
    }  

    /**
     * Sets the Authenication Point URL
     * @param value Authenication Point URL
     */
    public void setAuthenicationPointURL(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setAuthenicationPointURL() - ["+value+"].");
        }

        if (validationPointHandler != null){
            validationPointHandler.setAuthenicationPointURL(value);
            validationPointContextConfig.setAuthenicationPointURL(value);
        }
        else{
            logger.warn("Can not setAuthenicationPointURL, since the handler is missing.");
        }        
    }  

    /**
     * Sets the Validation Point Enable
     * @param value true to enable the ValidationPoint handler
     */
    public void setValidationPointHandlerEnabled(boolean value) {
        if (logger.isDebugEnabled()){
            logger.debug("setValidationPointHandlerEnabled() - ["+value+"].");
        }

        if (validationPointHandler != null){
            // Only the handler element receives the enabled flag; the ValidationPoint context is
            // not updated here.
            validationPointHandler.setEnabled(value);
        }
        else{
            logger.warn("Can not setValidationPointHandlerEnabled, since the handler is missing.");
        }        
    }  

    /**
     * Sets the Validation Point ID
     * @param value Validation Point ID
     */
    public void setValidationPointID(String value) {
        if (logger.isDebugEnabled()){
            logger.debug("setValidationPointID() - ["+value+"].");
        }

        if (validationPointHandler != null){
            validationPointHandler.setValidationPointID(value);
            validationPointContextConfig.setValidationPointID(value);
        }
        else{
            logger.warn("Can not setValidationPointHandlerEnabled, since the handler is missing.");
        }        
    }  

    /**
     * Sets whether Authentication Point is beside Validation Point
     * @param value true if Authentication Point is beside Validation Point
     */
    public void setAuthenticationPointBesideValidationPoint(boolean value) {
        if (logger.isDebugEnabled()){
            logger.debug("setAuthenticationPointBesideValidationPoint() - ["+value+"].");
        }

        // Updates both the handler element and the ValidationPoint context, like the server and
        // URL setters.
        if (validationPointHandler != null){
            validationPointHandler.setAuthenticationPointBesideValidationPoint(value);
            validationPointContextConfig.setAuthenticationPointBesideValidationPoint(value);
        }
        else{
            logger.warn("Can not setValidationPointHandlerEnabled, since the handler is missing.");
        }        
    }  


    /**
     * Reads the AuthenticationPoint handler's own flag; false when the chain had no such handler.
     */
    public boolean isAuthenticationPointHandlerEnabled() {
        boolean ret = false;

        if (authenticationPointHandler != null){
            ret = authenticationPointHandler.isEnabled();
        }
        else{
            logger.warn("Can not execute isAuthenticationPointHandlerEnabled, since the handler is missing.");
        }        
        return ret;
    }    

    public void setAuthenticationPointHandlerEnabled(boolean value) {
        if (logger.isDebugEnabled()){
            logger.debug("setAuthenticationPointHandlerEnabled() - ["+value+"].");
        }

        if (authenticationPointHandler != null){
            authenticationPointHandler.setEnabled(value);
        }
        else{
            logger.warn("Can not setAuthenticationPointHandlerEnabled, since the handler is missing.");
        }        
    }    

    /**
     * Read once from the enable element in the constructor; false without that element.
     */
    public boolean isEnabledRememberMeCookieCreation() {
        return enabledRememberMeCookieCreation;
    }
    
    /**
     * Gets the Master Authentication URL
     * @return Master Authentication URL
     */
    public String getMasterAuthenticationURL() {
        return masterAuthenticationURL;
    }  

    /**
     * @param value Master Authentication URL
     */
    public void setMasterAuthenticationURL(String value) {
        // Persists to the enable element when it exists and sets the field in either case;
        // getMasterAuthenticationURL returns the field.
        if (logger.isDebugEnabled()){
            logger.debug("setMasterAuthenticationURL(string) - ["+ value + "].");
        }

        if (getLwssoConfig().getEnableLWSSO() != null){
            getLwssoConfig().getEnableLWSSO().setMasterAuthenticationURL(value);
        }
        else {          
            logger.warn("Can not execute setMasterAuthenticationURL (String) - ["+ value + "]. No one element is defined.");
        }
        masterAuthenticationURL = value;
    }  
    
    /**
     * Gets the Master Authentication password
     * @return Master Authentication password
     */
    public String getMasterAuthenticationPsw() {
        return masterAuthenticationPsw;
    }  

    /**
     * @param value Master Authentication password
     */
    public void setMasterAuthenticationPsw(String value) {
        // The value is left out of the debug message. It is persisted when the enable element
        // exists and stored in the field as given, including null.
        if (logger.isDebugEnabled()){
            logger.debug("masterAuthenticationPsw(string).");
        }

        if (getLwssoConfig().getEnableLWSSO() != null){
            getLwssoConfig().getEnableLWSSO().setMasterAuthenticationPsw(value);
        }
        else {          
            logger.warn("Can not execute masterAuthenticationPsw (String). No one element is defined.");
        }
        masterAuthenticationPsw = value;
    }      

    /**
     * Indicates whether Master Part lwsso
     * @return true if this is the master part
     */
    public boolean isMaster() {
        // false unless the enable element said otherwise or setIsMaster changed it.
        return isMaster;
    }     
     
    /**
     * Sets the Master Part LWSSO switch
     * @param isMaster Master/Slave
     */
    public void setIsMaster(boolean isMaster) {
        
        if (logger.isDebugEnabled()){
            logger.debug("setIsMaster(boolean) - ["+ isMaster + "].");
        }

        // As with the master URL and password, the field is updated even when nothing can be
        // persisted.
        if (getLwssoConfig().getEnableLWSSO() != null){
            getLwssoConfig().getEnableLWSSO().setIsMaster(isMaster);
        }
        else {          
            logger.warn("Can not execute setIsMaster (boolean) - ["+ isMaster + "]. No one element is defined.");
        }

        this.isMaster = isMaster;
    }     
    
    
    public boolean isPerformSessionFixation() {
        return performSessionFixation;
    }

    /**
     * Read from the creation context only; false when no creation context exists.
     */
    public boolean isSecureHTTPCookie() {
        boolean ret = false;

        if (creationContextConfig != null){
            ret = creationContextConfig.isSecureHTTPCookie();
        }
        else{
            logger.warn("Can not execute isSecureHTTPCookie. One of containig element is missing.");
        }

        return ret;
    }

    /**
     * Persists using the same order as setExpirationPeriod, reference first and then the full
     * creation element, and then updates the creation context separately.
     */
    public void setSecureHTTPCookie(boolean secureHTTPCookie) {
        if (logger.isDebugEnabled()){
            logger.debug("setSecureHTTPCookie(boolean) - secureHTTPCookie ["+secureHTTPCookie+"].");
        }

        if (lwssoCreationRef != null){
            lwssoCreationRef.setSecureHTTPCookie(secureHTTPCookie);
        }
        else if (lwssoCreation != null){
            lwssoCreation.setSecureHTTPCookie(secureHTTPCookie);
        }
        else {
            logger.warn("Can not persist setSecureHTTPCookie(boolean) - secureHTTPCookie ["+secureHTTPCookie+"]. One of containig element is missing.");
        }
        if (getCreationContextConfig() != null){
            getCreationContextConfig().setSecureHTTPCookie(secureHTTPCookie);
        }
        else {
            logger.warn("Can not setSecureHTTPCookie(boolean) - secureHTTPCookie ["+secureHTTPCookie+"]. One of containig element is missing.");
        }
    }


}
