/*
 * Write-side view of the token settings: cipher, padding, key size, MAC, password-based derivation
 * counts, encoding, domain, expiry, JCE provider names, integrity check, direct key encoding and
 * the inbound handler flag. Most setters pair with a getter in LWSSOTokenConfigurationReader.
 */
package com.hp.sw.bto.ast.security.lwsso.conf;

public interface LWSSOTokenConfigurationModifier {

	public void setPbeDigestAlgorithm(String pbeDigestAlgorithm);

	public void setAlgorithmPaddingName(String algorithmPaddingName);

	public void setEncodingMode(String encodingMode);

	public void setKeySize(int keySize);

	public void setEngineName(String engineName);

	public void setMacAlgorithmName(String macAlgorithmName);

	public void setCipherType(String cipherType);

	public void setPaddingModeName(String paddingModeName);

	public void setMacKeySize(int macKeySize);

	public void setMacPbeCount(int macPbeCount);

	public void setPbeCount(int pbeCount);

	public void setMacType(String macType);

	public void setDomain(String domain);

	public void setExpirationPeriod(int expirationPeriod);

	/**
	 * The only member here that is not a setter; no setter in this interface is declared to
	 * trigger it.
	 */
	public void recreateCrypto();

	public void setCryptoSource(String cryptoSource);

	public void setJceProviderName(String jceProviderName);

	public void setJcePbeAlgorithmName(String jcePbeAlgorithmName);

	public void setJcePbeMacAlgorithmName(String jcePbeMacAlgorithmName);

	public void setCheckIntegrity(String checkIntegrity);

	/**
	 * The boolean flag and the encoding name below are set separately, so changing one leaves the
	 * other as it was.
	 */
	public void setDirectKeyEncoded(boolean directKeyEncoded);

	public void setDirectKeyEncoding(String directKeyEncoding);

	/**
	 * The handler enable flag is set through the same interface as the crypto parameters.
	 */
	public void setLwssoInboundHandlerEnabled(boolean lwssoInboundHandlerEnabled);
}
