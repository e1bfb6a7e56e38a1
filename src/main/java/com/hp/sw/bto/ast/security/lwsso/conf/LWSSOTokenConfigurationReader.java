/*
 * Read-side view of the token settings, returning the cipher, MAC, password-based derivation,
 * encoding, domain, expiry, JCE and enablement values that LWSSOTokenConfigurationModifier sets.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface LWSSOTokenConfigurationReader {

	public String getPbeDigestAlgorithm();

	public String getAlgorithmPaddingName();

	public String getEncodingMode();

	public int getKeySize();

	public String getEngineName();

	public String getMacAlgorithmName();

	public String getCipherType();

	public String getPaddingModeName();

	public int getMacKeySize();

	public int getMacPbeCount();

	public int getPbeCount();

	public String getMacType();

	public String getDomain();

	public int getExpirationPeriod();

	/**
	 * Has no matching setter in LWSSOTokenConfigurationModifier, so through these two interfaces
	 * the init string can only be read.
	 */
	public String getInitString();

	public String getCryptoSource();

	public String getJceProviderName();

	public String getJcePbeAlgorithmName();

	public String getJcePbeMacAlgorithmName();

	public String getCheckIntegrity();

	public boolean isDirectKeyEncoded();

	public String getDirectKeyEncoding();
	
	public boolean isLwssoInboundHandlerEnabled();

}
