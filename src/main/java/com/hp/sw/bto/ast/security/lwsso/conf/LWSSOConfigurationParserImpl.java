/*
 * Turns an already parsed LwssoConfig object tree into flat fields, all of them filled in by the
 * public constructor, which the many getters then return. The constructor reads the enable section
 * first, then the web UI section: the validation handler chain, the creation settings, the login,
 * logout and non-secure URLs, the protected domains, the trusted hosts and the reverse proxy.
 * After that it reads the inbound web-service REST and SOAP URL lists and the plugin role and
 * group integration. It throws LWSSOConfigurationException as soon as a combination breaks one of
 * its rules. Crypto getters try the validation context config first and fall back to the creation
 * one, while handler-specific getters log a warning and return null, false or 0 when their handler
 * is absent.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.AuthenticationPoint;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CookieCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.FromLWSSO2PluginType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.HandlerType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.IdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InBasicAuthentication;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InClientCertificate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InLwssoAutoCreate;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiIdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.InUiLwsso;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.IntegrationCaseConversionType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreTypeSaml2;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationRefType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOFrameworkMode;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOPluginType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LwssoConfig;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.ReverseProxyType;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * represents a LWSSO configuration file.
 */
public class LWSSOConfigurationParserImpl implements
        LWSSOConfigurationInternalReader {

    /**
     * Shared by every instance. Errors are logged here just before each
     * LWSSOConfigurationException is thrown.
     */
    private static final Log logger = LogFactory
            .getLog(LWSSOConfigurationParserImpl.class);

    /**
     * Copied from the enable element's framework flag. It stays false when the enable element is
     * absent, and it is passed into each LWSSOContextConfig the constructor builds.
     */
    private boolean enabled = false;

    /**
     * Explicit cookie creation flag from the enable element. Together with the auto flag below it
     * decides whether a creation source must exist.
     */
    private boolean enabledCookieCreation = false;

    /**
     * SAML2 support flag from the enable element. It is left false when that element is missing.
     */
    private boolean enabledSAML2Support;

    /**
     * Auto cookie creation flag. When true, the handler chain must either start with the LWSSO
     * handler or contain an LWSSOAutoCreate handler.
     */
    private boolean enabledAutoCookieCreation;

    /**
     * Built only from the LWSSO validation handler's settings. The crypto and domain getters read
     * it before falling back to creationContextConfig.
     */
    private LWSSOContextConfig contextConfig = null;

    /**
     * Chosen by the constructor from the creation reference, the standalone creation element or
     * the auto-create handler's creation element, in that order. It stays null when none of these
     * is present.
     */
    private LWSSOContextConfig creationContextConfig = null;

    /**
     * Built only when the web UI creation element carries a SAML2 creation element. It is not
     * reset in the constructor, so it stays null otherwise.
     */
    private Saml2ContextConfig saml2ContextConfig;

    /**
     * Created from the IdM handler's IdentityManagement element while the handler chain is
     * scanned. The IdM getters delegate to it.
     */
    private IDMContextConfig idmContextConfig = null;

    /**
     * Web-service section of the configuration. It is the source for the REST and SOAP URL
     * patterns.
     */
    private LwssoConfig.WebService webService = null;

    /**
     * Web UI section of the configuration. When it is null, every web UI derived field keeps its
     * initial value.
     */
    private LwssoConfig.Webui webui = null;

    /**
     * Stays null when the role integration prefix is missing or an empty string, so callers never
     * see an empty prefix.
     */
    private String rolePrefix = null;

    /**
     * True only when the role integration from-plugin value is exactly the string "enabled".
     */
    private boolean takeRolesFromPlugin2LWSSO = false;

    /**
     * String form of the role integration from-LWSSO-to-plugin enum.
     */
    private String takeRolesFromLWSSO2Plugin = null;

    /**
     * String form of the role case conversion enum. It is null when role integration is absent.
     */
    private String roleCaseConversion = null;

    /**
     * Same rule as rolePrefix: null when the group prefix is missing or empty.
     */
    private String groupPrefix = null;

    /**
     * True only when the group integration from-plugin value is exactly the string "enabled".
     */
    private boolean takeGroupsFromPlugin2LWSSO = false;

    /**
     * String form of the group integration from-LWSSO-to-plugin enum.
     */
    private String takeGroupsFromLWSSO2Plugin = null;

    /**
     * String form of the group case conversion enum. It is null when group integration is absent.
     */
    private String groupCaseConversion = null;

    /**
     * Defaults to the string form of Constants.LWSSOWEBUITokenType.NONE. The cookie creation type
     * in the enable element replaces it when that element is present.
     */
    private String cookieCreationTokenType = null;

    /**
     * One compiled pattern per configured inbound REST URL, in configuration order. It stays null
     * when the inbound REST section is absent.
     */
    private Pattern[] restURLs = null;

    /**
     * One compiled pattern per configured inbound SOAP URL, in configuration order. It stays null
     * when the inbound SOAP section is absent.
     */
    private Pattern[] soapURLs = null;

    /**
     * The URL list taken as is from the web UI protected domains element. It is null when that
     * element is absent.
     */
    private List<URLsType.Url> protectedDomains = null;

    /**
     * Root of the parsed configuration. The reverse proxy getters read through it rather than
     * through webui.
     */
    private LwssoConfig lwssoConfig = null;

    /**
     * String form of the plugin type enum. It is null when there is no plugin section.
     */
    private String lwssoPluginType = null;

    /**
     * Plugin flag, false unless a plugin section sets it.
     */
    private boolean enforceSessionCreation = false;
    
    /**
     * Plugin flag, false unless a plugin section sets it.
     */
    private boolean performSessionFixation = false;
    
    /**
     * The enable element. Null means every enable flag keeps its default.
     */
    private LwssoConfig.EnableLWSSO enableLWSSO = null;

    /**
     * Validation settings of the single InUiLwsso handler in the chain. They are the source for
     * both contextConfig and a creation reference.
     */
    private LWSSOValidationType lwssoValidation = null;

    /**
     * Creation reference element. It reuses lwssoValidation and therefore requires it.
     */
    private LWSSOCreationRefType lwssoCreationRef = null;

    /**
     * SAML2 creation element. The SAML2 creation getters read it directly.
     */
    private Saml2CreationType saml2Creation = null;

    /**
     * The single InSaml2 handler from the chain. The SAML2 validation getters read it.
     */
    private InSaml2 inSaml2handler = null;

    /**
     * The single IdM handler from the chain.
     */
    private InUiIdentityManagement inIdentityManagementHandler = null;

    /**
     * Standalone creation element. It may not be combined with an LWSSO validation handler.
     */
    private LWSSOCreationType lwssoCreation = null;

    /**
     * Raw, untyped list of custom creation entries. It is only assigned when a creation element
     * exists.
     */
    private List customCreationConfiguration = null;

    /**
     * One entry per configured non-secure URL, duplicates included, in configuration order.
     */
    private List<PatternParameters> nonsecureURLPatterns = null;

    /**
     * Keyed by the non-secure URL text. Each value maps parameter name to parameter value, so
     * repeated URLs merge into one inner map.
     */
    private Map<String, Map<String, String>> nonsecureURLsMap = null;

    /**
     * One entry per configured logout URL, duplicates included, in configuration order.
     */
    private List<PatternParameters> logoutURLPatterns = null;

    /**
     * Keyed by the logout URL text, with parameter name to value maps that merge repeated URLs.
     */
    private Map<String, Map<String, String>> logoutURLsMap = null;

    /**
     * String form of the framework mode enum. It is passed into each LWSSOContextConfig and is
     * null when the enable element is absent.
     */
    private String mode = null;

    /**
     * The LWSSOAutoCreate handler. Its creation element is the last fallback for
     * creationContextConfig.
     */
    private InLwssoAutoCreate inLwssoAutoHandler = null;

    /**
     * The client certificate handler. Every user identifier getter reads it.
     */
    private InClientCertificate inClientCertificateHandler = null;

    /**
     * The ValidationPoint handler. The authentication point URL and server getters read it.
     */
    private ValidationPoint validationPointHandler = null;

    /**
     * The AuthenticationPoint handler. Only its enabled flag is exposed.
     */
    private AuthenticationPoint authenticationPointHandler = null;

    /**
     * Master settings copied from the enable element. They are left at their defaults when that
     * element is absent.
     */
    private String masterAuthenticationURL = null;

    private boolean isMaster = Boolean.FALSE;

    private String masterAuthenticationPsw = null;

    /**
     * Every recognised trusted host entry, in configuration order. The four lists below split the
     * same values by element name.
     */
    private ArrayList<String> trustedHosts = null;

    private ArrayList<String> trustedFQDNs = null;

    private ArrayList<String> trustedNetBiosNames = null;

    private ArrayList<String> trustedDNSDomains = null;

    private ArrayList<String> trustedIPs = null;

    /**
     * Value of the web UI login URL. It is null when the login URL or its url child is missing.
     */
    private String loginURL;

    /**
     * The single InUiLwsso handler. It backs isLwssoInboundHandlerEnabled.
     */
    private InUiLwsso lwssoHandler = null;

    private StringEncrypter encrypter = null;

    /**
     * getter function that returns IdmContextConfig object
     * 
     * @return IdmContextConfig object
     */
    public IDMContextConfig getIdmContextConfig() {
        // Null unless the validation chain held an IdM handler.
        return idmContextConfig;
    }

    /**
     * default constructor of LWSSO configuration parser.
     */
    private LWSSOConfigurationParserImpl() {
        // Only logs. Being private, it cannot be used from outside, so instances come from the
        // LwssoConfig constructor, which fills every field.
        if (logger.isDebugEnabled()) {
            logger.debug("LWSSOConfigurationParserImpl - default constructor; "
                    + "this is [" + this + "].");
        }
    }

    /**
     * constructor of LWSSO configuration parser.
     * 
     * @param lwssoConfig
     *            the lwssoConfiguration object from the configuration document.
     */
    public LWSSOConfigurationParserImpl(LwssoConfig lwssoConfig) {

        // set internal lwssoConfig object
        if (logger.isDebugEnabled()) {
            // Constructor steps run in a fixed order: enable flags, web UI, web services, plugin.
            // A check that throws stops construction, leaving no partly built instance for
            // callers.
            logger
                    .debug("LWSSOConfigurationParserImpl(LwssoConfig) - start constructor");
        }

        // Stored first so that getLwssoConfig, which the reverse proxy getters use while logging
        // near the end of the web UI block, already sees it.
        setLwssoConfig(lwssoConfig);

        // enableLWSSO logic
        enableLWSSO = lwssoConfig.getEnableLWSSO();

        // Defaults are set explicitly so that a missing enable element leaves the framework
        // disabled, both creation flags off, the token type NONE and the mode null.
        enabled = false;
        enabledCookieCreation = false;
        enabledAutoCookieCreation = false;
        cookieCreationTokenType = Constants.LWSSOWEBUITokenType.NONE.toString();
        enabledSAML2Support = false;
        mode = null;

        if (enableLWSSO != null) {
            enabled = enableLWSSO.isEnableLWSSOFramework();
            enabledCookieCreation = enableLWSSO.isEnableCookieCreation();
            enabledAutoCookieCreation = enableLWSSO
                    .isEnableAutoCookieCreation();
            CookieCreationType cookieCreationType = enableLWSSO
                    .getCookieCreationType();

            // Only the enum's string form is kept, so later code compares token types as strings.
            cookieCreationTokenType = cookieCreationType.value();
            enabledSAML2Support = enableLWSSO.isEnableSAML2Support();
            LWSSOFrameworkMode lwssoFrameworkMode = enableLWSSO.getMode();
            // The mode string is later passed into every LWSSOContextConfig built below.
            mode = lwssoFrameworkMode.value();

            // Master flag, URL and password come only from the enable element; without it the
            // password and URL stay null.
            isMaster = enableLWSSO.isIsMaster();
            masterAuthenticationURL = enableLWSSO.getMasterAuthenticationURL();
            masterAuthenticationPsw = enableLWSSO
                    .getMasterAuthenticationPsw();
        }
        logger.debug("enabled is [" + enabled + "]");
        logger.debug("enabledCookieCreation is [" + enabledCookieCreation
                + "]");
        logger.debug("enabledAutoCookieCreation is ["
                + enabledAutoCookieCreation + "]");
        logger.debug("cookieCreationTokenType is [" + cookieCreationTokenType
                + "]");
        logger.debug("enabledSAML2Support is [" + enabledSAML2Support + "]");
        logger.debug("isMaster is [" + isMaster + "]");

        // Guards cookie creation against a missing token type. The same test follows for auto
        // creation.
        if (enabledCookieCreation && cookieCreationTokenType == null) {
            String errorString = "Cookie creation is enabled, but "
                    + "cookieCreationTokenType is not defined.";
            logger.error(errorString);
            throw new LWSSOConfigurationException(errorString);
        }

        if (enabledAutoCookieCreation && cookieCreationTokenType == null) {
            String errorString = "Auto Cookie creation is enabled, but "
                    + "cookieCreationTokenType is not defined.";
            logger.error(errorString);
            throw new LWSSOConfigurationException(errorString);
        }

        // Everything up to the web-service section depends on this element. When it is null, none
        // of the handler, URL or host fields are touched.
        webui = lwssoConfig.getWebui();
        if (webui != null) {
            UIValidationType validation = webui.getValidation();
            if (validation != null) {
                /*
                 * we have to iterate over the list and find the fields that we
                 * are interested in.
                 */
                List handlerList = validation.getHandler();
                // An empty handler list is rejected, while an absent validation element skips the
                // chain scan altogether.
                if (handlerList.size() == 0) {
                    String errorString = "List of validation handlers can "
                            + "not be empty.";
                    logger.error(errorString);
                    throw new LWSSOConfigurationException(errorString);
                }
                // One flag per handler kind enforces at most one handler of each kind. A second
                // one throws at once.
                boolean lwssoHandlerExist = false;
                boolean idmHandlerExist = false;
                boolean baHandlerExist = false;
                boolean saml2HandlerExist = false;
                boolean autoCreateHandlerExist = false;
                boolean inClientCertificateHandlerExist = false;
                boolean validationPointHandlerExist = false;
                boolean authenticationPointHandlerExist = false;
                // Handler fields are cleared before the scan so that only handlers found in this
                // chain remain set.
                inSaml2handler = null;
                inIdentityManagementHandler = null;
                lwssoValidation = null;
                inLwssoAutoHandler = null;
                inClientCertificateHandler = null;
                validationPointHandler = null;
                authenticationPointHandler = null;
                int currentHandlerPosition = 0;
                // Stays -1 when the chain has no LWSSO handler. For example, [InUiLwsso, InSaml2]
                // gives 0 and [InSaml2, InUiLwsso] gives 1.
                int lwssoHandlerPossition = -1;
                // Each element is cast to HandlerType. The checks below are separate ifs rather
                // than else-ifs, so every instanceof test runs for each handler.
                for (Iterator iterator = handlerList.iterator(); iterator
                        .hasNext();) {
                    HandlerType handler = (HandlerType) iterator.next();
                    if (handler instanceof InUiLwsso) {
                        if (lwssoHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "LWSSO handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            // The position is recorded for the auto creation check after the loop.
                            lwssoHandlerPossition = currentHandlerPosition;
                            lwssoHandler = (InUiLwsso) handler;
                            // These validation settings later feed contextConfig and, through a
                            // creation reference, creationContextConfig.
                            lwssoValidation = lwssoHandler
                                    .getLWSSOValidation();
                            lwssoHandlerExist = true;
                        }
                    }

                    if (handler instanceof InSaml2) {
                        if (saml2HandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "SAML2 handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            // Only the handler is kept. The SAML2 validation getters read its
                            // nested validation element on demand.
                            inSaml2handler = (InSaml2) handler;
                            saml2HandlerExist = true;
                        }
                    }

                    if (handler instanceof InUiIdentityManagement) {
                        if (idmHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "IdM handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            idmHandlerExist = true;
                            inIdentityManagementHandler = (InUiIdentityManagement) handler;
                            IdentityManagement identityManagementType = inIdentityManagementHandler
                                    .getIdentityManagement();
                            // Unlike the other handlers, the IdM handler's settings are wrapped
                            // into a context config at once.
                            idmContextConfig = new IDMContextConfig(
                                    identityManagementType);
                        }
                    }

                    if (handler instanceof InBasicAuthentication) {
                        if (baHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "BasicAuthN handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            // A basic authentication handler is only counted for the duplicate
                            // check. No field keeps it.
                            baHandlerExist = true;
                        }
                    }

                    if (handler instanceof InLwssoAutoCreate) {
                        inLwssoAutoHandler = (InLwssoAutoCreate) handler;
                        if (autoCreateHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "LWSSOAutoCreate handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            autoCreateHandlerExist = true;
                        }
                    }

                    if (handler instanceof InClientCertificate) {
                        inClientCertificateHandler = (InClientCertificate) handler;
                        if (inClientCertificateHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "Client Certificate handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            inClientCertificateHandlerExist = true;
                        }
                    }

                    if (handler instanceof ValidationPoint) {
                        validationPointHandler = (ValidationPoint) handler;
                        if (validationPointHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "ValidationPoint handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            validationPointHandlerExist = true;
                        }
                    }

                    if (handler instanceof AuthenticationPoint) {
                        authenticationPointHandler = (AuthenticationPoint) handler;
                        if (authenticationPointHandlerExist) {
                            String errorString = "The UI validation "
                                    + "chain can not contain more than one "
                                    + "AuthenticationPoint handler.";
                            logger.error(errorString);
                            throw new LWSSOConfigurationException(
                                    errorString);
                        } else {
                            authenticationPointHandlerExist = true;
                        }
                    }

                    // Incremented for every element, recognised or not, so the position stays the
                    // true index in the chain.
                    currentHandlerPosition++;
                }

                // Auto creation needs either an auto-create handler or the LWSSO handler at index
                // 0. For example, [InSaml2, InUiLwsso] without an auto-create handler gives
                // position 1 and fails.
                if (enabledAutoCookieCreation) {
                    boolean autoCreateFunctionalityCondition = autoCreateHandlerExist
                            || lwssoHandlerPossition == 0;
                    if (!autoCreateFunctionalityCondition) {
                        String errorString = "Auto Cookie creation is enabled, but "
                                + "LWSSO handler is not first and LWSSOAutoCreate handler "
                                + "is not defined in the UI validation chain.";
                        logger.error(errorString);
                        throw new LWSSOConfigurationException(errorString);
                    }
                }

            }
            // Reset before a possible rebuild. It is only set when an LWSSO validation handler
            // supplied settings.
            contextConfig = null;
            if (lwssoValidation != null) {
                contextConfig = new LWSSOContextConfig(lwssoValidation,
                        enabled, mode);
            }

            // The auto-create handler relies on the validation settings, so it cannot appear
            // without the LWSSO handler's validation element.
            if (inLwssoAutoHandler != null && lwssoValidation == null) {
                String errorString = "LWSSO Validation configuration should "
                        + "be defined when LWSSOAutoCreate handler is defined.";
                logger.error(errorString);
                throw new LWSSOConfigurationException(errorString);
            }

            // Creation fields are cleared before being read from the optional creation element.
            lwssoCreationRef = null;
            creationContextConfig = null;
            saml2Creation = null;
            lwssoCreation = null;
            // A reference, a SAML2 creation element, a standalone creation element and a custom
            // list may all be read from the same creation element.
            if (webui.getCreation() != null) {
                lwssoCreationRef = webui.getCreation().getLWSSOCreationRef();
                saml2Creation = webui.getCreation().getSaml2Creation();
                lwssoCreation = webui.getCreation().getLWSSOCreation();
                customCreationConfiguration = webui.getCreation()
                        .getCustomCreation();
            }

            // When an LWSSO validation handler exists, creation must go through a reference, which
            // reuses the validation settings, instead of through a standalone element.
            if (lwssoValidation != null && lwssoCreation != null) {
                String errorString = "A LWSSO creation element can not be "
                        + "defined when LWSSO validation handler is used; "
                        + "Please define a LWSSO creation reference element";
                logger.error(errorString);
                throw new LWSSOConfigurationException(errorString);
            }

            // This runs before the creation settings are chosen. When cookie creation or auto
            // creation is requested but no creation source exists, the load fails here.
            if ((enabledCookieCreation || enabledAutoCookieCreation)
                    && lwssoCreationRef == null && lwssoCreation == null
                    && inLwssoAutoHandler == null) {
                String errorString = "Auto Cookie creation is enabled, "
                        + "but a LWSSO creation element is not defined "
                        + "and an auto create handler is not defined";
                logger.error(errorString);
                throw new LWSSOConfigurationException(errorString);
            }

            // Creation settings are chosen in a fixed order. A creation reference comes first: it
            // reuses the validation settings and adds its own expiration period and HttpOnly flag.
            // A standalone LWSSO creation element comes next, then the creation element inside the
            // LWSSOAutoCreate handler. If none of these exists there are no creation settings,
            // which only a configuration with cookie creation disabled may leave out.
            if (lwssoCreationRef != null) {
                // This check runs even when cookie creation is disabled, so a reference without
                // validation settings always fails.
                if (lwssoValidation == null) {
                    String errorString = "The LWSSO creation element is "
                            + "defined, but LWSSO validation handler is missed";
                    logger.error(errorString);
                    throw new LWSSOConfigurationException(errorString);
                }
                // The reference supplies only the expiration period and the HttpOnly flag. Every
                // other setting comes from the validation element.
                creationContextConfig = new LWSSOContextConfig(lwssoValidation,
                        enabled, lwssoCreationRef.getExpirationPeriod(), mode,
                        lwssoCreationRef.isUseHTTPOnly());
            } else if (lwssoCreation != null) {
                // The standalone element carries its own full settings. The check above guarantees
                // that no validation handler exists here.
                creationContextConfig = new LWSSOContextConfig(lwssoCreation,
                        enabled, mode);
            } else {
                if (inLwssoAutoHandler != null
                        && inLwssoAutoHandler.getLWSSOCreation() != null) {
                    // Fallback to the auto-create handler's own creation element. It is reached
                    // only when neither a reference nor a standalone element exists.
                    creationContextConfig = new LWSSOContextConfig(
                            inLwssoAutoHandler.getLWSSOCreation(), enabled, mode);
                } else {
                    logger.debug("Creation configuration not defined "
                            + "nor in LWSSO neither in LWSSOAutoCreate handler.");
                }
            }

            if (saml2Creation != null) {
                // The SAML2 context config is independent of the LWSSO creation choice above.
                saml2ContextConfig = new Saml2ContextConfig(saml2Creation);
            }
            // login URL
            loginURL = null;
            // Both the login URL element and its url child must exist; otherwise loginURL stays
            // null.
            boolean isLoginURLExist = webui.getLoginURL() != null
                    && webui.getLoginURL().getUrl() != null;
            if (isLoginURLExist) {
                final URLType.Url url = webui.getLoginURL().getUrl();
                loginURL = url.getValue();
                logger.debug("loginURL [" + loginURL + "].");
            } else {
                logger.debug("loginURL is [null]");
            }
            // logoutURL
            logoutURLPatterns = null;
            logoutURLsMap = null;
            if (webui.getLogoutURLs() != null) {
                // put pattern parameters into the list and the map
                final List<URLsType.Url> logoutURLs = webui.getLogoutURLs()
                        .getUrl();
                // For example, the entries ("/out.*", a, 1) and ("/out.*", b, 2) give the map
                // {"/out.*": {a=1, b=2}} and two list entries. A repeated URL and parameter name
                // keeps the later value in the map but both entries in the list.
                logoutURLsMap = new HashMap<String, Map<String, String>>();
                logoutURLPatterns = new ArrayList<PatternParameters>();
                for (final URLsType.Url urlType : logoutURLs) {
                    String logoutUrl = urlType.getValue();
                    String parameterName = urlType.getParameterName();
                    String parameterValue = urlType.getParameterValue();
                    Map<String, String> logoutUrlMap = logoutURLsMap
                            .get(logoutUrl);
                    if (logoutUrlMap == null) {
                        logoutUrlMap = new HashMap<String, String>();
                    }
                    logoutUrlMap.put(parameterName, parameterValue);
                    logoutURLsMap.put(logoutUrl, logoutUrlMap);
                    // An invalid regular expression makes Pattern.compile throw
                    // PatternSyntaxException, which aborts the constructor.
                    Pattern pattern = Pattern.compile(logoutUrl);
                    PatternParameters patternParameter = new PatternParameters(
                            pattern, parameterName, parameterValue);
                    logoutURLPatterns.add(patternParameter);
                    if (logger.isDebugEnabled()) {
                        logger.debug("logoutURLs: value [" + logoutUrl
                                + "] ParameterName [" + parameterName
                                + "] ParameterValue [" + parameterValue + "].");
                    }
                }
            } else {
                logger.debug("logoutURLs is [null]");
            }

            // (non-secure URLs)
            nonsecureURLPatterns = null;
            nonsecureURLsMap = null;
            if (webui.getNonsecureURLs() != null) {
                // put pattern parameters into the list and the map
                final List<URLsType.Url> nonsecureURLs = webui
                        .getNonsecureURLs().getUrl();
                // Built the same way as the logout URLs: the map merges parameters per URL text,
                // and the list keeps one compiled pattern per entry.
                nonsecureURLsMap = new HashMap<String, Map<String, String>>();
                nonsecureURLPatterns = new ArrayList<PatternParameters>();
                for (final URLsType.Url urlType : nonsecureURLs) {
                    String nonsecureUrl = urlType.getValue();
                    String parameterName = urlType.getParameterName();
                    String parameterValue = urlType.getParameterValue();
                    Map<String, String> nonsecureUrlMap = nonsecureURLsMap
                            .get(nonsecureUrl);
                    if (nonsecureUrlMap == null) {
                        nonsecureUrlMap = new HashMap<String, String>();
                    }
                    nonsecureUrlMap.put(parameterName, parameterValue);
                    nonsecureURLsMap.put(nonsecureUrl, nonsecureUrlMap);
                    // The raw URL text is compiled as a regular expression, so regex
                    // metacharacters in it keep their regex meaning.
                    Pattern pattern = Pattern.compile(nonsecureUrl);
                    PatternParameters patternParameter = new PatternParameters(
                            pattern, parameterName, parameterValue);
                    nonsecureURLPatterns.add(patternParameter);
                    if (logger.isDebugEnabled()) {
                        logger.debug("nonsecureURLs: value [" + nonsecureUrl
                                + "] ParameterName [" + parameterName
                                + "] ParameterValue [" + parameterValue + "].");
                    }
                }
            } else {
                logger.debug("nonsecureURLPatterns is [null]");
            }
            // protected domains
            protectedDomains = null;
            if (webui.getProtectedDomains() != null) {
                // The configuration's own list is kept, so getProtectedDomainURLs hands out this
                // same list.
                protectedDomains = webui.getProtectedDomains().getUrl();
                if (logger.isDebugEnabled()) {
                    for (final URLsType.Url urlType : protectedDomains) {
                        logger.debug("protectedDomains ["
                                + urlType.getValue() + "].");
                    }
                }
            } else {
                logger.debug("protectedDomains is [null]");
            }
            // multi-domain
            trustedHosts = null;
            trustedFQDNs = null;
            trustedNetBiosNames = null;
            trustedDNSDomains = null;
            trustedIPs = null;
            // All three levels, multi-domain, trusted hosts and the hosts list, must exist;
            // otherwise all five host lists stay null.
            boolean trustedHostsExists = webui.getMultiDomain() != null
                    && webui.getMultiDomain().getTrustedHosts() != null
                    && webui.getMultiDomain().getTrustedHosts().getHosts() != null;
            if (trustedHostsExists) {
                // All five lists are created together, so the four specific ones are empty, not
                // null, whenever trustedHosts exists.
                trustedHosts = new ArrayList<String>();
                trustedFQDNs = new ArrayList<String>();
                trustedNetBiosNames = new ArrayList<String>();
                trustedDNSDomains = new ArrayList<String>();
                trustedIPs = new ArrayList<String>();
                final List<JAXBElement<String>> hostsList = webui
                        .getMultiDomain().getTrustedHosts().getHosts();
                // The element's local name decides the bucket. For example, a DNSDomain value a
                // and an FQDN value b give trustedHosts [a, b], DNS domains [a] and FQDNs [b].
                // Unrecognised names are skipped.
                for (final JAXBElement<String> jaxbElement : hostsList) {
                    final QName qName = jaxbElement.getName();
                    final String name = qName.getLocalPart();
                    String trustedHost = null;
                    if (name.equals("DNSDomain")) {
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedDNSDomains.add(trustedHost);
                    } else if (name.equals("FQDN")) {
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedFQDNs.add(trustedHost);
                    } else if (name.equals("NetBiosName")) {
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedNetBiosNames.add(trustedHost);
                    } else if (name.equals("IP")) {
                        trustedHost = jaxbElement.getValue();
                        trustedHosts.add(trustedHost);
                        trustedIPs.add(trustedHost);
                    }
                }
                if (logger.isDebugEnabled()) {
                    for (String host : trustedHosts) {
                        logger.debug("trustedHost [" + host + "].");
                    }
                    for (String host : trustedDNSDomains) {
                        logger.debug("trustedDNSDomain [" + host + "].");
                    }
                    for (String host : trustedFQDNs) {
                        logger.debug("trustedFQDN [" + host + "].");
                    }
                    for (String host : trustedNetBiosNames) {
                        logger.debug("trustedNetBiosName [" + host + "].");
                    }
                    for (String host : trustedIPs) {
                        logger.debug("trustedIP [" + host + "].");
                    }
                }
            } else {
                logger.debug("trustedHosts is [null]");
            }
            // The reverse proxy is only read here for logging. The getters read it from
            // lwssoConfig every time they are called.
            logger.debug("isReverseProxyEnabled is ["
                    + isReverseProxyEnabled() + "]");
            if (isReverseProxyEnabled()) {
                logger.debug("fullServerURL is [" + getFullServerURL() + "]");
                String[] reverseProxyIPs = getReverseProxyIPs();
                if (reverseProxyIPs != null) {
                    for (int i = 0; i < reverseProxyIPs.length; i++) {
                        logger.debug("reverseProxyIP[" + i + "] is ["
                                + reverseProxyIPs[i] + "]");
                    }
                }
            }

        }
        // web-service
        webService = lwssoConfig.getWebService();

        restURLs = null;
        // The inbound section and its REST list must both exist; otherwise restURLs stays null.
        if (webService != null && webService.getInbound() != null
                && webService.getInbound().getRestURLs() != null) {
            final List<URLsType.Url> restRestURLsConfiguration = webService
                    .getInbound().getRestURLs().getUrl();
            // The array is sized to the list, and i fills it in list order. An empty list gives an
            // empty array, not null.
            restURLs = new Pattern[restRestURLsConfiguration.size()];
            int i = 0;
            for (final URLsType.Url urlType : restRestURLsConfiguration) {
                Pattern pattern = Pattern.compile(urlType.getValue());
                restURLs[i++] = pattern;
            }

            // The index is reset because i already equals the array length after the fill loop.
            if (logger.isDebugEnabled()) {
                i = 0;
                for (final URLsType.Url urlType : restRestURLsConfiguration) {
                    logger.debug("restURLs[" + i++ + "] is ["
                            + urlType.getValue() + "].");
                }
            }
        } else {
            logger.debug("restURLs is [null]");
        }

        soapURLs = null;
        // Same rules as for the REST URLs, applied to the inbound SOAP list.
        if (webService != null && webService.getInbound() != null
                && webService.getInbound().getSoapURLs() != null) {
            final List<URLsType.Url> restSoapURLsConfiguration = webService
                    .getInbound().getSoapURLs().getUrl();
            soapURLs = new Pattern[restSoapURLsConfiguration.size()];
            int i = 0;
            for (final URLsType.Url urlType : restSoapURLsConfiguration) {
                Pattern pattern = Pattern.compile(urlType.getValue());
                soapURLs[i++] = pattern;
            }

            if (logger.isDebugEnabled()) {
                i = 0;
                for (final URLsType.Url urlType : restSoapURLsConfiguration) {
                    logger.debug("soapURLs[" + i++ + "] is ["
                            + urlType.getValue() + "].");
                }
            }
        } else {
            logger.debug("soapURLs is [null]");
        }

        // lwsso plugin configuration
        if (lwssoConfig.getLwssoPlugin() != null) {
            LwssoConfig.LwssoPlugin pluginConfiguration = lwssoConfig
                    .getLwssoPlugin();

            LWSSOPluginType pluginType = pluginConfiguration.getType();
            lwssoPluginType = pluginType.value();
            logger.debug("lwssoPluginType is [" + lwssoPluginType + "]");

            enforceSessionCreation = pluginConfiguration
                    .isEnforceSessionCreation();
            logger.debug("enforceSessionCreation is [" + enforceSessionCreation
                    + "]");

            performSessionFixation = pluginConfiguration
                    .isPerformSessionFixation();
            logger.debug("performSessionFixation is ["
                    + performSessionFixation + "]");

            if (pluginConfiguration.getRoleIntegration() != null) {
                // Null and empty prefixes are treated alike and leave rolePrefix null.
                if (pluginConfiguration.getRoleIntegration().getRolePrefix() != null
                        && !pluginConfiguration.getRoleIntegration()
                                .getRolePrefix().equals("")) {
                    rolePrefix = pluginConfiguration.getRoleIntegration()
                            .getRolePrefix();
                }
                logger.debug("rolePrefix is [" + rolePrefix + "]");

                final String takeRolesFromPlugin2LWSSOString = pluginConfiguration
                        .getRoleIntegration().getFromPlugin2LWSSO().value();
                // Any value other than exactly "enabled" makes this false.
                takeRolesFromPlugin2LWSSO = takeRolesFromPlugin2LWSSOString
                        .equals("enabled");
                logger.debug("takeRolesFromPlugin2LWSSO is ["
                        + takeRolesFromPlugin2LWSSO + "]");

                FromLWSSO2PluginType fromLWSSO2PluginType = pluginConfiguration
                        .getRoleIntegration().getFromLWSSO2Plugin();
                takeRolesFromLWSSO2Plugin = fromLWSSO2PluginType.value();
                logger.debug("takeRolesFromLWSSO2Plugin is ["
                        + takeRolesFromLWSSO2Plugin + "]");

                // The case conversion is kept only when present, as the enum's string form.
                if (pluginConfiguration.getRoleIntegration()
                        .getCaseConversion() != null
                        && !pluginConfiguration.getRoleIntegration()
                                .getCaseConversion().equals("")) {
                    IntegrationCaseConversionType integrationCaseConversionType = pluginConfiguration
                            .getRoleIntegration().getCaseConversion();
                    roleCaseConversion = integrationCaseConversionType.value();
                }
                logger.debug("caseConversion is [" + roleCaseConversion + "]");
            }

            if (pluginConfiguration.getGroupIntegration() != null) {
                // Same rules as role integration, applied to groups: an empty prefix leaves null,
                // and only "enabled" turns the plugin-to-LWSSO flag on.
                if (pluginConfiguration.getGroupIntegration().getGroupPrefix() != null
                        && !pluginConfiguration.getGroupIntegration()
                                .getGroupPrefix().equals("")) {
                    groupPrefix = pluginConfiguration.getGroupIntegration()
                            .getGroupPrefix();
                }
                logger.debug("groupPrefix is [" + groupPrefix + "]");

                final String takeGroupsFromPlugin2LWSSOString = pluginConfiguration
                        .getGroupIntegration().getFromPlugin2LWSSO().value();
                // Any value other than exactly "enabled" makes this false.
                takeGroupsFromPlugin2LWSSO = takeGroupsFromPlugin2LWSSOString
                        .equals("enabled");
                logger.debug("takeGroupsFromPlugin2LWSSO is ["
                        + takeGroupsFromPlugin2LWSSO + "]");

                FromLWSSO2PluginType fromLWSSO2PluginType = pluginConfiguration
                        .getGroupIntegration().getFromLWSSO2Plugin();
                takeGroupsFromLWSSO2Plugin = fromLWSSO2PluginType.value();
                logger.debug("takeGroupsFromLWSSO2Plugin is ["
                        + takeGroupsFromLWSSO2Plugin + "]");

                // The group case conversion is kept only when present, as the enum's string form.
                if (pluginConfiguration.getGroupIntegration()
                        .getCaseConversion() != null
                        && !pluginConfiguration.getGroupIntegration()
                                .getCaseConversion().equals("")) {
                    IntegrationCaseConversionType integrationCaseConversionType = pluginConfiguration
                            .getGroupIntegration().getCaseConversion();
                    groupCaseConversion = integrationCaseConversionType.value();
                }
                logger.debug("caseConversion is [" + groupCaseConversion + "]");
            }
        }

        if (logger.isDebugEnabled()) {
            logger
                    .debug("LWSSOConfigurationParserImpl(LwssoConfig) - end constructor");
        }
    }

    /**
     * get the LWSSO context configuration.
     * 
     * @return the LWSSO context configuration.
     */
    public LWSSOContextConfig getLWSSOContextConfig() {
        // Null when the chain had no LWSSO validation handler.
        return contextConfig;
    }

    /**
     * get the cookie creation type.
     * 
     * @return the cookie creation type.
     */
    public String getCookieCreationTokenType() {
        // The string form of NONE unless the enable element set a type.
        return cookieCreationTokenType;
    }

    /**
     * determines whether the framework is enabled.
     * 
     * @return true if the framework is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * the list of the protected domains' URL items.
     * 
     * @return list of the protected domain URL items.
     */
    public List<URLsType.Url> getProtectedDomainURLs() {
        // Returns the field itself, which is the configuration's own list. It is null when no
        // protected domains element exists.
        return protectedDomains;
    }

    /**
     * @return the webui section.
     */
    public LwssoConfig.Webui getWebuiConfig() {
        // The raw web UI element, so callers can read parts this class does not expose.
        return webui;
    }

    /**
     * @return the LWSSO plugin type.
     */
    public String getLWSSOPluginType() {
        return lwssoPluginType;
    }

    /**
     * @return the enforce session creation setting.
     */
    public boolean isEnforceSessionCreation() {
        return enforceSessionCreation;
    }

    /**
     * @return the role prefix.
     */
    public String getRolePrefix() {
        // Null when no prefix was configured or the prefix was empty.
        return rolePrefix;
    }

    /**
     * @return true if takeRolesFromPlugin2LWSSO.
     */
    public boolean isTakeRolesFromPlugin2LWSSO() {
        return takeRolesFromPlugin2LWSSO;
    }

    /**
     * @return takeRolesFromLWSSO2Plugin.
     */
    public String getTakeRolesFromLWSSO2Plugin() {
        // Null when the plugin section or its role integration is absent.
        return takeRolesFromLWSSO2Plugin;
    }

    /**
     * @return roleCaseConversion.
     */
    public String getRoleCaseConversion() {
        // Null when the plugin section or its role integration is absent.
        return roleCaseConversion;
    }

    /**
     * @return groupPrefix.
     */
    public String getGroupPrefix() {
        // Null when no prefix was configured or the prefix was empty.
        return groupPrefix;
    }

    /**
     * @return true if takeGroupsFromPlugin2LWSSO.
     */
    public boolean isTakeGroupsFromPlugin2LWSSO() {
        return takeGroupsFromPlugin2LWSSO;
    }

    /**
     * @return takeGroupsFromLWSSO2Plugin.
     */
    public String getTakeGroupsFromLWSSO2Plugin() {
        // Null when the plugin section or its group integration is absent.
        return takeGroupsFromLWSSO2Plugin;
    }

    /**
     * @return groupCaseConversion.
     */
    public String getGroupCaseConversion() {
        // Null when the plugin section or its group integration is absent.
        return groupCaseConversion;
    }

    public LwssoConfig getLwssoConfig() {
        // Also used internally by the reverse proxy getters.
        return lwssoConfig;
    }

    private void setLwssoConfig(LwssoConfig lwssoConfig) {
        // Called only from the public constructor.
        this.lwssoConfig = lwssoConfig;
    }

    public String getDomain() {
        // The validation settings win over the creation settings. When both exist, the validation
        // domain is returned. When neither exists, the result is null and a warning is logged.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getDomain();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getDomain();
        } else {
            logger.warn("Can not execute getDomain. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public boolean isEnabledCookieCreation() {
        // Only the explicit flag; isEnabledAutoCookieCreation reports the auto flag separately.
        return enabledCookieCreation;
    }

    public String getLWSSOMode() {
        // Null when the enable element was absent.
        return mode;
    }

    public String[] getProtectedDomains() {
        // Returns the URL values in configuration order. It is null when no protected domains
        // element exists, and an empty array for an empty list.
        String[] ret = null;
        if (protectedDomains != null) {
            ret = new String[protectedDomains.size()];
            for (int i = 0; i < protectedDomains.size(); i++) {
                URLsType.Url urlType = protectedDomains.get(i);
                ret[i] = urlType.getValue();
            }
        }
        return ret;
    }

    public int getExpirationPeriod() {
        // Read only from the creation settings, with no fallback to validation. Without creation
        // settings it returns 0 and logs a warning.
        int ret = 0;
        if (creationContextConfig != null) {
            ret = creationContextConfig.getExpirationPeriod();
        } else {
            logger.warn("Can not execute getExpirationPeriod. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public boolean isSecureHTTPCookie() {
        // Read only from the creation settings. It is false when none were chosen.
        boolean ret = false;
        if (creationContextConfig != null) {
            ret = creationContextConfig.isSecureHTTPCookie();
        } else {
            logger.warn("Can not execute isSecureHTTPCookie. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getInitString() {
        // Validation settings first, creation settings second, null with a warning when neither
        // exists.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getInitString();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getInitString();
        } else {
            logger.warn("Can not execute getInitString. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public boolean isReverseProxyEnabled() {
        // Follows the chain from the root each call. False when any link is missing, otherwise the
        // reverse proxy element's own enabled flag.
        boolean ret = false;
        if (getLwssoConfig() != null
                && getLwssoConfig().getWebui() != null
                && getLwssoConfig().getWebui().getReverseProxy() != null) {
            ReverseProxyType reverseProxy = getLwssoConfig().getWebui()
                    .getReverseProxy();
            ret = reverseProxy.isEnabled();
        }
        return ret;
    }

    public String getFullServerURL() {
        // Normalises the configured URL to end with exactly one slash. For example, "h\" becomes
        // "h" and then "h/", "h/" stays as is and "h" becomes "h/".
        String ret = null;

        ReverseProxyType reverseProxy = null;
        if (getLwssoConfig() != null
                && getLwssoConfig().getWebui() != null
                && getLwssoConfig().getWebui().getReverseProxy() != null) {
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        if (reverseProxy != null) {
            ret = reverseProxy.getFullServerURL();
            // Only the last character is removed: a value ending in a backslash loses that one
            // backslash before the slash is appended.
            if (ret.endsWith("\\")) {
                ret = ret.substring(0, ret.lastIndexOf("\\"));
            }
            // Appending only when missing avoids a double slash for URLs that already end with
            // one.
            if (!ret.endsWith("/")) {
                ret = ret + "/";
            }
        } else {
            logger.warn("Can not return FullServerURL since ReverseProxy "
                    + "is not defined in the configuration.");
        }
        return ret;
    }

    public String[] getReverseProxyIPs() {
        // Returns the IP values in configuration order. It is null when there is no reverse proxy
        // or no IP list.
        String[] ret = null;

        ReverseProxyType reverseProxy = null;
        if (getLwssoConfig() != null
                && getLwssoConfig().getWebui() != null
                && getLwssoConfig().getWebui().getReverseProxy() != null) {
            reverseProxy = getLwssoConfig().getWebui().getReverseProxy();
        }
        if (reverseProxy != null) {

            URLsType allURLs = reverseProxy.getReverseProxyIPs();
            if (allURLs != null) {
                // The inner null check covers an IP element whose url list is missing.
                List<URLsType.Url> reverseProxyIPs = allURLs.getUrl();
                if (reverseProxyIPs != null) {
                    ret = new String[reverseProxyIPs.size()];
                    for (int i = 0; i < reverseProxyIPs.size(); i++) {
                        URLsType.Url urlType = reverseProxyIPs.get(i);
                        ret[i] = urlType.getValue();
                    }
                }
            }
        } else {
            logger.warn("Can not return FullServerURL since ReverseProxy "
                    + "is not defined in the configuration.");
        }
        return ret;
    }

    public Pattern[] getRestURLs() {
        // Returns the internal array itself. Null when the inbound REST section is absent.
        return restURLs;
    }

    public Pattern[] getSoapURLs() {
        // Returns the internal array itself. Null when the inbound SOAP section is absent.
        return soapURLs;
    }

    public LWSSOContextConfig getCreationContextConfig() {
        // The creation settings chosen by the constructor, or null when no creation source
        // existed.
        return creationContextConfig;
    }

    public Saml2ContextConfig getSaml2ContextConfig() {
        // Null unless a SAML2 creation element was configured.
        return saml2ContextConfig;
    }

    public List getCustomCreationConfiguration() {
        // Raw list from the creation element. It is null when no creation element existed.
        return customCreationConfiguration;
    }

    public boolean isEnabledSAML2Support() {
        // False when the enable element was absent.
        return enabledSAML2Support;
    }

    public PatternParameters[] getNonsecureURLPatterns() {
        // Null when no non-secure URLs were configured. Otherwise toArray fills a new array sized
        // to the list, empty when the list is empty.
        PatternParameters[] ret = null;
        if (nonsecureURLPatterns != null) {
            ret = new PatternParameters[0];
            ret = nonsecureURLPatterns.toArray(ret);
        }
        return ret;
    }

    public PatternParameters[] getLogoutURLPatterns() {
        // Same null versus empty rule as the non-secure patterns, applied to the logout patterns.
        PatternParameters[] ret = null;
        if (logoutURLPatterns != null) {
            ret = new PatternParameters[0];
            ret = logoutURLPatterns.toArray(ret);
        }
        return ret;
    }

    public boolean isEnabledAutoCookieCreation() {
        // False when the enable element was absent.
        return enabledAutoCookieCreation;
    }

    public int getSaml2CreationExpirationPeriod() {
        // All SAML2 creation getters return 0, null or false with a warning when no SAML2 creation
        // element exists.
        int ret = 0;
        if (saml2Creation != null) {
            ret = saml2Creation
                    .getExpirationPeriod();
        } else {
            logger.warn("Can not getSaml2CreationExpirationPeriod "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationGroupAttributeName() {
        String ret = null;
        if (saml2Creation != null) {
            ret = saml2Creation
                    .getGroupAttributeName();
        } else {
            logger.warn("Can not getSaml2CreationGroupAttributeName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationKeyStoreFileName() {
        String ret = null;
        if (saml2Creation != null) {
            // The key store values come from the nested key store element of the SAML2 creation
            // element.
            ret = saml2Creation.getKeyStore()
                    .getKeyStoreFileName();
        } else {
            logger.warn("Can not getSaml2CreationKeyStoreFileName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationKeyStorePassword() {
        String ret = null;
        if (saml2Creation != null) {
            ret = saml2Creation.getKeyStore()
                    .getKeyStorePassword();
        } else {
            logger.warn("Can not getSaml2CreationKeyStorePassword "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationKeyStoreType() {
        String ret = null;
        if (saml2Creation != null) {
            KeyStoreTypeSaml2 keyStoreTypeSaml2 = saml2Creation
                    .getKeyStore().getKeyStoreType();
            // Returns the string form of the key store type enum.
            ret = keyStoreTypeSaml2.value();
        } else {
            logger.warn("Can not getSaml2CreationKeyStoreType "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationPrivateKeyAlias() {
        String ret = null;
        if (saml2Creation != null) {
            ret = saml2Creation.getPrivateKeyAlias();
        } else {
            logger.warn("Can not getSaml2CreationPrivateKeyAlias "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationPrivateKeyPassword() {
        String ret = null;
        if (saml2Creation != null) {
            ret = saml2Creation.getPrivateKeyPassword();
        } else {
            logger.warn("Can not getSaml2CreationPrivateKeyPassword "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationRoleAttributeName() {
        String ret = null;
        if (saml2Creation != null) {
            ret = saml2Creation
                    .getRoleAttributeName();
        } else {
            logger.warn("Can not getSaml2CreationRoleAttributeName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2CreationSignatureAlgorithm() {
        String ret = null;
        if (saml2Creation != null) {
            Saml2SignatureAlgorithmType saml2SignatureAlgorithmType = saml2Creation
                    .getSignatureAlgorithm();
            // Returns the string form of the signature algorithm enum.
            ret = saml2SignatureAlgorithmType.value();
        } else {
            logger.warn("Can not getSaml2CreationSignatureAlgorithm "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationGroupAttributeName() {
        // The SAML2 validation getters need both the InSaml2 handler and its validation element.
        // Missing either gives null or false with a warning.
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .getGroupAttributeName();
        } else {
            logger.warn("Can not getSaml2ValidationGroupAttributeName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationKeyStoreFileName() {
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            // Read from the key store element nested in the handler's validation element.
            ret = inSaml2handler.getSaml2Validation()
                    .getKeyStore().getKeyStoreFileName();
        } else {
            logger.warn("Can not getSaml2ValidationKeyStoreFileName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationKeyStorePassword() {
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .getKeyStore().getKeyStorePassword();
        } else {
            logger.warn("Can not getSaml2ValidationKeyStorePassword "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationKeyStoreType() {
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            KeyStoreTypeSaml2 keyStoreTypeSaml2 = inSaml2handler
                    .getSaml2Validation().getKeyStore().getKeyStoreType();
            // Returns the string form of the validation key store type enum.
            ret = keyStoreTypeSaml2.value();
        } else {
            logger.warn("Can not getSaml2ValidationKeyStoreType "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationPublicKeyAlias() {
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .getPublicKeyAlias();
        } else {
            logger.warn("Can not getSaml2ValidationPublicKeyAlias "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getSaml2ValidationRoleAttributeName() {
        String ret = null;
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .getRoleAttributeName();
        } else {
            logger.warn("Can not getSaml2ValidationRoleAttributeName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2CreationLookForKeyStoreInClasspath() {
        // False without a SAML2 creation element. Otherwise the flag comes from its key store
        // element.
        boolean ret = false;
        if (saml2Creation != null) {
            ret = saml2Creation.getKeyStore()
                    .isLookForKeyStoreInClasspath();
        } else {
            logger.warn("Can not execute isSaml2CreationLookForKeyStoreInClasspath "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2CreationUseGZIPCompression() {
        // False without a SAML2 creation element.
        boolean ret = false;
        if (saml2Creation != null) {
            ret = saml2Creation
                    .isUseGZIPCompression();
        } else {
            logger.warn("Can not execute isSaml2CreationUseGZIPCompression "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2ValidationLookForKeyStoreInClasspath() {
        boolean ret = false;
        // False unless both the handler and its validation element exist.
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .getKeyStore().isLookForKeyStoreInClasspath();
        } else {
            logger.warn("Can not execute isSaml2ValidationLookForKeyStoreInClasspath "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2ValidationUseGZIPCompression() {
        boolean ret = false;
        // False unless both the handler and its validation element exist.
        if (inSaml2handler != null
                && inSaml2handler.getSaml2Validation() != null) {
            ret = inSaml2handler.getSaml2Validation()
                    .isUseGZIPCompression();
        } else {
            logger.warn("Can not execute isSaml2ValidationUseGZIPCompression "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isSaml2InboundHandlerEnabled() {
        boolean ret = false;
        // Only needs the handler itself, not its validation element.
        if (inSaml2handler != null) {
            ret = inSaml2handler.isEnabled();
        } else {
            logger.warn("Can not execute isSaml2InboundHandlerEnabled "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmCookieName() {
        // All IdM getters delegate to idmContextConfig and return null with a warning when the
        // chain had no IdM handler.
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmCookieName();
        } else {
            logger.warn("Can not getIdMCookieName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmGroupsHeaderName() {
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmGroupsHeaderName();
        } else {
            logger.warn("Can not getIdmGroupHeaderName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmGroupsSeparator() {
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmGroupsSeparator();
        } else {
            logger.warn("Can not getIdmGroupSeparator "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public Map<String, String> getIdmPersonalizationFields() {
        Map<String, String> ret = null;
        // Delegates to idmContextConfig and returns its map; null with a warning when there was no
        // IdM handler.
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmPersonalizationFields();
        } else {
            logger.warn("Can not getIdMPersonalizationFieldHeaders "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmRolesHeaderName() {
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmRolesHeaderName();
        } else {
            logger.warn("Can not getIdMRolesHeaderName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmRolesSeparator() {
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmRolesSeparator();
        } else {
            logger.warn("Can not getIdMRolesSeparator "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getIdmUserNameHeaderName() {
        String ret = null;
        if (idmContextConfig != null) {
            ret = idmContextConfig.getIdmUserNameHeaderName();
        } else {
            logger.warn("Can not getIdMUserNameHeaderName "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public boolean isIdmInboundHandlerEnabled() {
        // False when the chain had no IdM handler, otherwise that handler's own enabled flag.
        boolean ret = false;
        if (inIdentityManagementHandler != null) {
            ret = inIdentityManagementHandler.isEnabled();
        } else {
            logger.warn("Can not execute isIdmInboundHandlerEnabled "
                    + "since one of containig element is missing.");
        }
        return ret;
    }

    public String getLoginURL() {
        // Null when the web UI had no usable login URL.
        return loginURL;
    }

    public String[] getMultiDomainTrustedHosts() {
        // Null when no trusted hosts were configured. Otherwise a new array of every recognised
        // host in configuration order.
        String[] ret = null;
        if (trustedHosts != null) {
            ret = new String[0];
            ret = trustedHosts.toArray(ret);
        }
        return ret;
    }

    public String[] getMultiDomainTrustedDNSDomains() {
        // Null in the same case as trustedHosts, but an empty array when hosts exist without any
        // DNSDomain entry.
        String[] ret = null;
        if (trustedDNSDomains != null) {
            ret = new String[0];
            ret = trustedDNSDomains.toArray(ret);
        }
        return ret;
    }

    public String[] getMultiDomainTrustedFQDNs() {
        // Null in the same case as trustedHosts, but an empty array when hosts exist without any
        // FQDN entry.
        String[] ret = null;
        if (trustedFQDNs != null) {
            ret = new String[0];
            ret = trustedFQDNs.toArray(ret);
        }
        return ret;
    }

    public String[] getMultiDomainTrustedIPs() {
        // Null in the same case as trustedHosts, but an empty array when hosts exist without any
        // IP entry.
        String[] ret = null;
        if (trustedIPs != null) {
            ret = new String[0];
            ret = trustedIPs.toArray(ret);
        }
        return ret;
    }

    public String[] getMultiDomainTrustedNetBiosNames() {
        // Null in the same case as trustedHosts, but an empty array when hosts exist without any
        // NetBiosName entry.
        String[] ret = null;
        if (trustedNetBiosNames != null) {
            ret = new String[0];
            ret = trustedNetBiosNames.toArray(ret);
        }
        return ret;
    }

    public Map<String, Map<String, String>> getLogoutURLs() {
        // Returns the map field itself, keyed by URL text, with one parameter map per URL. Null
        // when no logout URLs were configured.
        return logoutURLsMap;
    }

    public Map<String, Map<String, String>> getNonsecureURLs() {
        // Returns the map field itself, keyed by URL text. Null when no non-secure URLs were
        // configured.
        return nonsecureURLsMap;
    }

    public String getCryptoSource() {
        // Like every crypto getter below, it reads the validation settings first and falls back to
        // the creation settings, so a chain with an LWSSO handler always uses the validation
        // values.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getCryptoSource();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getCryptoSource();
        } else {
            logger.warn("Can not execute getCryptoSource. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getJceProviderName() {
        // Validation settings first, creation settings second, null with a warning when neither
        // exists.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getJceProviderName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getJceProviderName();
        } else {
            logger.warn("Can not execute getJceProviderName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getJcePbeAlgorithmName() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getJcePbeAlgorithmName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getJcePbeAlgorithmName();
        } else {
            logger.warn("Can not execute getJcePbeAlgorithmName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getCheckIntegrity() {
        // The integrity setting is returned as a string, as delegated, with the same
        // validation-first order.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getCheckIntegrity();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getCheckIntegrity();
        } else {
            logger.warn("Can not execute getCheckIntegrity. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getJcePbeMacAlgorithmName() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getJcePbeMacAlgorithmName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getJcePbeMacAlgorithmName();
        } else {
            logger.warn("Can not execute getJcePbeMacAlgorithmName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public boolean isDirectKeyEncoded() {
        // False when neither the validation nor the creation settings exist.
        boolean ret = false;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().isDirectKeyEncoded();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().isDirectKeyEncoded();
        } else {
            logger.warn("Can not execute isDirectKeyEncoded. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getDirectKeyEncoding() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getDirectKeyEncoding();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getDirectKeyEncoding();
        } else {
            logger.warn("Can not execute getDirectKeyEncoding. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getUserIdentifierRetrieveFieldPart() {
        // All client certificate getters return null or false with a warning when the chain had no
        // client certificate handler.
        String ret = null;
        if (inClientCertificateHandler != null) {
            ret = inClientCertificateHandler
                    .getUserIdentifierRetrieveFieldPart();
        } else {
            logger.warn("Can not getUserIdentifierRetrieveAttribute, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getUserIdentifierRetrieveMode() {
        String ret = null;
        if (inClientCertificateHandler != null) {
            UserIdentifierRetrieveModeType userIdentifierRetrieveModeType = inClientCertificateHandler
                    .getUserIdentifierRetrieveMode();
            // Returns the string form of the retrieve mode enum.
            ret = userIdentifierRetrieveModeType.value();
        } else {
            logger.warn("Can not getUserIdentifierRetrieveMode, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getRequestAttributeName() {
        String ret = null;
        if (inClientCertificateHandler != null) {
            ret = inClientCertificateHandler.getRequestAttributeName();
        } else {
            logger.warn("Can not getRequestAttributeName, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getUserIdentifierRetrieveField() {
        String ret = null;
        if (inClientCertificateHandler != null) {
            UserIdentifierRetrieveFieldType userIdentifierRetrieveFieldType = inClientCertificateHandler
                    .getUserIdentifierRetrieveField();
            // Returns the string form of the retrieve field enum.
            ret = userIdentifierRetrieveFieldType.value();
        } else {
            logger.warn("Can not getUserIdentifierRetrieveField, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getLoginNameResolvingClass() {
        String ret = null;
        if (inClientCertificateHandler != null) {
            // Returns the configured class name as a string; this getter does not load the class.
            ret = inClientCertificateHandler.getLoginNameResolvingClass();
        } else {
            logger.warn("Can not getLoginNameResolvingClass, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public boolean isEnabledLoginNameResolving() {
        boolean ret = false;
        if (inClientCertificateHandler != null) {
            // False without the handler.
            ret = inClientCertificateHandler.isEnabledLoginNameResolving();
        } else {
            logger.warn("Can not execute isUserNameResolvingEnabled, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public boolean isClientCertificateInboundHandlerEnabled() {
        boolean ret = false;
        if (inClientCertificateHandler != null) {
            // False without the handler, otherwise the handler's own enabled flag.
            ret = inClientCertificateHandler.isEnabled();
        } else {
            logger.warn("Can not execute isClientCertificateInboundHandlerEnabled, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getAlgorithmPaddingName() {
        // Validation settings first, creation settings second, null with a warning when neither
        // exists.
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getAlgorithmPaddingName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getAlgorithmPaddingName();
        } else {
            logger.warn("Can not execute getAlgorithmPaddingName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getCipherType() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getCipherType();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getCipherType();
        } else {
            logger.warn("Can not execute getCipherType. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getEncodingMode() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getEncodingMode();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getEncodingMode();
        } else {
            logger.warn("Can not execute getEncodingMode. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getEngineName() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getEngineName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getEngineName();
        } else {
            logger.warn("Can not execute getEngineName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public int getKeySize() {
        // Returns 0 when neither the validation nor the creation settings exist, so callers cannot
        // tell a missing key size from a configured 0.
        int ret = 0;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getKeySize();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getKeySize();
        } else {
            logger.warn("Can not execute getKeySize. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getMacAlgorithmName() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getMacAlgorithmName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getMacAlgorithmName();
        } else {
            logger.warn("Can not execute getMacAlgorithmName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public int getMacKeySize() {
        // Returns 0 when neither the validation nor the creation settings exist.
        int ret = 0;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getMacKeySize();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getMacKeySize();
        } else {
            logger.warn("Can not execute getMacKeySize. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public int getMacPbeCount() {
        // Returns 0 when neither the validation nor the creation settings exist.
        int ret = 0;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getMacPbeCount();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getMacPbeCount();
        } else {
            logger.warn("Can not execute getMacPbeCount. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getMacType() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getMacType();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getMacType();
        } else {
            logger.warn("Can not execute getMacType. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getPaddingModeName() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getPaddingModeName();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getPaddingModeName();
        } else {
            logger.warn("Can not execute getPaddingModeName. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public int getPbeCount() {
        // Returns 0 when neither the validation nor the creation settings exist.
        int ret = 0;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getPbeCount();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getPbeCount();
        } else {
            logger.warn("Can not execute getPbeCount. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getPbeDigestAlgorithm() {
        String ret = null;
        if (getLWSSOContextConfig() != null) {
            ret = getLWSSOContextConfig().getPbeDigestAlgorithm();
        } else if (getCreationContextConfig() != null) {
            ret = getCreationContextConfig().getPbeDigestAlgorithm();
        } else {
            logger.warn("Can not execute getPbeDigestAlgorithm. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public boolean isLwssoInboundHandlerEnabled() {
        // False when the chain had no InUiLwsso handler, otherwise that handler's enabled flag.
        boolean ret = false;
        if (lwssoHandler != null) {
            ret = lwssoHandler.isEnabled();
        } else {
            logger.warn("Can not execute isLwssoInboundHandlerEnabled. One of "
                    + "containig element is missing.");
        }
        return ret;
    }

    public String getAuthenicationPointServer() {
        // The ValidationPoint getters return null or false with a warning when no ValidationPoint
        // handler was in the chain.
        String ret = null;
        if (validationPointHandler != null) {
            ret = validationPointHandler.getAuthenicationPointServer();
        } else {
            logger.warn("Can not getAuthenicationPointServer, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getAuthenicationPointURL() {
        String ret = null;
        if (validationPointHandler != null) {
            ret = validationPointHandler.getAuthenicationPointURL();
        } else {
            logger.warn("Can not getAuthenicationPointURL, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public String getValidationPointID() {
        String ret = null;
        if (validationPointHandler != null) {
            ret = validationPointHandler.getValidationPointID();
        } else {
            logger.warn("Can not getValidationPointID, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public boolean isValidationPointHandlerEnabled() {
        // False without the handler.
        boolean ret = false;
        if (validationPointHandler != null) {
            ret = validationPointHandler.isEnabled();
        } else {
            logger.warn("Can not execute isValidationPointHandlerEnabled, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public boolean isAuthenticationPointBesideValidationPoint() {
        // Also read from the ValidationPoint handler, so it is false when that handler is absent
        // even if an AuthenticationPoint handler exists.
        boolean ret = false;
        if (validationPointHandler != null) {
            ret = validationPointHandler
                    .isAuthenticationPointBesideValidationPoint();
        } else {
            logger
                    .warn("Can not execute isValidationPointHandlerEnabled, since the handler is missing.");
        }
        return ret;
    }

    public boolean isAuthenticationPointHandlerEnabled() {
        // False when the chain had no AuthenticationPoint handler.
        boolean ret = false;
        if (authenticationPointHandler != null) {
            ret = authenticationPointHandler.isEnabled();
        } else {
            logger.warn("Can not execute isAuthenticationPointHandlerEnabled, "
                    + "since the handler is missing.");
        }
        return ret;
    }

    public boolean isMaster() {
        // False unless the enable element set it.
        return isMaster;
    }

    /**
     * Returns true if the instance should perform session fixation.
     * @return true if the instance should perform session fixation.
     */
    public boolean isPerformSessionFixation() {
        // False unless a plugin section set it.
        return performSessionFixation;
    }

    public String getMasterAuthenticationURL() {
        // Null when the enable element was absent.
        return masterAuthenticationURL;
    }

    public String getMasterAuthenticationPsw() {
        // Returned exactly as read from the enable element. Null when that element was absent.
        return masterAuthenticationPsw;
    }

}
