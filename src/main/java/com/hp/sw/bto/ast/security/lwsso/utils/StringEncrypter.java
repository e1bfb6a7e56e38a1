/*
 * Encrypts and decrypts strings with a cipher built by LWCryptoFactory, using a key kept in a
 * confidential store file (k2) that is unlocked by a master key read from a second file (k1). One
 * shared instance reads the file paths from system properties and turns encryption off when any
 * path is missing or the properties file is absent, in which case encrypt and decrypt return their
 * input unchanged. Each encrypt or decrypt call reads the master key, opens the store with it,
 * reads the key under alias "lwsso_key_string" and builds a fresh cipher. initKeys must have run
 * once to create both key files. main runs one command and writes a one-line result to a text
 * file.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.security.lwcm.LWConfidentialManager;
import com.hp.sw.bto.ast.security.lwcm.LWConfidentialManagerException;
import com.hp.sw.bto.ast.security.lwcm.LWConfidentialManagerFactory;
import com.hp.sw.bto.ast.security.lwcrypto.LWCrypto;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoException;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoFactory;
import com.hp.sw.bto.security.BSFConfigurationException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringEncrypter {

	private static final Log logger = LogFactory
			.getLog(StringEncrypter.class);

	public static final String ENCRYPTION_PROPERTIES_FILE_NAME = "conf/encryption.properties";
	public static final String MASTER_FILE_PATH_PARAM = "file_k1_path";
	public static final String CM_FILE_PATH_PARAM = "file_k2_path";
	public static final String PROPERTIES_FILE_PATH_PARAM = "file_properties_path";
	public static final String BATCH_OUTPPUT_FILE = "encrypter_output.txt";
	// Marks values that are already encrypted
	public static String ENC_PREFIX = "eNCh#";

	/**
	 * Created lazily by getInstance and kept for the life of the class.
	 */
	private static StringEncrypter _instance = null;

	private Properties cryptoProperties = new Properties();
	private String masterFilePath = null;
	private String cmFilePath = null;
	private String encPropertiesFilePath = null;
	/**
	 * Cleared by the constructor when the configuration is incomplete, and by initKeys when a key
	 * file cannot be created.
	 */
	private boolean isUseEncryption = true;

	/**
	 * The system properties are read only here, so changing them after the first getInstance call
	 * has no effect. Only the properties file is checked for existence; the k1 and k2 files may
	 * still be absent until initKeys creates them.
	 */
	private StringEncrypter(boolean isBatchProcess) {
	
		masterFilePath = System.getProperty(MASTER_FILE_PATH_PARAM);
		cmFilePath = System.getProperty(CM_FILE_PATH_PARAM);
		encPropertiesFilePath = System.getProperty(PROPERTIES_FILE_PATH_PARAM);
		
		if (masterFilePath==null || cmFilePath==null || encPropertiesFilePath==null ){
			logger.info("StringEncrypter [ isUseEncryption = false] : One or any of configuration files is not provided ... ");
			isUseEncryption = false;
		}
		else {
			File encFile = new File(encPropertiesFilePath);
			if (!encFile.exists()){
				logger.info("StringEncrypter [ isUseEncryption = false] : encryption.properties file is empty or not exists ... ");
				isUseEncryption = false;
			} else {
				cryptoProperties = getDefaultSecurityProperties();
				// Points the store at the k2 file, the same setting that storeKeyStringInStorage
				// and retrieveCMKeyFromStorage apply to their own copies.
				cryptoProperties.setProperty("binaryFileStorageName", cmFilePath);
			}
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized StringEncrypter getInstance() {

		if (_instance == null) {
			_instance = new StringEncrypter(false);
		}

		return _instance;
	}
	
	/**
	 * A null text throws NullPointerException at the prefix check. Text that already starts with
	 * the marker is returned as is, so encrypting twice does not wrap the value twice. For example
	 * "secret" becomes "eNCh#" followed by the cipher output. The key files are read again on
	 * every call.
	 */
	public String encrypt(String text){

		LWCrypto encrypt = null;
		
		if (!text.startsWith(ENC_PREFIX)){

			if (!useEncryption()) {
				logger.info("StringEncrypter [encrypt] : No encryption properties is provided ... ");
				return text;
			}
			
			try {
				String secretString = retrieveCMKeyFromStorage(SecurityUtils.getStoreMasterKeyFromPreferencesFile(masterFilePath));
				// The third argument is true here and false in decrypt, which selects the cipher
				// direction.
				encrypt = LWCryptoFactory.generatePBECipher(this.cryptoProperties, secretString, true);
				
				try {
					text = encrypt.encrypt(text);
					text = ENC_PREFIX+text;
					logger.debug("StringEncrypter [ -encrypt] : " + text);
				} catch (LWCryptoException e) {
					logger.error("StringEncrypter [encrypt] : " + e.getMessage(),e);
					// Crypto failures in either the cipher setup or the encryption are rethrown as
					// BSFConfigurationException, which needs no throws clause and so is unchecked.
					throw new BSFConfigurationException(e.getMessage());
				} 
			} catch (LWCryptoException e2) {
				logger.error("StringEncrypter [encrypt] : " + e2.getMessage(),e2);
				throw new BSFConfigurationException(e2.getMessage());
			}
		}
		
		return text;
	}
	
	/**
	 * The enabled check runs before the prefix check, so while encryption is off even marked
	 * values come back still encrypted. Unmarked text is returned without reading any key.
	 */
	public String decrypt(String text){

		LWCrypto decrypt = null;

		if (!useEncryption()) {
			logger.info("StringEncrypter [decrypt] : No decryption properties is provided ... ");
			return text;
		}
	
			try {
				
				if (!text.startsWith(ENC_PREFIX)){
					return text;
				}

				String secretString = retrieveCMKeyFromStorage(SecurityUtils
						.getStoreMasterKeyFromPreferencesFile(masterFilePath));
				decrypt = LWCryptoFactory.generatePBECipher(
						this.cryptoProperties, secretString, false);
				
				// With the five-character marker, "eNCh#abc" yields "abc" for the cipher.
				String reverted = text.substring(ENC_PREFIX.length());
				logger.debug("StringEncrypter [reverted] : " + reverted);
				
				try {
					String decr = decrypt.decrypt(reverted);
					return decr;
				} catch (LWCryptoException e1) {
					logger.error("StringEncrypter [decrypt] : " + e1.getMessage());
					throw new BSFConfigurationException(e1.getMessage());
				}

			} catch (LWCryptoException e2) {
				logger.error("StringEncrypter [decrypt] : " + e2.getMessage());
				throw new BSFConfigurationException(e2.getMessage());
			}
	}
	
	/**
	 * Needs both k1 and k2 path properties; when either is unset, new File throws
	 * NullPointerException. createNewFile leaves an existing file in place. Two random keys are
	 * generated: the first is written to k1 and then used to lock the store in k2, which holds the
	 * second.
	 */
	public void initKeys() {
		
		try {
			File mfile = new File(this.masterFilePath);
			mfile.createNewFile();
			
			File cmfile = new File(this.cmFilePath);
			cmfile.createNewFile();
			
		} catch (IOException e) {
			logger.error(" StringEncrypter [ IOException ] : " + e.getMessage());
			this.isUseEncryption = false;
			throw new BSFConfigurationException(e.getMessage());
		}

		logger.debug("StringEncrypter [initKeys] : start ... ");
		
		String masterKeyString = SecurityUtils.generateRandomKeyString();
		SecurityUtils.setMasterKeyToPreferencesFile(this.masterFilePath, masterKeyString);
		
		logger.debug("StringEncrypter [initKeys] : k1 file -  " +this.masterFilePath);
		
		String cmKeyString = SecurityUtils.generateRandomKeyString();
		// The master key is written to k1 before the store is filled, so a later retrieve can
		// unlock the store with the key read back from k1.
		storeKeyStringInStorage(masterKeyString, cmKeyString);		
		
		logger.debug("StringEncrypter [initKeys] : end ... ");
	}

	/**
	 * The first argument opens the store and is passed to store as the protecting key; the second
	 * is the value saved under the alias. initKeys passes the master key first and the new store
	 * key second.
	 */
	public void storeKeyStringInStorage(String storeKeyString,
			String masterKeyString) {
		LWConfidentialManager lwcm = null;
		Properties encryptionProperties = getDefaultSecurityProperties();
		encryptionProperties.setProperty("binaryFileStorageName",
				this.cmFilePath);

		try {
			lwcm = LWConfidentialManagerFactory.getConfidentialManager(
					encryptionProperties, storeKeyString);
		} catch (LWConfidentialManagerException e) {
			logger.error(
					"Unable to create LWCofidentialManager instance with the following properties: "
							+ encryptionProperties, e);
			throw new BSFConfigurationException(
					"Unable to create LWCofidentialManager instance with the following properties: "
							+ encryptionProperties, e);
		}

		try {
			lwcm.store("lwsso_key_string", masterKeyString, storeKeyString);
			logger.debug("StringEncrypter [storeKeyStringInStorage] : successfully stored ... ");
		} catch (LWConfidentialManagerException e) {
			logger.error("Unable to store CM key in the confidential store. Store configuration:  "
					+ encryptionProperties
					+ ", "
					+ " CM key alias: "
					+ "lwsso_key_string", e);
			throw new BSFConfigurationException(
					"Unable to store CM key in the confidential store. Store configuration:  "
							+ encryptionProperties + ", " + " CM key alias: "
							+ "lwsso_key_string", e);
		}
	}

	/**
	 * Must be given the same master key that was first passed to storeKeyStringInStorage, and uses
	 * the same alias, so the two stay paired. A stored value that is not a String is reported as a
	 * BSFConfigurationException rather than a ClassCastException.
	 */
	public String retrieveCMKeyFromStorage(String masterKey) {
		LWConfidentialManager lwcm = null;
		Properties encryptionProperties = getDefaultSecurityProperties();
		encryptionProperties.setProperty("binaryFileStorageName",
				this.cmFilePath);
		String keyString = null;

		try {
			lwcm = LWConfidentialManagerFactory.getConfidentialManager(
					encryptionProperties, masterKey);
		} catch (LWConfidentialManagerException e) {
			logger.error(
					"Unable to create LWCofidentialManager instance with the following properties: "
							+ encryptionProperties, e);
			throw new BSFConfigurationException(
					"Unable to create LWCofidentialManager instance with the following properties: "
							+ encryptionProperties, e);
		}
		try {
			
			keyString = (String) lwcm.retrieve("lwsso_key_string", masterKey);
			logger.debug("StringEncrypter [retrieveCMKeyFromStorage] : key successfully retrived ... ");
			return keyString;
		} catch (LWConfidentialManagerException e) {
			logger.error(
					"Unable to retrieve key string from the confidential store. lwsso key alias: "
							+ "lwsso_key_string", e);

			throw new BSFConfigurationException(
					"Unable to retrieve key string from the confidential store. lwsso key alias: "
							+ "lwsso_key_string", e);
		} catch (ClassCastException e) {
			logger.error(
					"Unable to cast from Object to String, when retrieving store init string from LWCM",
					e);

			throw new BSFConfigurationException(
					"Unable to cast from Object to String, when retrieving store init string from LWCM",
					e);
		}

	}
	
	/**
	 * Reloads the properties file from its configured path on every call.
	 */
	public Properties getDefaultSecurityProperties() {
		String propsLocation = getEncryptionPropertiesLocation();
		return SecurityUtils.loadProperties(propsLocation);
	}

	private String getEncryptionPropertiesLocation() {
		logger.debug("StringEncrypter [getEncryptionPropertiesLocation] :encryption.ptoperties location -  " +this.encPropertiesFilePath);
		return this.encPropertiesFilePath;
	}

	/**
	 * Returns null while encryption is off, so callers must handle a missing result.
	 */
	public Properties getSecurityPropertiesByUserDescision() {
		if (useEncryption()) {
			return getDefaultSecurityProperties();
		} else {
			return null;
		}
	}

	public boolean useEncryption() {
		logger.debug("StringEncrypter [isUseEncryption] : " + this.isUseEncryption);
		return this.isUseEncryption;
	}

	/**
	 * Returns an empty string while encryption is off; otherwise every failure, including runtime
	 * exceptions from reading k1, is wrapped into one BSFConfigurationException naming the k1
	 * path.
	 */
	public String getEncryptionKeyByUserDecision() {
		if (!useEncryption()) {
			return "";
		}			
		
		String savedKey = null;
		try {
			savedKey = retrieveCMKeyFromStorage(SecurityUtils
					.getStoreMasterKeyFromPreferencesFile(this.masterFilePath));
			logger.debug("StringEncrypter [getEncryptionKeyByUserDecision] : CM key successfully retrived ... ");
			return savedKey;
		} catch (Exception e) {
			logger.debug("Could not retrieve key from storage file : "
					+ this.masterFilePath, e);
			throw new BSFConfigurationException(
					"Could not retrieve key from storage file : "
							+ this.masterFilePath, e);
		}
	}


	public static void testUsingPassPhrase() {
	}
	
	/**
	 * Expects a command in args[0] and, for -encrypt and -revert, a value in args[1]. The output
	 * file is created relative to the working directory and its content replaced on each run. Each
	 * branch sets outputText, which the finally block writes as a single line.
	 */
	public static void main(String[] args) {

		File outfile = new File(BATCH_OUTPPUT_FILE);
		BufferedWriter out = null;
		FileWriter fstream = null;
		String outputText = "";

		try {
			// If the output file cannot be opened, no command runs.
			outfile.createNewFile();
			fstream = new FileWriter(outfile);
			out = new BufferedWriter(fstream);
		} catch (IOException e1) {
			logger.error(" StringEncrypter [ IOException ] : " + e1.getMessage());
			throw new BSFConfigurationException(e1.getMessage());
		}

		FileOutputStream fos = null;


		try {
		String command = args[0];
		if (command.equalsIgnoreCase("-key")) {
			String k1 = SecurityUtils.generateRandomKeyString();
			System.out.println("+----------------------------------------+");
			System.out.println("|  -- LWSSO Generate key --   |");
			System.out.println("+----------------------------------------+");
		    System.out.println(" Generated random Key: " + k1);
		    // The generated key goes both to the console and, after "k1 ", to the output file.
		    outputText = "k1 " + k1;
		} else if (command.equalsIgnoreCase("-init")) {
			System.out.println("+----------------------------------------+");
			System.out.println("|  -- LWSSO Generate keys --   |");
			System.out.println("+----------------------------------------+");
			StringEncrypter encrypter = getInstance();
			encrypter.initKeys();
			System.out.println(" k1 and k2 files successfully created ... ");
			outputText = "init done ";
		} else if (command.equalsIgnoreCase("-encrypt")) {
			System.out.println("+----------------------------------------+");
			System.out.println("|  -- LWSSO Generate encrypted InitString --   |");
			System.out.println("+----------------------------------------+");
			// Command-line arguments are never null, so the length check decides which branch
			// runs.
			if (args.length>=2 && args[1] != null) {
				String value = args[1];
				StringEncrypter encrypter = getInstance();
				String encryptedText = encrypter.encrypt(value);
				System.out.println(" Encrypted InitString: " + encryptedText);
			    outputText = "encrypted " + encryptedText;
			}
			else {
				System.out.println("Wrong attribute provided! Please try again...");
				outputText = "error Wrong attribute provided! Please try again...";
			}
			
			
		} else if (command.equalsIgnoreCase("-revert")) {
			System.out.println("+----------------------------------------+");
			System.out.println("|  -- LWSSO Revert encrypted InitString --   |");
			System.out.println("+----------------------------------------+");
			if ((args.length>=2) && args[1] != null) {
				String value = args[1];
				StringEncrypter encrypter = getInstance();
				String decryptedText = encrypter.decrypt(value);
				System.out.println(" InitString: " + decryptedText);
			    outputText = "initString " + decryptedText;
			}
			else {
				System.out.println("Wrong attribute provided! Please try again...");
				outputText = "error Wrong attribute provided! Please try again...";
			}
		} else {
			System.out.println("Wrong command! Please try again...");
			System.out.println("Usage:");
			System.out.println(" -key (Get random generated key).");
			System.out.println(" -init (Generate keys and files).");
			System.out.println(" -encrypt (Generate encrypted initString).");
			System.out.println(" -revert (Revert encrypted InitString to plain text).");
			System.out.println("Please try again...");
			outputText = "error Wrong command! Please try again...";
		}
		
		} catch (RuntimeException e) {
			outputText = "error " + e.getMessage();
			throw e;
		} finally {
	      try {
			// Runs after success and after a rethrow; if writing fails, the new
			// BSFConfigurationException replaces any exception already propagating.
			out.write(outputText);
		    out.close();
		} catch (IOException e) {
			logger.error(" StringEncrypter [ IOException ] : " + e.getMessage(), e);
			throw new BSFConfigurationException(" StringEncrypter [ IOException ] : " + e.getMessage(), e);
		}
		}

	}
}
