package com.hp.sw.bto.ast.security.lwsso.conf;

/**
 * Read side of EnablementConfigurationModifier. A true result from isEnabledAutoCookieCreation
 * still means nothing while isEnabledCookieCreation is false.
 */
public interface EnablementConfigurationReader {

	/**
	 * Checks if LWSSO authentications mechanisms are currently enabled
	 * 
	 * @return true if enabled
	 */
	public boolean isEnabled();

	/**
	 * Checks if creating LWSSO and/or SSO cookie is enabled
	 * 
	 * @return true if enabled
	 */
	public boolean isEnabledCookieCreation();

	/**
	 * Checks if auto creation of a LWSSO cookie from a valid SSO cookie is
	 * enabled. <br>
	 * <br>
	 * Ignored if cookie creation is not enabled for this LWSSOConfiguration
	 * (cookie creation is disabled). For disabling creation of LWSSO cookie use
	 * setLWSSOMode() with the relevant parameter. <br>
	 * 
	 * @return true if enabled.<br>
	 *         <br>
	 *         <b>Note:</b><br>
	 *         Notice that the generated OpenShift/LWSSO cookie is saved to the
	 *         LWSSOContext, but not yet added to the response to the client.
	 *         You should call LWSSOContext#addResponseCookie() of the generated
	 *         cookie to add the cookie to the contexts response cookies list.
	 *         (during or after the request processing stage depending on the
	 *         status of process). <br>
	 *         If an SSO cookie is present in the request, when this feature is
	 *         enabled, this SSO cookie is verified and validated, i.e. to have
	 *         LWSSOContext.isAuthenticated() = true.<br>
	 */
	public boolean isEnabledAutoCookieCreation();

	/**
	 * Checks if SAML2 support is enabled or disabled. (requires SAML2
	 * (HPFederationService) JAR)
	 * 
	 * @return true if enabled.
	 */
	public boolean isEnabledSAML2Support();

	/**
	 * Retrieve LWSSO operation mode: one of off, full, accept or generate. <br>
	 * Setting of this value overrides the values of attributes acceptCookies
	 * and generateCookies in configuration xml. <br>
	 * For more information, see {@link LWSSOMode} and
	 * {@link #setLWSSOMode(String)}.
	 * 
	 */
	public String getLWSSOMode();

	
	/**
	 * Retrieve cookie creation token type: either SAML2 or LWSSO v2
	 * 
	 */
	public String getCookieCreationTokenType();
}
