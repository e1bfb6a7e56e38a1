package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Switches that are not independent of each other. Auto cookie creation has no effect while cookie
 * creation is disabled. The LWSSO mode takes precedence over the acceptCookies and generateCookies
 * attributes of the configuration file. Setting the token type applies only when running in SAML2
 * mode.
 */
public interface EnablementConfigurationModifier {

	/**
	 * Enables / disables LWSSO authentication mechanisms
	 * 
	 * @param enabled
	 *            The requested enablement state. true - enabled, false -
	 *            disabled
	 */
	public void setEnabled(boolean enabled);

	/**
	 * Enables / disables the creation of LWSSO and/or SSO cookie. For disabling
	 * creation of LWSSO cookie use setLWSSOMode() with the relevant parameter.
	 * 
	 * @param enabled
	 *            The requested enablement state. true - enabled, false -
	 *            disabled
	 */
	public void setEnabledCookieCreation(boolean enabled);

	/**
	 * Enables / disables the generation of SSO (OpenShift/LWSSO) cookie when no
	 * relevant responsesource is available in TokenContext of LWSSO context. <br>
	 * For more details about generating OpenShift/LWSSO cookie out of SSO
	 * cookie, please take a look to attribute 'autoCreateLWssoCookie' of the
	 * token configuration. <br>
	 * <br>
	 * Ignored if cookie creation is not enabled for this LWSSOConfiguration
	 * (cookie creation is disabled). For disabling creation of LWSSO cookie use
	 * setLWSSOMode() with the relevant parameter.<br>
	 * <br>
	 * <b>Notes</b><br>
	 * <ul>
	 * <li>
	 * <u>Notice that the generated OpenShift/LWSSO cookie is saved to the
	 * LWSSOContext</u>, but not yet added to the response to the client. You
	 * should call
	 * LWSSOContext#addResponseCookie() of the generated cookie to add the
	 * cookie to the context response cookies list. (during or after the request
	 * processing stage depending on the status of process).
	 * <li>
	 * <li>If an SSO cookie is present in the request, when this feature is
	 * enabled, this SSO cookie is verified and validated, i.e. to have
	 * LWSSOContext.isAuthenticated() = true.</li>
	 * </ul>
	 * 
	 * @param enabled
	 *            The requested enablement state.
	 */
	public void setEnabledAutoCookieCreation(boolean enabled);

	/**
	 * Enables / disabled SAML2 support (requires SAML2 (HPFederationService)
	 * JAR)
	 * 
	 * @param true:
	 *            enable saml2 support. false: disable saml2 support.
	 */
	public void setEnabledSAML2Support(boolean isEnableSaml2);

	/**
	 * Determines LWSSO operation mode: {@link LWSSOMode#off} - disabled, none of the LWSSO capabilities are performed.<br> 
	 * {@link LWSSOMode#accept} - LWSSO can only verify existing cookie and it cannot generate one.<br>
	 * {@link LWSSOMode#generate} - LWSSO in LWSSO credentials mode can only generated LWSSO cookie, in SAML2 mode it can generate SAML2 or LWSSO cookie. LWSSO doesn't accept incoming credentials and it assumes they are already authenticated.<br>
	 * {@link LWSSOMode#full} - LWSSO (in LWSSO credentials mode) can verify and generate both SSO and SAML2. <br>
	 * This configuration overrides values of 'acceptCookies and 'generateCookies' attributes in configuration file. <br>
	 * 
	 * @param the
	 *            value should be one of strings 'off', 'full', 'accept' or 'generate'. Otherwise illegal argument exception is thrown.   
	 */
	public void setLWSSOMode(String lwssoMode);
	 
	/**
	 * If using LWSSO SAML2 mode, set cookie creation token type to be either LWSSO v2 or SAML2
	 * @param The
	 * 		   The requested token type: may receive 'LWSSO2' or 'SAML'
	 */
	public void setCookieCreationTokenType(String cookieCreationTokenType);
	
}
