package com.hp.sw.bto.ast.security.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The user data of a security context: user name, roles, groups and attributes, plus the global
 * timeout and creation time of the first token. Carried in the sdt part of the LWSSO token.
 * 
 * Token form: parts joined by '&', each key=value with URL-encoded values, so it holds no '>'
 * (the delimiter of the LWSSO token): u=user, r/g=1|0 + role/group (flag + value, repeated),
 * a=name=value (repeated), t=global timeout, c=creation time. Empty data is NO_COOKIE.
 */
public class SecurityContextData implements Serializable {
	private static final long serialVersionUID = -6207467733416587514L;
	private static final Log logger = LogFactory.getLog(SecurityContextData.class);
	private static final String NO_COOKIE = "NO_COOKIE";
	private static final String SIGNATURE = "SIGNATURE";

	private String userName;
	private PropertyOrigin[] roles;
	private PropertyOrigin[] groups;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String tokenGlobalTimeout;
	private String tokenCreationTime;

	public SecurityContextData() {
	}

	public SecurityContextData(String userName, PropertyOrigin[] roles, PropertyOrigin[] groups, Map<String, String> attributes) {
		this.userName = userName;
		this.roles = roles;
		this.groups = groups;
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	/**
	 * Parses what getToken() produced. NO_COOKIE, null or "" give empty data.
	 */
	public SecurityContextData(String scdToken) throws SecurityContextDataCreationException {
		if (scdToken == null || scdToken.length() == 0 || NO_COOKIE.equals(scdToken)) {
			return;
		}
		List<PropertyOrigin> roleList = new ArrayList<PropertyOrigin>();
		List<PropertyOrigin> groupList = new ArrayList<PropertyOrigin>();
		try {
			for (String part : scdToken.split("&")) {
				int index = part.indexOf('=');
				if (index < 1) {
					throw new SecurityContextDataCreationException("Malformed part [" + part + "] in token.");
				}
				String key = part.substring(0, index);
				String value = part.substring(index + 1);
				if (key.equals("u")) {
					userName = LWSSOInternalUtils.decode(value);
				} else if (key.equals("t")) {
					tokenGlobalTimeout = LWSSOInternalUtils.decode(value);
				} else if (key.equals("c")) {
					tokenCreationTime = LWSSOInternalUtils.decode(value);
				} else if ((key.equals("r") || key.equals("g")) && value.length() > 0) {
					PropertyOrigin prop = new PropertyOrigin(LWSSOInternalUtils.decode(value.substring(1)), value.charAt(0) == '1');
					(key.equals("r") ? roleList : groupList).add(prop);
				} else if (key.equals("a") && value.indexOf('=') >= 0) {
					int valueIndex = value.indexOf('=');
					attributes.put(LWSSOInternalUtils.decode(value.substring(0, valueIndex)), LWSSOInternalUtils.decode(value.substring(valueIndex + 1)));
				} else {
					throw new SecurityContextDataCreationException("Malformed part [" + part + "] in token.");
				}
			}
		} catch (IllegalArgumentException e) {
			throw new SecurityContextDataCreationException("Can not decode token.", e);
		}
		roles = roleList.isEmpty() ? null : roleList.toArray(new PropertyOrigin[roleList.size()]);
		groups = groupList.isEmpty() ? null : groupList.toArray(new PropertyOrigin[groupList.size()]);
	}

	/**
	 * @return true for null or for data without a user name.
	 */
	public static boolean isEmpty(SecurityContextData securityContextData) {
		return securityContextData == null || securityContextData.userName == null || securityContextData.userName.length() == 0;
	}

	/**
	 * @return the token form of this data (see the class comment); NO_COOKIE when empty.
	 */
	public String getToken() {
		if (isEmpty(this)) {
			return NO_COOKIE;
		}
		StringBuilder sb = new StringBuilder("u=").append(LWSSOInternalUtils.encode(userName));
		appendProperties(sb, "r", roles);
		appendProperties(sb, "g", groups);
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			if (entry.getValue() != null) {
				sb.append("&a=").append(LWSSOInternalUtils.encode(entry.getKey())).append('=').append(LWSSOInternalUtils.encode(entry.getValue()));
			}
		}
		sb.append("&t=").append(LWSSOInternalUtils.encode(getTokenGlobalTimeout()));
		sb.append("&c=").append(LWSSOInternalUtils.encode(getTokenCreationTime()));
		return sb.toString();
	}

	private static void appendProperties(StringBuilder sb, String key, PropertyOrigin[] props) {
		if (props != null) {
			for (PropertyOrigin prop : props) {
				sb.append('&').append(key).append('=').append(prop.isOrigin() ? '1' : '0').append(LWSSOInternalUtils.encode(prop.getValue()));
			}
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public PropertyOrigin[] getRoles() {
		return roles;
	}

	public void setRoles(PropertyOrigin[] roles) {
		this.roles = roles;
	}

	public PropertyOrigin[] getGroups() {
		return groups;
	}

	public void setGroups(PropertyOrigin[] groups) {
		this.groups = groups;
	}

	public String getSignature() {
		return getAttribute(SIGNATURE);
	}

	public String getAuthorizedTenants() {
		return getAttribute(LWSSOInternalUtils.LAST_AUTHORIZED_TENANTS);
	}

	/**
	 * @return the absolute token lifetime in minutes; set from the configuration on first read
	 *         ("0", no limit, when it has none).
	 */
	public String getTokenGlobalTimeout() {
		if (tokenGlobalTimeout == null) {
			String timeout = null;
			try {
				timeout = LWSSOInternalUtils.getTokenGlobalTimeout();
			} catch (Exception e) {
				logger.debug("No global timeout in the configuration, use 0.", e);
			}
			tokenGlobalTimeout = (timeout == null) ? "0" : timeout;
		}
		return tokenGlobalTimeout;
	}

	/**
	 * @return the epoch ms of the first login; set to now on first read.
	 */
	public String getTokenCreationTime() {
		if (tokenCreationTime == null) {
			tokenCreationTime = String.valueOf(System.currentTimeMillis());
		}
		return tokenCreationTime;
	}

	/**
	 * Equal when the user names are equal: copies of the same user differ in timestamps and
	 * signature.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SecurityContextData)) {
			return false;
		}
		String otherUserName = ((SecurityContextData) obj).userName;
		return (userName == null) ? otherUserName == null : userName.equals(otherUserName);
	}

	@Override
	public int hashCode() {
		return (userName == null) ? 0 : userName.hashCode();
	}

	@Override
	public String toString() {
		Map<String, String> shown = new LinkedHashMap<String, String>(attributes);
		shown.remove(SIGNATURE);
		return "SecurityContextData [userName=" + userName + ", roles=" + Arrays.toString(roles) + ", groups=" + Arrays.toString(groups)
				+ ", attributes=" + shown + "]";
	}
}
