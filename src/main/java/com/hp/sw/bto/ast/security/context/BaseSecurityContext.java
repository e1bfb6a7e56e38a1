/*
 * Holds the state shared by security contexts: the user data, the problems that validation records
 * through addValidationProblem, an optional attached IdM context, and a SAML token kept only in
 * memory.
 */
package com.hp.sw.bto.ast.security.context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every security context. Holds the user data (never null), the validation problems and
 * an attached IDM context.
 */
public abstract class BaseSecurityContext implements SecurityContext {
	private static final long serialVersionUID = 3266918427019938561L;

	protected SecurityContextData securityContextData = new SecurityContextData();
	// the raw SAML token is only used while the request is handled
	protected transient Object samlToken;
	private SecurityContext idmSecurityContext;
	private final List<String> validationProblems = new ArrayList<String>();

	protected BaseSecurityContext() {
	}

	protected BaseSecurityContext(String username) {
		securityContextData.setUserName(username);
	}

	/**
	 * The customer is stored as the CUSTOMER attribute, and only when it is non-null.
	 */
	protected BaseSecurityContext(String username, String customer) {
		this(username);
		if (customer != null) {
			securityContextData.addAttribute("CUSTOMER", customer);
		}
	}

	public SecurityContextData getSecurityContextData() {
		return securityContextData;
	}

	/**
	 * Returns the live list, so callers see problems added later and can change it.
	 */
	public List<String> getValidationProblems() {
		return validationProblems;
	}

	protected void addValidationProblem(String validationProblem) {
		validationProblems.add(validationProblem);
	}

	public SecurityContext getIdmSecurityContext() {
		return idmSecurityContext;
	}

	public void setIdmSecurityContext(SecurityContext idmSecurityContext) {
		this.idmSecurityContext = idmSecurityContext;
	}

	public String getUsername() {
		return securityContextData.getUserName();
	}

	/**
	 * Always null at this level; no password is kept here.
	 */
	public String getPassword() {
		return null;
	}

	/**
	 * Emptiness is decided by the data object, not by the username alone.
	 */
	public boolean isEmpty() {
		return SecurityContextData.isEmpty(securityContextData);
	}

	public Object getSAMLToken() {
		return samlToken;
	}

	public void setSAMLToken(Object samlToken) {
		this.samlToken = samlToken;
	}
}
