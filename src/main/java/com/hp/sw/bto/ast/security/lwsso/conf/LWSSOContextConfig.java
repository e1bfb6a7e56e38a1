/*
 * Builds and holds the settings for an LWSSO token: cookie domain, expiry, cookie flags, keystore
 * settings for signing, and crypto and MAC settings. The main constructor copies each value from
 * the validated configuration into a field. Most values also go into one of three Properties maps
 * (sign, crypto, MAC), under the keys that the crypto factory reads. The constructor then picks
 * the init string, checks it, and, when the config is enabled, builds an encryptor, a decryptor
 * and an optional MAC through LWCryptoFactory. Most crypto and MAC setters keep the field and its
 * map entry in step, but they do not rebuild anything, so recreateCrypto must follow them.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.CheckIntegrityType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CipherType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoSourceType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.DirectKeyEncodingType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.EncodingModeType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.KeyStoreType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOCreationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.LWSSOValidationType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.SignType;
import com.hp.sw.bto.ast.security.context.LWSSOInternalUtils;
import com.hp.sw.bto.ast.security.lwcrypto.LWCrypto;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoFactory;
import com.hp.sw.bto.ast.security.lwcrypto.LWMAC;
import com.hp.sw.bto.ast.security.lwsso.Constants;

import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * default configuration for LWSSO.
 */
public class LWSSOContextConfig extends BasicContextConfig implements LWSSOTokenConfigurationModifier, LWSSOTokenConfigurationReader {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -5824749740815616890L;
	
	/**
	 * One static logger shared by all instances; several debug lines use it without an
	 * isDebugEnabled guard.
	 */
	private static final Log logger = LogFactory.getLog(LWSSOContextConfig.class);
	
	//LWSSO configuration.
	private String domain = null;
	/**
	 * Set either from an LWSSOCreationType in the three-argument constructor or by the
	 * five-argument constructor's parameter. The parameter is assigned after delegation, so it
	 * wins over the configured value.
	 */
	private int expirationPeriod = 0;
	/**
	 * Only the six-argument constructor, the copy constructor and setSecureHTTPCookie assign this;
	 * the other constructors leave it false.
	 */
	private boolean isSecureHTTPCookie;
	
	/**
	 * Signing settings read from the optional sign section; each one is also mirrored into
	 * signProperties when it is non-empty.
	 */
	private String providerName = null;
	private String keyStoreTypeName = null;
	private String keystoreName = null;
	private String certificateDefaultAliasName = null;
	private String privateKeyDefaultAliasName = null;
	private String keyStorePath = null;
	private String keyStorePassword = null;
	private String privateKeyPassword = null;
	private boolean lookForKeyStoreInClasspath = false;
	private String algorithmName = null;
	/**
	 * Holds only the non-empty sign values plus the classpath flag, which is always present; it
	 * stays empty when there is no sign section.
	 */
	private Properties signProperties = null;
	
	/**
	 * Keys under which the sign values are stored in signProperties.
	 */
	public static String KEY_STORE_TYPE = "KEY_STORE_TYPE";
	public static String KEY_STORE_NAME = "KEY_STORE_NAME";
	public static String KEY_STORE_PATH = "KEY_STORE_PATH";
	public static String PRIVATE_KEY_DEFAULT_ALIAS_NAME = "PRIVATE_KEY_DEFAULT_ALIAS_NAME";
	public static String CERTIFICATE_DEFAULT_ALIAS_NAME = "CERTIFICATE_DEFAULT_ALIAS_NAME";
	public static String PRIVATE_KEY_PASSWORD = "PRIVATE_KEY_PASSWORD";
	public static String LOOK_KEY_STORE_IN_CLASSPATH = "LOOK_KEY_STORE_IN_CLASSPATH";
	public static String PROVIDER_NAME = "PROVIDER_NAME";
	public static String KEY_STORE_PASSWORD = "KEY_STORE_PASSWORD";
	public static String ALGORITHM_NAME = "ALGORITHM_NAME";
	
	/**
	 * Instance init string that is passed to every LWCryptoFactory call; the static field below,
	 * when non-empty, takes precedence over the configured value at construction time.
	 */
	private transient String initString = null;
	/**
	 * Process-wide override set through setInitString; it is read only by the main constructor, so
	 * it affects instances built afterwards and leaves existing ones unchanged.
	 */
	private static transient String initialInitString = null;
	/**
	 * Both constructors that do the work set this to true first, so the checks in
	 * setInitStringAndRecreateCrypto and recreateCrypto pass on every constructed instance.
	 */
	private boolean initialized;
	
	/**
	 * Crypto parameters for generatePBECipher. Several keys differ from the field names:
	 * jceProvider, jcePBECryptoAlgorithm.
	 */
	private Properties cryptoProperties = null;
		
	//Encryption objects.
	private transient LWCrypto encryptor;
	/**
	 * Both ciphers are rebuilt by createCrypto and stay null while the config is disabled or the
	 * init string is null.
	 */
	private transient LWCrypto decryptor;
		
	/**
	 * Compared with Constants.LWSSOMode.DEBUG only in checkInitString, where it decides whether
	 * the init string itself is written to the debug log.
	 */
	private String mode = null;

	private boolean useHTTPOnly;

	/**
	 * The value "jce" turns on the algorithm-name checks in checkIsAlgorithNameEmpty. The value is
	 * stored in both cryptoProperties and macProperties.
	 */
	private String cryptoSource;	
	private String jceProviderName;	
	private String jcePbeAlgorithmName;
	private String pbeDigestAlgorithm;
		
	/**
	 * MAC parameters for generateMAC. They use the keys macType, macHashName, macKeySize,
	 * macPbeCount, pbeMacAlgorithm and a shared cryptoSource.
	 */
	private Properties macProperties = null;
	private String jcePbeMacAlgorithmName;
	
	//Hash object.
	private transient LWMAC mac;

	/**
	 * Stored in no map. createCrypto skips building the MAC only when the value equals "disabled".
	 */
	private String checkIntegrity = null;
	
	/**
	 * When true, both JCE algorithm-name checks are skipped whatever the cryptoSource is.
	 */
	private boolean directKeyEncoded;
	private String directKeyEncoding;
	private String cipherType;
	private String encodingMode;
	private String engineName;
	private int keySize;
	private String paddingModeName;
	private int pbeCount;
	private String algorithmPaddingName;
	private int macKeySize;
	private int macPbeCount;
	private String macType;
	private String macAlgorithmName;
	/**
	 * Own copy of the enabled state. isEnabled returns this field, so it, not the superclass flag,
	 * decides whether crypto is built.
	 */
	private boolean enabled;
	
	/**
	 * Builds config.
	 * 
	 * @param lwssoType validated data.
	 * @param enabled whether this configuration will be enabled.
	 * @param expirationPeriod expirationPeriod of the lwsso token.
	 * @param mode LWSSO mode.
	 * @param useHTTPOnly indicates whether the cookie container should set the HTTPOnly attribute.
	 * @param isSecureHTTPCookie indicates whether the cookie container should set the secure flag.
	 * 
	 */	
	public LWSSOContextConfig(
			LWSSOValidationType lwssoType,
			boolean enabled,
			int expirationPeriod,
			String mode,
			boolean useHTTPOnly,
			boolean isSecureHTTPCookie
			){
		// The five-argument constructor, and through it the main one, runs first, so the crypto
		// objects already exist when the secure flag is set. The flag does not affect them.
		this(lwssoType, enabled, expirationPeriod, mode, useHTTPOnly);
		if (logger.isDebugEnabled()) {
			logger.debug("LWSSOContextConfig(LWSSOValidationType, boolean, int) - start");
		}
		this.isSecureHTTPCookie = isSecureHTTPCookie;
		logger.debug("isSecureHTTPCookie is ["+isSecureHTTPCookie+"]");

	}
	
	/**
	 * Builds config.
	 * 
	 * @param lwssoType validated data.
	 * @param enabled whether this configuration will be enabled.
	 * @param expirationPeriod expirationPeriod of the lwsso token.
	 * @param mode LWSSO mode.
	 * @param useHTTPOnly indicates whether the cookie container should set the HTTPOnly attribute.
	 * 
	 */	
	public LWSSOContextConfig(
			LWSSOValidationType lwssoType,
			boolean enabled,
			int expirationPeriod,
			String mode,
			boolean useHTTPOnly
			){
		// Runs after the main constructor, so for an LWSSOCreationType the expiry and HTTPOnly
		// values it read are replaced by these parameters.
		this(lwssoType, enabled, mode);
		if (logger.isDebugEnabled()) {
			logger.debug("LWSSOContextConfig(LWSSOValidationType, boolean, int) - start");
		}
		this.expirationPeriod = expirationPeriod;
		logger.debug("expirationPeriod is [" + expirationPeriod + "]");
		this.useHTTPOnly = useHTTPOnly;
		logger.debug("useHTTPOnly is [" + useHTTPOnly + "]");
	}
	
	/**
	 * Builds config.
	 * 
	 * @param lwssoType validated data.
	 * @param enabled whether this configuration will be enabled.
	 * @param mode LWSSO mode.
	 * 
	 */
	public LWSSOContextConfig(
			LWSSOValidationType lwssoType,
			boolean enabled,
			String mode){
		if (logger.isDebugEnabled()) {
			logger.debug("LWSSOContextConfig(LWSSOValidationType, boolean) - start [" + this + "].");
		}
		// Set before anything can throw, so a later recreate call on this instance rebuilds
		// crypto.
		initialized = true;
		domain = lwssoType.getDomain();
		logger.debug("domain is [" + domain + "]");
		this.mode = mode;
		logger.debug("mode is [" + mode + "]");
		signProperties = new Properties();
		SignType signConfiguration = lwssoType.getSign();
		// The sign section is optional. When it is present, getKeyStoreType() is dereferenced
		// directly, so the section must carry a keystore type.
		if(signConfiguration != null ) {
			KeyStoreType keyStoreType = signConfiguration.getKeyStoreType();
			keyStoreTypeName = keyStoreType.value();
			signProperties.put(KEY_STORE_TYPE, keyStoreTypeName);
			logger.debug("keyStoreTypeName is [" + keyStoreTypeName + "]");
			keystoreName = signConfiguration.getKeystoreName();
			// Empty values are left out because Properties rejects null values, and because a
			// missing key is how consumers see "not configured".
			if (!LWSSOInternalUtils.isStringEmpty(keystoreName)) {
				signProperties.put(KEY_STORE_NAME, keystoreName);
			}
			logger.debug("keystoreName is [" + keystoreName + "]");
			keyStorePath = signConfiguration.getKeyStorePath();
			if (!LWSSOInternalUtils.isStringEmpty(keyStorePath)) {
				signProperties.put(KEY_STORE_PATH, keyStorePath);
			}
			logger.debug("keyStorePath is [" + keyStorePath + "]");
			privateKeyDefaultAliasName = signConfiguration.getPrivateKeyDefaultAliasName();
			if (!LWSSOInternalUtils.isStringEmpty(privateKeyDefaultAliasName)) {
				signProperties.put(PRIVATE_KEY_DEFAULT_ALIAS_NAME, privateKeyDefaultAliasName);
			}
			logger.debug("privateKeyDefaultAliasName is [" + privateKeyDefaultAliasName + "]");
			certificateDefaultAliasName = signConfiguration.getCertificateDefaultAliasName();
			if (!LWSSOInternalUtils.isStringEmpty(certificateDefaultAliasName)) {
				signProperties.put(CERTIFICATE_DEFAULT_ALIAS_NAME, certificateDefaultAliasName);
			}
			logger.debug("certificateDefaultAliasName is [" + certificateDefaultAliasName + "]");
			privateKeyPassword = signConfiguration.getPrivateKeyPassword();
			if (!LWSSOInternalUtils.isStringEmpty(privateKeyPassword)) {
				signProperties.put(PRIVATE_KEY_PASSWORD, privateKeyPassword);
			}
			// Passwords are logged only as "empty" or "set", never by value.
			logger.debug("privateKeyPassword is " + (LWSSOInternalUtils.isStringEmpty(privateKeyPassword) ? "empty" : "set"));
			lookForKeyStoreInClasspath = signConfiguration.isLookForKeyStoreInClasspath();
			// Always stored, as the string "true" or "false", even when false.
			signProperties.put(LOOK_KEY_STORE_IN_CLASSPATH, String.valueOf(lookForKeyStoreInClasspath));
			logger.debug("lookForKeyStoreInClasspath is [" + lookForKeyStoreInClasspath + "]");
			providerName = signConfiguration.getProviderName();
			if (!LWSSOInternalUtils.isStringEmpty(providerName)) {
				signProperties.put(PROVIDER_NAME, providerName);
			}
			logger.debug("providerName is [" + providerName + "]");
			keyStorePassword = signConfiguration.getKeyStorePassword();
			if (!LWSSOInternalUtils.isStringEmpty(keyStorePassword)) {
				signProperties.put(KEY_STORE_PASSWORD, keyStorePassword);
			}
			logger.debug("keyStorePassword is " + (LWSSOInternalUtils.isStringEmpty(keyStorePassword) ? "empty" : "set"));
			algorithmName = signConfiguration.getAlgorithmName();
			if (!LWSSOInternalUtils.isStringEmpty(algorithmName)) {
				signProperties.put(ALGORITHM_NAME, algorithmName);
			}
			logger.debug("algorithmName is [" + algorithmName + "]");
		}
		
		cryptoProperties = new Properties();
		CryptoType cryptoConfiguration = lwssoType.getCrypto();
		// The crypto section and its source, cipher type, encoding mode, direct-key encoding and
		// check-integrity values are each dereferenced without a null check, so all must be
		// present.
		CryptoSourceType cryptoSourceType = cryptoConfiguration.getCryptoSource();
		cryptoSource = cryptoSourceType.value();
		cryptoProperties.put("cryptoSource", cryptoSource);
		logger.debug("cryptoSource is [" + cryptoSource + "]");
		CipherType cipherTypeConf = cryptoConfiguration.getCipherType();
		cipherType = cipherTypeConf.value();
		if (!LWSSOInternalUtils.isStringEmpty(cipherType)) {
			cryptoProperties.put("cipherType", cipherType);
		}
		logger.debug("cipherType is [" + cipherType + "]");
		engineName = cryptoConfiguration.getEngineName();
		if (!LWSSOInternalUtils.isStringEmpty(engineName)) {
			cryptoProperties.put("engineName", engineName);
		}
		logger.debug("engineName is [" + engineName + "]");
		paddingModeName = cryptoConfiguration.getPaddingModeName();
		if (!LWSSOInternalUtils.isStringEmpty(paddingModeName)) {
			cryptoProperties.put("paddingModeName", paddingModeName);
		}
		logger.debug("paddingModeName is [" + paddingModeName + "]");
		keySize = cryptoConfiguration.getKeySize();
		// Stored as a boxed Integer rather than a String. Properties.getProperty returns null for
		// non-String values, so readers must use get. The same holds for directKeyEncoded,
		// pbeCount and the MAC sizes.
		cryptoProperties.put("keySize", keySize);
		logger.debug("keySize is [" + keySize + "]");
		EncodingModeType encodingModeType = cryptoConfiguration.getEncodingMode();
		encodingMode = encodingModeType.value();
		if (!LWSSOInternalUtils.isStringEmpty(encodingMode)) {
			cryptoProperties.put("encodingMode", encodingMode);
		}
		logger.debug("encodingMode is [" + encodingMode + "]");
		directKeyEncoded = cryptoConfiguration.isDirectKeyEncoded();
		cryptoProperties.put("directKeyEncoded", directKeyEncoded);
		logger.debug("directKeyEncoded is [" + directKeyEncoded + "]");
		DirectKeyEncodingType directKeyEncodingType = cryptoConfiguration.getDirectKeyEncoding();
		directKeyEncoding = directKeyEncodingType.value();
		if (!LWSSOInternalUtils.isStringEmpty(directKeyEncoding)) {
			cryptoProperties.put("directKeyEncoding", directKeyEncoding);
		}
		logger.debug("directKeyEncoding is [" + directKeyEncoding + "]");
		jceProviderName = cryptoConfiguration.getJceProviderName();
		if (!LWSSOInternalUtils.isStringEmpty(jceProviderName)) {
			// Stored under "jceProvider", not under the field name; the setter uses the same key.
			cryptoProperties.put("jceProvider", jceProviderName);
		}
		logger.debug("jceProviderName is [" + jceProviderName + "]");
		jcePbeAlgorithmName = cryptoConfiguration.getJcePbeAlgorithmName();
		if (!LWSSOInternalUtils.isStringEmpty(jcePbeAlgorithmName)) {
			cryptoProperties.put("jcePBECryptoAlgorithm", jcePbeAlgorithmName);
		}
		logger.debug("jcePbeAlgorithmName is [" + jcePbeAlgorithmName + "]");
		pbeDigestAlgorithm = cryptoConfiguration.getPbeDigestAlgorithm();
		if (!LWSSOInternalUtils.isStringEmpty(pbeDigestAlgorithm)) {
			cryptoProperties.put("pbeDigestAlgorithm", pbeDigestAlgorithm);
		}
		logger.debug("pbeDigestAlgorithm is [" + pbeDigestAlgorithm + "]");
		pbeCount = cryptoConfiguration.getPbeCount();
		cryptoProperties.put("pbeCount", pbeCount);
		logger.debug("pbeCount is [" + pbeCount + "]");
		algorithmPaddingName = cryptoConfiguration.getAlgorithmPaddingName();
		if (!LWSSOInternalUtils.isStringEmpty(algorithmPaddingName)) {
			cryptoProperties.put("algorithmPaddingName", algorithmPaddingName);
		}
		logger.debug("algorithmPaddingName is [" + algorithmPaddingName + "]");

		CheckIntegrityType checkIntegrityType = cryptoConfiguration.getCheckIntegrity();
		// Only this field keeps the value; createCrypto compares it with "disabled" to decide on
		// the MAC.
		checkIntegrity = checkIntegrityType.value();
		logger.debug("checkIntegrity is [" + checkIntegrity + "]");
		
		macProperties = new Properties();
		// The MAC map carries the same crypto source as the cipher map, and setCryptoSource
		// updates both.
		macProperties.put("cryptoSource", cryptoSource);
		macType = cryptoConfiguration.getMacType();
		if (!LWSSOInternalUtils.isStringEmpty(macType)) {
			macProperties.put("macType", macType);
		}
		logger.debug("macType is [" + macType + "]");
		macAlgorithmName = cryptoConfiguration.getMacAlgorithmName();
		if (!LWSSOInternalUtils.isStringEmpty(macAlgorithmName)) {
			macProperties.put("macHashName", macAlgorithmName);
		}
		logger.debug("macAlgorithmName is [" + macAlgorithmName + "]");
		macKeySize = cryptoConfiguration.getMacKeySize();
		macProperties.put("macKeySize", macKeySize);
		logger.debug("macKeySize is [" + macKeySize + "]");
		macPbeCount = cryptoConfiguration.getMacPbeCount();
		macProperties.put("macPbeCount", macPbeCount);
		logger.debug("macPbeCount is [" + macPbeCount + "]");
		jcePbeMacAlgorithmName= cryptoConfiguration.getJcePbeMacAlgorithmName();			
		if (!LWSSOInternalUtils.isStringEmpty(jcePbeMacAlgorithmName)) {
			macProperties.put("pbeMacAlgorithm", jcePbeMacAlgorithmName);
		}
		logger.debug("jcePbeMacAlgorithmName is [" + jcePbeMacAlgorithmName + "]");

		// A non-empty static override wins. For example, after setInitString("abc...") every later
		// construction uses that string and ignores the configured one, while null or "" falls
		// back to getInitString() of the configuration.
		if(initialInitString != null && !initialInitString.equals("")){
			initString = initialInitString; // explicitly set initString by user  
		} else {
			initString = cryptoConfiguration.getInitString();
		}
		this.enabled = enabled;
		// Checks run before createCrypto. The init-string check only logs warnings, while the
		// algorithm-name check throws LWSSOConfigurationException when enabled, so a bad JCE setup
		// fails before any cipher is requested.
		checkInitString(enabled);
		checkIsAlgorithNameEmpty(enabled);
		ManifestReader.readManifest();
		// When disabled, encryptor, decryptor and mac stay null.
		if(enabled){
			createCrypto();
		}
		// Only a creation configuration carries expiry and HTTPOnly. A validation-only one leaves
		// them at 0 and false unless a delegating constructor sets them.
		if (lwssoType instanceof LWSSOCreationType) {
			LWSSOCreationType creationType = (LWSSOCreationType) lwssoType;
			expirationPeriod = creationType.getExpirationPeriod();
			logger.debug("expirationPeriod is [" + expirationPeriod + "]");
			useHTTPOnly = creationType.isUseHTTPOnly();
			logger.debug("useHTTPOnly is [" + useHTTPOnly + "]");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("LWSSOContextConfig(LWSSOValidationType, boolean) - end [" + this + "].");
		}
	}
	
	/**
	 * Builds config from another config instance.
	 * 
	 * @param lwssoContextConfig validated data.
	 */
	public LWSSOContextConfig(LWSSOContextConfig lwssoContextConfig){
		// Copies domain, both crypto maps, the integrity mode, the init string, the enabled state
		// and the fields the checks read. It then repeats the check-and-build sequence of the main
		// constructor. The crypto parameters reach the new instance through the copied maps rather
		// than through their individual fields.
		this.initialized =true;
		this.domain = lwssoContextConfig.getDomain();
		
		//Build properties for crypto.
		cryptoProperties =  new Properties();
		// Entries are copied by reference into a new map, so later puts or removes on either map
		// do not affect the other.
		copyProperties(lwssoContextConfig.cryptoProperties, cryptoProperties);
		checkIntegrity = lwssoContextConfig.getCheckIntegrity();

		// Build properties for mac.
		macProperties = new Properties();
		copyProperties(lwssoContextConfig.macProperties, macProperties);

		// Build non-properties settings.
		this.initString = lwssoContextConfig.getInitString();
		// Copied before the checks because both checks and the build decision take this value.
		this.enabled = lwssoContextConfig.isEnabled();
		this.cryptoSource = lwssoContextConfig.getCryptoSource();
		this.jcePbeAlgorithmName = lwssoContextConfig.getJcePbeAlgorithmName();
		this.jcePbeMacAlgorithmName = lwssoContextConfig.getJcePbeMacAlgorithmName();
		this.directKeyEncoded = lwssoContextConfig.isDirectKeyEncoded();
		// Uses the source's init string as is; the static override is not consulted here.
		checkInitString(enabled);
		checkIsAlgorithNameEmpty(enabled);
		ManifestReader.readManifest();
		if(enabled){
			createCrypto();
		}
		// Cookie settings are copied after the crypto build because they play no part in it.
		this.expirationPeriod = lwssoContextConfig.getExpirationPeriod();
		this.isSecureHTTPCookie = lwssoContextConfig.isSecureHTTPCookie();
		this.useHTTPOnly = lwssoContextConfig.isUseHTTPOnly();		
	}

	
	
	
	/**
	 * Returns the live map, not a copy, so changes made through it are seen by this instance.
	 */
	public Properties getSignProperties() {
		return signProperties;
	}

	public void setSignProperties(Properties signProperties) {
		this.signProperties = signProperties;
	}

	public String getKeyStoreTypeName() {
		return keyStoreTypeName;
	}

	/**
	 * Sign setters change only their field; signProperties keeps the value read at construction.
	 */
	public void setKeyStoreTypeName(String keyStoreTypeName) {
		this.keyStoreTypeName = keyStoreTypeName;
	}

	public String getKeystoreName() {
		return keystoreName;
	}


	/**
	 * Reads keyStorePath. The matching setter's parameter is named keystoreName, but it writes the
	 * path field.
	 */
	public String getKeyPath() {
		return keyStorePath;
	}
	public void setKeyPath(String keystoreName) {
		this.keyStorePath = keystoreName;
	}


	public void setKeystoreName(String keystoreName) {
		this.keystoreName = keystoreName;
	}

	/** 
	 * @return the certificateDefaultAliasName
	 */
	public String getCertificateDefaultAliasName() {
		return certificateDefaultAliasName;
	}

	/** 
	 * @param certificateDefaultAliasName the certificateDefaultAliasName to set
	 */
	public void setCertificateDefaultAliasName(String certificateDefaultAliasName) {
		this.certificateDefaultAliasName = certificateDefaultAliasName;
	}

	public String getPrivateKeyDefaultAliasName() {
		return privateKeyDefaultAliasName;
	}

	public void setPrivateKeyDefaultAliasName(String privateKeyDefaultAliasName) {
		this.privateKeyDefaultAliasName = privateKeyDefaultAliasName;
	}


	public String getPrivateKeyPassword() {
		return privateKeyPassword;
	}

	public void setPrivateKeyPassword(String privateKeyPassword) {
		this.privateKeyPassword = privateKeyPassword;
	}

	public boolean isLookForKeyStoreInClasspath() {
		return lookForKeyStoreInClasspath;
	}

	public void setLookForKeyStoreInClasspath(boolean lookForKeyStoreInClasspath) {
		this.lookForKeyStoreInClasspath = lookForKeyStoreInClasspath;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getKeyStorePassword() {
		return keyStorePassword;
	}

	public void setKeyStorePassword(String keyStorePassword) {
		this.keyStorePassword = keyStorePassword;
	}

	public String getAlgorithmName() {
		return algorithmName;
	}

	public void setAlgorithmName(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	public boolean isUseHTTPOnly() {
		return useHTTPOnly;
	}
	
    public String getDomain() {
    	return domain;
	}

    public void setDomain(String domain) {
		if (logger.isDebugEnabled()) {
			logger.debug("setDomain(String) - [" + domain + "].");
		}
    	this.domain = domain;
	}

	public int getExpirationPeriod() {
		return expirationPeriod;
	}

	public void setExpirationPeriod(int expirationPeriod){
		if (logger.isDebugEnabled()) {
			logger.debug("setExpirationPeriod(int) - expirationPeriod [" + expirationPeriod + "].");
		}
		this.expirationPeriod = expirationPeriod;
	}
	
    /**
     * Null while the config is disabled, before a successful createCrypto, or when the init string
     * is null.
     */
    public LWCrypto getEncryptor() {
		return this.encryptor;
	}
	
    public LWCrypto getDecryptor() {
		return this.decryptor;
	}

	/**
	 * Static: it sets the override for all instances built afterwards and leaves existing
	 * instances unchanged; null or "" means no override.
	 */
	public static void setInitString(String initStringParam) {
		if (logger.isDebugEnabled()) {
			logger.debug("setInitString(String).");
		}
		initialInitString = initStringParam;
	}
	
	/**
	 * Always validates as if enabled, so an empty or short init string is warned about even for a
	 * disabled config. The rebuild then runs, because initialized is true on constructed
	 * instances.
	 */
	protected void setInitStringAndRecreateCrypto(String initStringParam) {
		if (logger.isDebugEnabled()) {
			logger.debug("setInitStringAndRecreateCrypto (String).");
		}
		this.initString = initStringParam;
		checkInitString(true);
		if (initialized){
			createCrypto();
		}
	}
	
	
	/**
	 * Never throws. An empty init string and a string shorter than
	 * Constants.INIT_STRING_MINIMAL_LENGHT only produce warnings, and the build still goes ahead
	 * with whatever is set.
	 */
	private void checkInitString(boolean enabled){
		if(enabled){
			if (LWSSOInternalUtils.isStringEmpty(initString)) {
				String errorString = "Can not configure: initString is empty.";
				logger.warn(errorString);
			} else {
				if( initString.length() < Constants.INIT_STRING_MINIMAL_LENGHT ){
					logger.warn("The length of the initString is lower than the required minimum length of [" + Constants.INIT_STRING_MINIMAL_LENGHT + "] characters.");
				}
				if (logger.isDebugEnabled() ) {
					// The init string itself is logged only when debug logging is on and mode
					// equals DEBUG; otherwise only its presence is logged.
					if(Constants.LWSSOMode.DEBUG.equals(mode)){
						logger.debug("initString is [" + initString + "].");
					} else {
						logger.debug("initString is not empty");
					}
				}
			}
		}
	}

	/**
	 * Example: cryptoSource "jce", directKeyEncoded false and jcePbeAlgorithmName "" throw the
	 * first error. The MAC-name check is reached only when the cipher name is present. Either
	 * error is raised only when enabled is true.
	 */
	private void checkIsAlgorithNameEmpty(boolean enabled){
		boolean isAlgorithNameEmptyInJCEMode = !isDirectKeyEncoded() &&
											   "jce".equals(cryptoSource) &&
											   LWSSOInternalUtils.isStringEmpty(jcePbeAlgorithmName);
		if(enabled && isAlgorithNameEmptyInJCEMode){
			String errorString = "Can not configure: jcePbeAlgorithmName is empty when cryptoSource is JCE.";
			logger.error(errorString);
			throw new LWSSOConfigurationException(errorString);
		}
		
		boolean isMacAlgorithNameEmptyInJCEMode = !isDirectKeyEncoded() &&
												  "jce".equals(cryptoSource) &&
												  LWSSOInternalUtils.isStringEmpty(jcePbeMacAlgorithmName);
		if(enabled && isMacAlgorithNameEmptyInJCEMode){
			String errorString = "Can not configure: jcePbeMacAlgorithmName is empty when cryptoSource is JCE.";
			logger.error(errorString);
			throw new LWSSOConfigurationException(errorString);
		}
	}
	
	public String getInitString(){
		return this.initString;
	}

	/**
	 * Clears all three objects first, so a null init string leaves none from an earlier build in
	 * place.
	 */
	private void createCrypto() {
		
		if (logger.isDebugEnabled()) {
			logger.debug("createCrypto(Properties) - start");
		}
		encryptor = null;
		decryptor = null;
		mac = null;
		if(initString != null){
			try{
				logger.debug("cryptoProperties ["+cryptoProperties+"].");
				logger.debug("Get encryptor from LWCryptoFactory");
				// The third argument picks the direction: true builds the encrypting cipher and
				// false the decrypting one, from the same properties and init string.
				this.encryptor = LWCryptoFactory.generatePBECipher(cryptoProperties, initString,true);//enc
				if (logger.isDebugEnabled()) {
					logger.debug("Success to get encryptor ["+encryptor+"] from LWCryptoFactory");
				}
	
				logger.debug("Get decryptor from LWCryptoFactory");
				this.decryptor = LWCryptoFactory.generatePBECipher(cryptoProperties, initString,false);//dec
				if (logger.isDebugEnabled()) {
					logger.debug("Success to get decryptor ["+decryptor+"] from LWCryptoFactory");
				}
				
				// Any value other than "disabled", null included, builds a MAC; with "disabled",
				// getMac returns null.
				if(!"disabled".equals(checkIntegrity)){
					logger.debug("macProperties ["+macProperties+"].");
					logger.debug("Get mac from LWCryptoFactory");				
					this.mac = LWCryptoFactory.generateMAC(macProperties,initString);// mac
					if (logger.isDebugEnabled()) {
						logger.debug("Success to get mac ["+mac+"] from LWCryptoFactory");
					}
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("Do not create mac, since checkIntegrity ["+checkIntegrity+"].");
					}				
				}
				
			} catch(LWCryptoException e) {
				String errorString = "Can not create crypto object.";
				logger.error(errorString, e);
				// A factory failure is wrapped in the unchecked LWSSOConfigurationException, so
				// constructors and recreate calls fail instead of leaving the error only in the
				// log.
				throw new LWSSOConfigurationException(errorString, e);
			}
		} else {
			// A null init string only logs at info level and leaves all three objects null. An
			// empty string, by contrast, is passed on to the factory.
			logger.info("Can not create Crypto objects: initString is null ");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("createCrypto(Properties) - end");
		}
	}

	/**
	 * Package-private; changing the mode only alters how checkInitString logs the init string.
	 */
	void setLWSSOMode (String mode){
		this.mode = mode;
	}

    public String getCryptoSource() {
		return cryptoSource;
	}
	
    /**
     * Keeps both maps in step with the field. Null removes the key, because Properties cannot hold
     * null values.
     */
    public void setCryptoSource(String cryptoSource) {
		if (logger.isDebugEnabled()) {
			logger.debug("setCryptoSource(String) - [" + cryptoSource + "].");
		}
		this.cryptoSource = cryptoSource;
		if(cryptoSource != null){
			this.cryptoProperties.put("cryptoSource", cryptoSource);
			this.macProperties.put("cryptoSource", cryptoSource);
		} else {
			this.cryptoProperties.remove("cryptoSource");
			this.macProperties.remove("cryptoSource");
		}
	}

    public String getJceProviderName() {
		return jceProviderName;
	}
	
    /**
     * Crypto setters like this one update the field and the map but do not rebuild the ciphers;
     * call recreateCrypto afterwards.
     */
    public void setJceProviderName(String jceProviderName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setJceProviderName(String) - [" + jceProviderName + "].");
		}
		this.jceProviderName = jceProviderName;
		if(jceProviderName != null){
			this.cryptoProperties.put("jceProvider", jceProviderName);
		} else {
			this.cryptoProperties.remove("jceProvider");
		}
	}
	
    public String getJcePbeAlgorithmName() {
		return jcePbeAlgorithmName;
	}
	
    public void setJcePbeAlgorithmName(String jcePbeAlgorithmName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setJcePbeAlgorithmName(String) - [" + jcePbeAlgorithmName + "].");
		}
		this.jcePbeAlgorithmName = jcePbeAlgorithmName;
		if(jcePbeAlgorithmName != null){
			this.cryptoProperties.put("jcePBECryptoAlgorithm", jcePbeAlgorithmName);
		} else {
			this.cryptoProperties.remove("jcePBECryptoAlgorithm");
		}
	}
	
    public String getPbeDigestAlgorithm() {
		return pbeDigestAlgorithm;
	}

    public void setPbeDigestAlgorithm(String pbeDigestAlgorithm) {
		if (logger.isDebugEnabled()) {
			logger.debug("setPbeDigestAlgorithm(String) - [" + pbeDigestAlgorithm + "].");
		}
		this.pbeDigestAlgorithm = pbeDigestAlgorithm;
		if(pbeDigestAlgorithm != null){
			this.cryptoProperties.put("pbeDigestAlgorithm", pbeDigestAlgorithm);
		} else {
			this.cryptoProperties.remove("pbeDigestAlgorithm");
		}
	}

    /**
     * The step to run after changing crypto or MAC settings. It validates as if enabled, so
     * missing JCE names throw even on a disabled config, and it then rebuilds, because initialized
     * is always true after construction.
     */
    public void recreateCrypto() {
    	if (logger.isDebugEnabled()) {
    		logger.debug("recreateCrypto().");
    	}
    	this.checkInitString(true);
    	this.checkIsAlgorithNameEmpty(true);
    	if(this.initialized){
    		this.createCrypto();
    	}
    }

    /**
     * Null when checkIntegrity is "disabled", when crypto was not built, or when the init string
     * is null.
     */
    public LWMAC getMac() {
    	return this.mac;
    }

    public String getJcePbeMacAlgorithmName() {
		return jcePbeMacAlgorithmName;
	}

	public void setJcePbeMacAlgorithmName(String jcePbeMacAlgorithmName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setJcePbeMacAlgorithmName(String) - [" + jcePbeMacAlgorithmName + "].");
		}
		this.jcePbeMacAlgorithmName = jcePbeMacAlgorithmName;
		if(jcePbeMacAlgorithmName != null){
			this.macProperties.put("pbeMacAlgorithm", jcePbeMacAlgorithmName);
		} else {
			this.macProperties.remove("pbeMacAlgorithm");
		}
	}

    public String getCheckIntegrity() {
		return checkIntegrity;
	}
	
    /**
     * Only the field changes. It takes effect at the next createCrypto, through recreateCrypto or
     * setInitStringAndRecreateCrypto.
     */
    public void setCheckIntegrity(String checkIntegrity){
		if (logger.isDebugEnabled()) {
			logger.debug("setCheckIntegrity(String) - [" + checkIntegrity + "].");
		}
		this.checkIntegrity = checkIntegrity;
	}
    
    @Override
    public String toString(){
    	// Produces class name, "@" and the hex hash code followed by "].". It shows no field
    	// values, so the constructor's start and end logs never print settings through it.
    	StringBuffer sb = new StringBuffer(this.getClass().getName());
    	sb.append("@");
    	sb.append(Integer.toHexString(this.hashCode()));
    	sb.append("].");
    	return  sb.toString();	                         
    }

	public boolean isDirectKeyEncoded() {
		return directKeyEncoded;
	}

	public String getDirectKeyEncoding() {
		return directKeyEncoding;
	}

	/**
	 * Changes only the field read by checkIsAlgorithNameEmpty; the directKeyEncoded entry in
	 * cryptoProperties is left as it was.
	 */
	public void setDirectKeyEncoded(boolean directKeyEncoded) {
		if (logger.isDebugEnabled()) {
			logger.debug("setDirectKeyEncoded(String) - [" + directKeyEncoded + "].");
		}
		this.directKeyEncoded = directKeyEncoded;
	}

	/**
	 * Field only; the directKeyEncoding map entry keeps its earlier value.
	 */
	public void setDirectKeyEncoding(String directKeyEncoding) {
		if (logger.isDebugEnabled()) {
			logger.debug("setDirectKeyEncoding(String) - [" + directKeyEncoding + "].");
		}
		this.directKeyEncoding = directKeyEncoding;
	}

	public String getAlgorithmPaddingName() {
		return algorithmPaddingName;
	}

	public String getCipherType() {
		return cipherType;
	}

	public String getEncodingMode() {
		return encodingMode;
	}

	public String getEngineName() {
		return engineName;
	}

	public int getKeySize() {
		return keySize;
	}

	public String getMacAlgorithmName() {
		return macAlgorithmName;
	}

	public int getMacKeySize() {
		return macKeySize;
	}

	public int getMacPbeCount() {
		return macPbeCount;
	}

	public String getMacType() {
		return macType;
	}

	public String getPaddingModeName() {
		return paddingModeName;
	}

	public int getPbeCount() {
		return pbeCount;
	}

	public void setAlgorithmPaddingName(String algorithmPaddingName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setAlgorithmPaddingName(String) - [" + algorithmPaddingName + "].");
		}
		this.algorithmPaddingName = algorithmPaddingName;
		if(algorithmPaddingName != null){
			this.cryptoProperties.put("algorithmPaddingName", algorithmPaddingName);
		} else {
			this.cryptoProperties.remove("algorithmPaddingName");
		}
	}

	public void setCipherType(String cipherType) {
		if (logger.isDebugEnabled()) {
			logger.debug("setCipherType(String) - [" + cipherType + "].");
		}
		this.cipherType = cipherType;
		if(cipherType != null){
			this.cryptoProperties.put("cipherType", cipherType);
		} else {
			this.cryptoProperties.remove("cipherType");
		}
	}

	public void setEncodingMode(String encodingMode) {
		if (logger.isDebugEnabled()) {
			logger.debug("setEncodingMode(String) - [" + encodingMode + "].");
		}
		this.encodingMode = encodingMode;
		if(encodingMode != null){
			this.cryptoProperties.put("encodingMode", encodingMode);
		} else {
			this.cryptoProperties.remove("encodingMode");
		}
	}

	public void setEngineName(String engineName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setEngineName(String) - [" + engineName + "].");
		}
		this.engineName = engineName;
		if(engineName != null){
			this.cryptoProperties.put("engineName", engineName);
		} else {
			this.cryptoProperties.remove("engineName");
		}
	}

	/**
	 * Primitive, so there is no removal branch; the value is stored boxed, as in the constructor.
	 */
	public void setKeySize(int keySize) {
		if (logger.isDebugEnabled()) {
			logger.debug("setKeySize(String) - [" + keySize + "].");
		}
		this.keySize = keySize;
		this.cryptoProperties.put("keySize", keySize);
		
	}

	public void setPaddingModeName(String paddingModeName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setPaddingModeName(String) - [" + paddingModeName + "].");
		}
		this.paddingModeName = paddingModeName;
		if(paddingModeName != null){
			this.cryptoProperties.put("paddingModeName", paddingModeName);
		} else {
			this.cryptoProperties.remove("paddingModeName");
		}
	}

	/**
	 * Stored as a boxed Integer, matching the constructor, so readers must use get rather than
	 * getProperty.
	 */
	public void setPbeCount(int pbeCount) {
		if (logger.isDebugEnabled()) {
			logger.debug("setPbeCount(String) - [" + pbeCount + "].");
		}
		this.pbeCount = pbeCount;
		this.cryptoProperties.put("pbeCount", pbeCount);
	}

	/**
	 * Stored under "macHashName", the key the MAC factory reads, not under the field name.
	 */
	public void setMacAlgorithmName(String macAlgorithmName) {
		if (logger.isDebugEnabled()) {
			logger.debug("setMacAlgorithmName(String) - [" + macAlgorithmName + "].");
		}
		this.macAlgorithmName = macAlgorithmName;
		if(macAlgorithmName != null){
			this.macProperties.put("macHashName", macAlgorithmName);
		} else {
			this.macProperties.remove("macHashName");
		}
	}

	public void setMacKeySize(int macKeySize) {
		if (logger.isDebugEnabled()) {
			logger.debug("setMacKeySize(String) - [" + macKeySize + "].");
		}
		this.macKeySize = macKeySize;
		this.macProperties.put("macKeySize",macKeySize);
	}

	public void setMacPbeCount(int macPbeCount) {
		if (logger.isDebugEnabled()) {
			logger.debug("setMacPbeCount(String) - [" + macPbeCount + "].");
		}
		this.macPbeCount = macPbeCount;
		this.macProperties.put("macPbeCount",macPbeCount);
	}

	public void setMacType(String macType) {
		if (logger.isDebugEnabled()) {
			logger.debug("setMacType(String) - [" + macType + "].");
		}
		this.macType = macType;
		if(macType != null){
			this.macProperties.put("macType", macType);
		} else {
			this.macProperties.remove("macType");
		}
	}
	
	/**
	 * The inbound-handler flag is the same as this config's enabled state.
	 */
	public boolean isLwssoInboundHandlerEnabled() {
		return isEnabled();
	}

	public void setLwssoInboundHandlerEnabled(boolean enabled) {
		if (logger.isDebugEnabled()) {
			logger.debug("setLwssoIdmInboundHandlerEnabled(String) - [" + enabled + "].");
		}
		// Updates the superclass flag and this class's own enabled field, which isEnabled below
		// reads.
		this.setEnabled(enabled);
		this.enabled = enabled;
	}

    @Override
    public boolean isEnabled() {
    	return enabled;
    }


    /**
     * Adds every name from src_prop.propertyNames(), which also walks any defaults, and overwrites
     * matching keys in dest_prop. Entries already in dest_prop under other keys stay.
     */
    public void copyProperties(Properties src_prop, Properties dest_prop){
		Enumeration propertiesNames = src_prop.propertyNames();
		while (propertiesNames.hasMoreElements()) {
			Object propertyName = propertiesNames.nextElement();
			dest_prop.put(propertyName , src_prop.get(propertyName));
		}
	}

	/**
	 * False unless set by the six-argument constructor, the copy constructor or the setter.
	 */
	public boolean isSecureHTTPCookie() {
		return this.isSecureHTTPCookie;
	}
	public void setSecureHTTPCookie(boolean isSecureHTTPCookie) {
		if (logger.isDebugEnabled()) {
			logger.debug("setSecureHTTPCookie(boolean) - [" + isSecureHTTPCookie + "].");
		}
		this.isSecureHTTPCookie = isSecureHTTPCookie;
	}
}
