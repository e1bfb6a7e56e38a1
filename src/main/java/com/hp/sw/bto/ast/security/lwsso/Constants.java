/*
 * Holds shared string constants for single-sign-on request parameters, token field names, URL
 * punctuation and configuration values. It also holds small enums for modes, plugin types, token
 * types, keystore types and certificate user-ID lookup. ValidationPointSecurityContext builds and
 * parses its redirect URL and token from the punctuation, LWAP_ and VPID entries here. Changing
 * one of those values therefore changes both the written and the parsed form.
 */
package com.hp.sw.bto.ast.security.lwsso;

public class Constants
{
	//General properties
	public static final String LWSSO_VERSION = "5.0";
	public static final String LWSSO_NAME = "Lightweight Single Sign On framework";
	public static final String SAML_AUTH_CONTEXT_CLASS_REF = "LWSSO_REF";
	public static final String LWSSO_NO_COOKIE_ISSUER = "NO_COOKIE_ISSUER";
		
	public static final String REFERER_HEADER = "Referer";
    public static final String LWSSO_MDSSO_PREFIX = "LWMDSSO";
    public static final String LWSSO_MDSSO_REQUEST = "LWMDSSO_REQ";
    public static final String LWSSO_MDSSO_RESPONSE = "LWMDSSO_RES";
    public static final String LWSSO_MDSSO_GET_SECURITY_TOKEN_4_URL = "LWMDSSO_NRM";

    public static final String LWSSO_MDSSO_CHECK_COOKIE = "LWMDSSO_CHK";
    
    public static final String LWSSO_MDSSO_LOGOUT_REGISTRATION_REQUEST = "LWMDSSO_LGT_RGR";
    public static final String LWSSO_MDSSO_EXECUTE_LOGOUT_REQUEST = "LWMDSSO_LGT_EXE";    
    public static final String LWSSO_MDSSO_EXECUTE_LOGOUT_FINISHED = "LWMDSSO_LGT_EXD";
    public static final String LWSSO_MDSSO_START_LOGOUT_PROCESS = "LWMDSSO_LG_STRT";
    public static final String LWSSO_MDSSO_LOGOUT_PROCESS_FINISHED = "LWMDSSO_LGT_FNS";
    
    public static final String LWSSO_AP_PREFIX = "LWAP";
    /**
     * Parameter names for the authentication-point exchange: LWAP_REQ carries the encrypted token
     * on the redirect, and LWAP_RES is the parameter getToken4Validation reads on the way back.
     */
    public static final String LWSSO_AP_REQUEST = "LWAP_REQ";
    public static final String LWSSO_AP_RESPONSE = "LWAP_RES";
    
    /**
     * Field names inside the plain token; createAPFromToken finds the VPID field by this prefix
     * and skips its length plus the length of EQUALS.
     */
    public static final String APS_VALIDATION_POINT_ID = "VPID";
    public static final String APS_VALIDATION_POINT_URL = "VPURL";
    
    public static final String LWSSO_AP_RETURN_URL = "LWAP_RETURN_URL";    
    
    public static final String REMEMBER_ME_COOKIE = "AP_PROCESSING_COOKIE";
    public static final String REMEMBER_ME_SESSION_PARAM = "rememberMeParamInsideSession";
    
    public static final String EQUALS = "=";
    public static final String SPACE = " ";
    public static final String COLON = ":";
    public static final String DOT = ".";
    public static final String COLONSP = ": ";
    public static final String SLASH = "/";
    public static final String BACK_SLASH = "\\";
    public static final String CRETURN = "\n";
    public static final String NULL_STR = "";
    public static final String OPEN_BRACKETS = "[";
    public static final String CLOSE_BRACKETS = "]";
    
    public static final String URL_PROTOCOL_DELIMITER = "://";
    public static final String URL_PORT_DELIMITER = COLON;
    /**
     * Joins token fields and is also passed to String.split, which takes a regex in which & is
     * literal; the _ESC forms prefix a backslash so they match as regex literals, which ? needs.
     */
    public static final String URL_PARAMETER_DELIMITER = "&";
    public static final String URL_QUERY_DELIMITER = "?";
    public static final String URL_PARAMETER_NAME_DELIMITER = "=";
    public static final String URL_PARAMETER_DELIMITER_ESC = "\\&";
    public static final String URL_QUERY_DELIMITER_ESC = "\\?";
    
    public enum LWSSOMode {
        PRODUCTION,
        DEMO,
        DEBUG;        
        /**
         * Overloads rather than overrides equals. It matches the constant's exact, case-sensitive
         * name against a String, and it applies only when the argument's static type is String; an
         * argument typed Object goes to Object.equals.
         */
        public boolean equals(String str) { return name().equals(str);}
    }
     
    public enum PluginType {
    	NONE,
    	Acegi,
    	Tomcat,
    	JBoss
    }
    
    public enum LWSSOWEBUITokenType {
    	NONE,
    	LWSSO,
    	IDM,
    	BA,
    	SAML2
    }
    
    /**
     * Not final, so these two values are read at run time and can be reassigned by any class.
     */
    public static int URL_MAX_LENGHT=2048;
	public static int INIT_STRING_MINIMAL_LENGHT=12;
	public static final String DEFAULT_ENCODING = "UTF-8";
    
    //JBoss properties
    public static final String LWSSO_ATTR_FOR_JBOSS = "LWSSO_ATTR_FOR_JBOSS";    

    public static final String LWSSO_PASSWORD_SHOULD_NOT_EXIST = "LWSSO_PASSWORD_SHOULD_NOT_EXIST";
	
	public enum KeyStoreType {
        JKS,
        PKCS12
    }
    
    public enum UserIdentifierRetrieveField{
    	SubjectDN,
    	SubjectAlternativeName,
        ;
    	/**
    	 * Same name-matching equals overload as LWSSOMode, with the same String-only dispatch.
    	 */
    	public boolean equals(String str) { return name().equals(str);}
    }
    
    public enum UserIdentifierRetrieveMode {
    	EntireField,
    	FieldPart,
        ;        
        public boolean equals(String str) { return name().equals(str);}
    }
    
    public static final String SAML_DESTINATION_PARAM_NAME = "SAML_DESTINATION";
	
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";
    public static final String BOTH = "both";
    
    public static final String UPPER_CASE = "upperCase";
    public static final String LOWER_CASE = "lowerCase";
    public static final String SUBJECT_NAME = "Subject";
}
