/*
 * Static string conversion hooks: parseString decrypts values that carry StringEncrypter's prefix
 * and printString encrypts such values, while every other string is passed through unchanged; both
 * use the shared StringEncrypter instance.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.sw.bto.ast.security.lwsso.utils.StringEncrypter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XSStringCustomBinder {
	    
	private static final Log logger = LogFactory.getLog(XSStringCustomBinder.class);
	
    /** * Populate an object field from a string representation */
    public static String parseString(String value) {
    	logger.debug("XSStringCustomBinder [parseString] : " + value);
    	// Only prefixed values are changed; a null value throws NullPointerException at this
    	// point, so callers must pass non-null strings.
    	if (value.startsWith(StringEncrypter.ENC_PREFIX))
    	{
    		StringEncrypter encrypter = StringEncrypter.getInstance();
    		return encrypter.decrypt(value);
    	}
        return value;
    }
    
    public static String printString(String value)
    {
    	logger.debug("XSStringCustomBinder [printString]: " + value);
    	if (value.startsWith(StringEncrypter.ENC_PREFIX))
    	{
    		StringEncrypter encrypter = StringEncrypter.getInstance();
    		return encrypter.encrypt(value);    		
    	}
    	return value;
    }
}
