/*
 * Holds the identity-management inbound settings: the request headers that carry the user name,
 * roles and groups, the separators for splitting role and group values, a cookie name, and a map
 * from personalization header names to security-context attribute names. The constructor copies
 * these from the IdentityManagement source; afterwards the setters replace them one at a time, and
 * each role or group header is set together with its separator. The enabled flag comes from the
 * base class through the handler-enabled methods.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

import com.hp.astsecurity.idmenablmentfw.lwsso._2.IdentityManagement;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PersonalizationFieldType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.PersonalizationFieldsType;
import com.hp.astsecurity.idmenablmentfw.lwsso._2.RolesGroupHeaderNameType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IDMContextConfig extends BasicContextConfig implements IDMInboundConfigurationReader,
												IDMInboundConfigurationModifier{
	
	private static final long serialVersionUID = -888361515028136439L;
	private static final Log logger = LogFactory.getLog(IDMContextConfig.class);

	/**
	 * Maps header name to attribute name; null until the source supplies at least one field or
	 * addIdmPersonalizationField is called. Package-private, so code in the same package can reach
	 * it directly.
	 */
	Map<String, String> personalizationFields = null;

	
	private String rolesSeparator;
	private String rolesHeaderName;
	private String groupsSeparator;
	private String groupsHeaderName;
	private String userNameHeaderName;
	private String cookieName;
	

	public IDMContextConfig(IdentityManagement identityManagement) {
		
		PersonalizationFieldsType personalizationFieldsType = identityManagement.getPersonalizationFields();
		if (personalizationFieldsType != null)
		{
			// Entries go into a HashMap keyed by header name, so a header listed twice keeps the
			// attribute of its last occurrence and source order is lost; an empty or missing list
			// leaves the map null.
			List<PersonalizationFieldType> personalizationFieldsList = personalizationFieldsType.getPersonalizationField();
			if (personalizationFieldsList != null && personalizationFieldsList.size() > 0)
			{
				personalizationFields = new HashMap<String, String>();
				
				for (PersonalizationFieldType personalizationFieldType : personalizationFieldsList)
				{
					personalizationFields.put(personalizationFieldType.getHeaderName(), personalizationFieldType.getAttributeName());
				}
			}
		}
		
		// Header value and separator come from one element; when it is absent both are null, so
		// here a separator never exists without its header.
		RolesGroupHeaderNameType roles = identityManagement.getRolesHeaderName();
		if (roles != null)
		{
			rolesSeparator = roles.getSeparator();
			rolesHeaderName = roles.getValue();
		} 
		else
		{
			rolesSeparator = null;
			rolesHeaderName = null;
		}
		
		RolesGroupHeaderNameType groups = identityManagement.getGroupsHeaderName();
		if (groups != null)
		{
			groupsSeparator = groups.getSeparator();
			groupsHeaderName = groups.getValue();
		} 
		else 
		{
			groupsSeparator = null;
			groupsHeaderName = null;
		}
		userNameHeaderName = identityManagement.getUserNameHeaderName();
		cookieName = identityManagement.getCookieName();
		
		// The map walk and string building run only when debug logging is on.
		if (logger.isDebugEnabled())
		{
			logger.debug("userNameHeaderName = " + userNameHeaderName);
			logger.debug("cookieName = " + cookieName);
			logger.debug("Creating new " + this.getClass().getName());
			logger.debug("rolesSeparator = "+rolesSeparator);
			logger.debug("rolesHeaderName = "+rolesHeaderName);
			logger.debug("groupsSeparator = "+groupsSeparator);
			logger.debug("groupsHeaderName = "+groupsHeaderName);
			
			if (personalizationFields != null && personalizationFields.size()> 0)
			{
				Set<String> keySet = personalizationFields.keySet();
				Iterator<String> keyIterator = keySet.iterator();
				while (keyIterator.hasNext()) {
					String personalizationFieldHeaderName = keyIterator.next();
					String securityContextAttributeName = personalizationFields.get(personalizationFieldHeaderName);
					logger.debug("personalizationFieldHeaderName = [" + personalizationFieldHeaderName + "]. securityContextAttributeName = [" + securityContextAttributeName + "].");
				}
				
			}
			else
			{
				logger.debug("personalization Fields are empty");
			}
		}
	}
	
	public String getIdmRolesSeparator() {
		return rolesSeparator;
	}

	
	public String getIdmRolesHeaderName() {
		return rolesHeaderName;
	}

	
	public String getIdmUserNameHeaderName() {
		return userNameHeaderName;
	}

	

	public String getIdmCookieName() {
		return cookieName;
	}

	/**
	 * Creates the map on first use; a header already present has its attribute name replaced.
	 */
	public void addIdmPersonalizationField(
			String personalizationFieldHeaderName,
			String securityContextAttributeName) {
		if (logger.isDebugEnabled())
		{
			logger.debug("addIdMPersonalizationField(String, String);" +
					" personalizationFieldHeaderName ["+personalizationFieldHeaderName+"]," +
					" securityContextAttributeName ["+securityContextAttributeName+"].");
		}

		if (personalizationFields == null) {
			personalizationFields = new HashMap<String, String>();
		}
		personalizationFields.put(personalizationFieldHeaderName, securityContextAttributeName);
		
	}

	/**
	 * Empties the map but keeps it, so afterwards the getter returns an empty map instead of null;
	 * with no map yet this does nothing.
	 */
	public void clearIdmPersonalizationFields() {
		if (logger.isDebugEnabled())
		{
			logger.debug("clearIdMPersonalizationFields() - start");
		}

		if (personalizationFields != null) {
			personalizationFields.clear();
		}
		
	}


	public String getIdmGroupsHeaderName() {
		return groupsHeaderName;
	}

	public String getIdmGroupsSeparator() {
		return groupsSeparator;
	}

	/**
	 * Returns a read-only view over the live map, not a copy, so later add or clear calls show
	 * through it; null if no map was ever created.
	 */
	public Map<String, String> getIdmPersonalizationFields() {
		Map<String, String> ret = null;
		if (personalizationFields != null)
		{
			ret = Collections.unmodifiableMap(personalizationFields);
		}
		return ret;
	}

	
	public void setIdmCookieName(String cookieName) {
		if (logger.isDebugEnabled())
		{
			logger.debug("setIdMCookieName(String); cookieName ["+cookieName+"].");
		}
		this.cookieName = cookieName;
		
	}

	/**
	 * Header name and separator are replaced together; passing null for either stores null.
	 */
	public void setIdmGroupsHeaderName(String groupsHeaderName,
			String groupsSeparator) {
		if (logger.isDebugEnabled())
		{
			logger.debug("setIdmGroupHeaderName(String, String); groupsHeaderName ["+groupsHeaderName+"], groupsSeparator ["+groupsSeparator+"].");
		}

		this.groupsHeaderName = groupsHeaderName;
		this.groupsSeparator = groupsSeparator;

	}

	public void setIdmRolesHeaderName(String rolesHeaderName, String rolesSeparator) {
		if (logger.isDebugEnabled())
		{
			logger.debug("setIdMRolesHeaderName(String, String); rolesHeaderName ["+rolesHeaderName+"], rolesSeparator ["+rolesSeparator+"].");
		}

		this.rolesHeaderName = rolesHeaderName;
		this.rolesSeparator = rolesSeparator;

	}

	public void setIdmUserNameHeaderName(String userNameHeaderName) {
		if (logger.isDebugEnabled())
		{
			logger.debug("setIdMUserNameHeaderName(String) ; userNameHeaderName ["+userNameHeaderName+"].");
		}

		this.userNameHeaderName = userNameHeaderName;
	}


	/**
	 * Maps the handler-enabled property onto the inherited enabled flag; the setter below does the
	 * same.
	 */
	public boolean isIdmInboundHandlerEnabled()
	{
		return isEnabled();
	}

	public void setIdmInboundHandlerEnabled(boolean enabled)
	{
		setEnabled(enabled);
	}
}
