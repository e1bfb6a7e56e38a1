package com.hp.sw.bto.ast.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A context that only carries user data (user name and customer), built by
 * SecurityContextFactory for a user the application authenticated itself. It validates only
 * after setAlwaysValidated().
 */
public class DataOnlySecurityContext extends BaseSecurityContext {
	private static final long serialVersionUID = 8513402906274731570L;

	private boolean alwaysValidated = false;

	protected DataOnlySecurityContext(String userName, String customer) {
		super(userName, customer);
	}

	public void setAlwaysValidated() {
		this.alwaysValidated = true;
	}

	public boolean validate(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		if (!alwaysValidated) {
			addValidationProblem("Validation cannot be performed, a data only security context is not set as always validated.");
		}
		return alwaysValidated;
	}

	public boolean enableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName) {
		return false;
	}

	public boolean disableSSO(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String domainName) {
		return false;
	}

	public boolean isSessionScope() {
		return false;
	}
}
