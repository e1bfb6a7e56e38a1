package com.hp.sw.bto.ast.security.lwsso.ws.handlers;

import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.security.context.SecurityContext;
import com.hp.sw.bto.ast.security.context.SecurityContextFactoryUtils;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receiver handler that creates the security context from the name of the
 * user that was already authenticated by the web server. 
 * By default it uses <code>HttpServletRequest#getRemoteUser</code> to extract 
 * the validated user.<p>
 * 
 * User name can be processed before creating the new context for normalization purposes - 
 * domain name can be removed according to the given properties. 
 * 
 */
public class IWACustomReceiverHandler extends BaseReceiverHandler {

	/**
	 * This enumerator defines the methods for extracting the name of the 
	 * authenticated user.
	 *   
	 */
	static enum ExtractUserMethod {
				
		/**
		 * Get user name from a header of the HTTP request.    
		 */
		FROM_HEADER,
		
		/**
		 * Get user name from the HTTP servlet request.  
		 */
		FROM_REQUEST		
	}
	
	private static final Logger logger = 
		LoggerFactory.getLogger(IWACustomReceiverHandler.class); 
	
	/*
	 * Names of parameters to be read from the map of properties 
	 */
	
	/**
	 * Name of the property defining the method for getting the user name.
	 * Expected values are either <i>FROM_HEADER</i> or <i>FROM_REQUEST</i>.  
	 * See {@link ExtractUserMethod} for more information on the possible values. 
	 */
	private static final String EXTRACT_USER_METHOD_PROPERTY_NAME = "extractUserMethod";
	
	/**
	 * Name of the property defining the header's name from which the username should be read. 
	 */
	private static final String USER_HEADER_NAME_PROPERTY_NAME = "userHeaderName";
	
	/**
	 * Name of the property defining whether to remove the domain name from the user name.
	 * Expected values: <code>true / false</code>
	 */
	private static final String REMOVE_DOMAIN_FROM_USER_NAME_PROPERTY_NAME = "removeDomainFromUserName";
	
	/**
	 * Name of the property defining whether the domain name is to be found before or 
	 * after the user name in the user name string. 
	 * Expected values: <code>true / false</code>
	 */
	private static final String IS_DOMAIN_BEFORE_USER_NAME_PROPERTY_NAME = "isDomainBeforeUserName";
	
	/**
	 * Name of the property defining the separator string between domain and user names in
	 * the user name string. 
	 */
	private static final String DOMAIN_USER_NAME_SEPARATOR_PROPERTY_NAME = "domainUserNameSeparator";	
	
	/*
	 * Default values for parameters which were not defined in the map of properties 
	 */
		
	/**
	 * Default value for the extract user method
	 */
	private static final ExtractUserMethod DEFAULT_EXTRACT_USER_METHOD = ExtractUserMethod.FROM_REQUEST;
	
	/**
	 * Default value for the user header's name
	 */	
	private static final String DEFAULT_USER_HEADER_NAME = "REMOTE_USER";
	
	/**
	 * Default value for the flag indicating whether domain must be removed from user name string.
	 */
	private static final String DEFAULT_REMOVE_DOMAIN_FROM_USER_NAME = "true";
	
	/**
	 * Default value of the separator string between domain and user names. 
	 */
	private static final String DEFAULT_DOMAIN_USER_NAME_SEPARATOR = "\\";
	
	/**
	 * Default value of the flag indicating whether the domain is found in the user name 
	 * string prior to the user name itself. 
	 */
	private static final String DEFAULT_IS_DOMAIN_BEFORE_USER_NAME = "true";	
	
	
	/*
	 * Actual values of parameters used by the handler. 
	 */
	
	/**
	 * Defines getting user name from header / from request
	 */
	private ExtractUserMethod extractUserMethod;
	
	/**
	 * Name of the header containing the user name. Applicable only if user name is to be 
	 * read from a header.  
	 */
	private String userHeaderName;
	
	/**
	 * Flag indicating whether domain name should be removed from user name string.<br> 
	 * If value is <code>true</code> then user name will appear in the new context without 
	 * the domain name. 
	 */
	private boolean removeDomainFromUserName;
	
	/**
	 * This texts divides the domain's name from the user name in the user name string. 
	 */
	private String domainUserNameSeparator;
	
	/**
	 * Indicates whether domain appears before the user name in the user name string.
	 */
	private boolean isDomainBeforeUserName;
	
	
	/**
	 * Extracts the map of properties from the configuration bean. This map 
	 * should be formatted as String-to-String map. <p>
	 * <br>Expected properties: 
	 * <ul> 
	 * <li><code>extractUserMethod</code> - 
	 * Method to be used to extract the user name from the HTTP request. 
	 * See {@link ExtractUserMethod} for more details.
	 * <br>Possible values: <code>FROM_HEADER, FROM_REQUEST</code>
	 * <br>If not set then the default value <code>FROM_REQUEST</code> is used.
	 * </li>   
	 * <li><code>userHeaderName</code> - 
	 * Name of the header from which username should be read (applicable only when 
	 * <code>extractUserMethod</code> is set to <code>FROM_HEADER</code>). 
	 * <br>If not set then the default value <code>REMOTE_USER</code> is used.
	 * </li>
	 * <li><code>removeDomainFromUserName</code> - 
	 * Flag indicating whether to remove the domain name from user name string. 
	 * <br>Possible values: <code>true / false</code>
	 * <br>If not set then default value is <code>true</code>.
	 * </li>
	 * <li><code>domainUserNameSeparator</code> - 
	 * A string that separates the domain from the user name in user name string. 
	 * This text is used for removing the domain name from the string. 
	 * <br>If not set then the default value <code>\\</code> is used.
	 * </li>
	 * <li><code>isDomainBeforeUserName</code> - 
	 * Flag indicating whether the domain name appears in the user name string 
	 * *before* the user name itself. 
	 * <br>Possible values: <code>true / false</code>
	 * <br>If not set then default value is <code>true</code>.
	 * </li>
	 * 
	 * @param handlerConfiguration handler's configuration bean.
	 */
	@Override
	public void configure(Object handlerConfiguration) {
		
		super.configure(handlerConfiguration);
		
		Properties props = getProperties();
		if (props == null) {
			props = new Properties();
		}
		logger.debug("properties = '" + props + "'");

		extractUserMethod = ExtractUserMethod.valueOf(
				props.getProperty(EXTRACT_USER_METHOD_PROPERTY_NAME, DEFAULT_EXTRACT_USER_METHOD.toString()));
		userHeaderName = props.getProperty(USER_HEADER_NAME_PROPERTY_NAME, DEFAULT_USER_HEADER_NAME);
		removeDomainFromUserName = Boolean.parseBoolean(
				props.getProperty(REMOVE_DOMAIN_FROM_USER_NAME_PROPERTY_NAME, DEFAULT_REMOVE_DOMAIN_FROM_USER_NAME));
		domainUserNameSeparator = props.getProperty(DOMAIN_USER_NAME_SEPARATOR_PROPERTY_NAME, DEFAULT_DOMAIN_USER_NAME_SEPARATOR);
		isDomainBeforeUserName = Boolean.parseBoolean(
				props.getProperty(IS_DOMAIN_BEFORE_USER_NAME_PROPERTY_NAME, DEFAULT_IS_DOMAIN_BEFORE_USER_NAME));
				
		logger.debug("Finished configuring handler: '" + this.getClass().getSimpleName() + "': " + this.toString());
	}
		

	/**
	 * Shows the configuration of the handler
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("[").append("extractUserMethod = '").append(extractUserMethod).append("'],");
		builder.append("[").append("userHeaderName = '").append(userHeaderName).append("'],");
		builder.append("[").append("removeDomainFromUserName = '").append(removeDomainFromUserName).append("'],");
		builder.append("[").append("domainUserNameSeparator = '").append(domainUserNameSeparator).append("'],");
		builder.append("[").append("isDomainBeforeUserName = '").append(isDomainBeforeUserName).append("']");

		return builder.toString();
	}
	
	/**
	 * Creates new Security Context from the message context.<br> 
	 * In order to extract the user name, the method uses <code>MessageContext</code>    
	 * to obtain the servlet request. <br>
	 * The user name is built - depending on initialization parameters:
	 * <ul>
	 * <li><code>extractUserMethod</code>
	 * <li><code>userHeaderName</code>
	 * <li><code>removeDomainFromUserName</code>
	 * <li><code>isDomainBeforeUserName</code>
	 * <li><code>domainUserNameSeparator</code>
	 * </ul>
	 * 
	 * The user name is then used for creating new Security Context by using the  
	 * <code>SecurityContextFactory</code> returned by <code>SecurityContextFactoryUtils</code>.    
	 * 
	 * @param maessageContext 
	 * @return newly created security context, or null if no user name could be found
	 * @see com.hp.sw.bto.ast.security.lwsso.ws.handlers.BaseReceiverHandler#createSecurityContext(com.hp.sw.bto.ast.generichandlers.MessageContext)
	 * 
	 * @throws Exception if anything goes wrong when trying to get user name or creating new security context
	 */
	@Override
	protected SecurityContext createSecurityContext(MessageContext maessageContext) 
					throws Exception {
		
		HttpServletRequest servletRequest = maessageContext.getRequest();
		
		String userName = getUserName(servletRequest);
		
		if (userName != null) {
			logger.debug("Creating security context with user name: '" +  userName + "'");		
			return SecurityContextFactoryUtils.getSecurityContextFactory().createSecurityContext(userName);
		} 
		
		logger.debug("Returning null security context (since no user name could be found)");
		return null;
	}
	
	/**
	 * Extracts the username from the http request - according to the configured 
	 * extract user method. 
	 * @param servletRequest request object to read the user name from
	 * @return user name as extracted from the request object
	 */
	private String getUserName(HttpServletRequest servletRequest) {
		
		String userName;
		
		switch (extractUserMethod) {
			case FROM_HEADER:
				userName = servletRequest.getHeader(userHeaderName);
				logger.debug("Extracted user name from header. Value is: '" + userName + "'");
				break;
			case FROM_REQUEST:
				userName = servletRequest.getRemoteUser();
				logger.debug("Extracted user name from request. Value is: '" + userName + "'");
				break;
			default:
				throw new IllegalArgumentException("Unknown extract user method enumerator: '" + extractUserMethod + "'");			
		}				
		
		// adjusting username string - removes domain name, as per configuration
		return processUserName(userName);
		
	}

	/**
	 * Removes the domain name from the user's name string, based on given 
	 * configuration parameters. 
	 * @param origUserName original user name, might contain domain name
	 * @return user name without domain name (if there is one I have to remove). 
	 * 	If the configuration does not specify removal of domain name, then the
	 * original user name string is returned. 
	 */
	private String processUserName(String origUserName) {
		
		if (origUserName == null) 
			return origUserName;			
		
		if (removeDomainFromUserName == false) 
			return origUserName;
		
		// look for the separator 
		int separatorIndex = origUserName.indexOf(domainUserNameSeparator);
		
		// if there is no separator - just return everything
		if (separatorIndex == -1) {
			logger.debug("Domain name is not removed since the user name string does not contain the domain name separator: '" + domainUserNameSeparator + 
					"'. User name string is: '" + origUserName + "'");
			return origUserName;
		}
		
		// now we have a separator - and we can determine the domain name and user name
		String userNameWithoutDomain;
		if (isDomainBeforeUserName == true) {
			// user name is after separator - just cut it
			userNameWithoutDomain = origUserName.substring(separatorIndex + domainUserNameSeparator.length());
		} else {
			// user name is before the separator - from beginning until separator index
			userNameWithoutDomain = origUserName.substring(0, separatorIndex); 
		}		
		
		logger.debug("Removing domain from user name." +
				" User name with domain = '" + origUserName + "'." +  
				" User name without domain = '" + userNameWithoutDomain + "'");
		
		return userNameWithoutDomain;
	}
}
