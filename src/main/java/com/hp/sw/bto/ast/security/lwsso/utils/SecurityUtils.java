/*
 * Supplies key helpers for the security layer: a random key string, reading and writing a master
 * key under the key1_string property of a properties file, and loading cipher settings from a file
 * or from built-in defaults. Read and write failures are logged and rethrown as the unchecked
 * BSFConfigurationException, and each opened stream is released through closeQuietly in a finally
 * block.
 */
package com.hp.sw.bto.ast.security.lwsso.utils;

import com.hp.sw.bto.ast.generichandlers.utils.FileLoader;
import com.hp.sw.bto.ast.security.lwcrypto.LWCryptoUtils;
import com.hp.sw.bto.security.BSFConfigurationException;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityUtils {
	// get commons log which wrap log implementation (slf4j, log4j, etc..)
	private static final Log logger = LogFactory.getLog(SecurityUtils.class);
	public static final String STORE_MASTER_KEY_PREFERENCE_NAME = "key1_string";
	/**
	 * the lwsso key alias in property file.
	 */
	public static final String LWSSO_KEY_STRING_ALIAS = "lwsso_key_string";
	/**
	 *  default binary storage.
	 */
	public static final String BINARY_STORAGE_FILE_DEFAULT_NAME = "cm.bin";
	
	/**
	 * generates random key string that could be used for cryptographic
	 * needs. 
	 * 
	 * @return Base64 encoded random string.
	 */
	public static String generateRandomKeyString() {
    	// Ten bytes from SecureRandom form the raw key; changing this length changes every newly
    	// generated key.
    	byte[] bytes = new byte[10];
    	SecureRandom random = new SecureRandom();
    	random.nextBytes(bytes);
		String keyString = null;
		try {
			// UTF-8 is supported on every Java platform, so this catch only turns the checked
			// exception into a configuration error.
			keyString = new String(LWCryptoUtils.base64Encode(bytes), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("SecurityUtils [SecurityUtils] : Provided encoding format is not supported", e);
			throw new BSFConfigurationException("SecurityUtils [SecurityUtils] : Provided encoding format is not supported", e);
		}
		return keyString;
	}
	
	/**
	 * Gets Master Key from preferences file
	 * @param fileFullPath
	 * @return key string in encoded format
	 */
	public static String getStoreMasterKeyFromPreferencesFile(String fileFullPath )
	{
		InputStream stream = null;
		try {
			stream = FileLoader.loadFileAsStream( fileFullPath );
			Properties masterKeyProprties = new Properties();
			masterKeyProprties.load( stream );
			// Returns null when the file loads but has no key1_string entry; the finally block
			// still closes the stream after this return.
			return masterKeyProprties.getProperty( STORE_MASTER_KEY_PREFERENCE_NAME );
			
		} catch (Exception e) {
			logger.error("SecurityUtils [getStoreMasterKeyFromPreferencesFile] : Error read from file: " + fileFullPath, e);
			throw new BSFConfigurationException("SecurityUtils [getStoreMasterKeyFromPreferencesFile] : Error read from file: " + fileFullPath, e);
		} finally {
			closeQuietly( stream );
		}
	}
	
	/**
	 * Stores the master key in the preferences file.
	 * @param fileFullPath
	 * @param key
	 */
	public static void setMasterKeyToPreferencesFile(String fileFullPath, String key)
	{
		Properties properties = new Properties();
		FileOutputStream fos = null; 

		properties.setProperty( STORE_MASTER_KEY_PREFERENCE_NAME, key );
		try {
			// Store overwrites the whole file, so any other properties it held are lost; a null
			// comment writes only the timestamp header.
			properties.store( fos = new FileOutputStream( fileFullPath ), null );
			// Closing inside the try lets a failure while flushing on close be reported; the later
			// closeQuietly covers the case where store itself throws.
			fos.close();
		} catch (IOException e) {
			logger.error("SecurityUtils [setMasterKeyToPreferencesFile] : Error store Key in to file " + fileFullPath, e);
			throw new BSFConfigurationException("SecurityUtils [setMasterKeyToPreferencesFile] : Error store Key in to file " + fileFullPath, e);
		} finally {
			closeQuietly( fos );
		}
		
	}
	/**
	 * Reads properties from properties file
	 * @param fileFullPath
	 * @return
	 */
	public static Properties loadProperties( String fileFullPath )
	{
		Properties encryptConfiguration = new Properties();
		// A null path selects built-in defaults instead of reading a file: an AES block cipher in
		// CBC mode with a 256-bit key and Base64Url output.
		if(fileFullPath == null) {

				encryptConfiguration.setProperty("cipherType", "symmetricBlockCipher");
				encryptConfiguration.setProperty("engineName", "AES");
				encryptConfiguration.setProperty("paddingModeName", "CBC");
				encryptConfiguration.setProperty("keySize", "256");
				encryptConfiguration.setProperty("encodingMode", "Base64Url");
		} else {
			InputStream stream = null;
			try {
				stream = FileLoader.loadFileAsStream( fileFullPath );
				encryptConfiguration.load( stream );

			} catch (Exception e) {
				logger.error("SecurityUtils [loadProperties] : Unable to load properties file from file: " + fileFullPath , e);
				throw new BSFConfigurationException("SecurityUtils [loadProperties] : Unable to load properties file from file: " + fileFullPath , e);
			} finally {
				closeQuietly( stream );
			}
		}
		return encryptConfiguration;
	}

	/**
	 * Logs close errors only at debug level so they never hide the caller's exception or return
	 * value; null is skipped for streams that were never opened.
	 */
	private static void closeQuietly( Closeable closeable ) {
		if ( closeable != null ) {
			try {
				closeable.close();
			} catch (IOException e) {
				logger.debug("SecurityUtils [closeQuietly] : Error closing stream", e);
			}
		}
	}
	
}
