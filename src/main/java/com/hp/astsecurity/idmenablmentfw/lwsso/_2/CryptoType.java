package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CryptoType.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoType")
public class CryptoType {

    /**
     * Getters that have a fallback return the default only when the field is null, and they never
     * store it. An object read without an attribute therefore marshals back without that
     * attribute. Passing null to a setter restores the default.
     */
    @XmlAttribute(name = "cryptoSource")
    protected CryptoSourceType cryptoSource;
    @XmlAttribute(name = "cipherType")
    protected CipherType cipherType;
    @XmlAttribute(name = "engineName")
    protected String engineName;
    @XmlAttribute(name = "paddingModeName")
    protected String paddingModeName;
    /**
     * Numeric attributes are boxed so that absence can be told apart from a value. Their getters
     * unbox to int, with null becoming the default.
     */
    @XmlAttribute(name = "keySize")
    protected Integer keySize;
    @XmlAttribute(name = "pbeDigestAlgorithm")
    protected String pbeDigestAlgorithm;
    @XmlAttribute(name = "encodingMode")
    protected EncodingModeType encodingMode;
    /**
     * In both directions the value passes through Adapter1 rather than being bound as plain text.
     */
    @XmlAttribute(name = "initString")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected String initString;
    /**
     * jceProviderName, jcePbeAlgorithmName and initString have no fallback, and their getters
     * return null when the attribute is absent.
     */
    @XmlAttribute(name = "jceProviderName")
    protected String jceProviderName;
    @XmlAttribute(name = "jcePbeAlgorithmName")
    protected String jcePbeAlgorithmName;
    @XmlAttribute(name = "jcePbeMacAlgorithmName")
    protected String jcePbeMacAlgorithmName;
    @XmlAttribute(name = "macType")
    protected String macType;
    @XmlAttribute(name = "macAlgorithmName")
    protected String macAlgorithmName;
    @XmlAttribute(name = "checkIntegrity")
    protected CheckIntegrityType checkIntegrity;
    @XmlAttribute(name = "directKeyEncoded")
    protected Boolean directKeyEncoded;
    @XmlAttribute(name = "directKeyEncoding")
    protected DirectKeyEncodingType directKeyEncoding;
    @XmlAttribute(name = "algorithmPaddingName")
    protected String algorithmPaddingName;
    @XmlAttribute(name = "pbeCount")
    protected Integer pbeCount;
    @XmlAttribute(name = "macKeySize")
    protected Integer macKeySize;
    @XmlAttribute(name = "macPbeCount")
    protected Integer macPbeCount;

    /**
     * Gets the value of the cryptoSource property.
     * 
     * @return
     *     possible object is
     *     {@link CryptoSourceType }
     *     
     */
    public CryptoSourceType getCryptoSource() {
        // If cryptoSource is absent, the result is CryptoSourceType.LW.
        if (cryptoSource == null) {
            return com.hp.astsecurity.idmenablmentfw.lwsso._2.CryptoSourceType.LW;
        } else {
            return cryptoSource;
        }
    }

    /**
     * Sets the value of the cryptoSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link CryptoSourceType }
     *     
     */
    public void setCryptoSource(CryptoSourceType value) {
        this.cryptoSource = value;
    }

    /**
     * Gets the value of the cipherType property.
     * 
     * @return
     *     possible object is
     *     {@link CipherType }
     *     
     */
    public CipherType getCipherType() {
        if (cipherType == null) {
            return CipherType.SYMMETRIC_BLOCK_CIPHER;
        } else {
            return cipherType;
        }
    }

    /**
     * Sets the value of the cipherType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CipherType }
     *     
     */
    public void setCipherType(CipherType value) {
        this.cipherType = value;
    }

    /**
     * Gets the value of the engineName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEngineName() {
        // If engineName is absent, the result is "AES". The string is returned as given and is not
        // checked against any provider here.
        if (engineName == null) {
            return "AES";
        } else {
            return engineName;
        }
    }

    /**
     * Sets the value of the engineName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEngineName(String value) {
        this.engineName = value;
    }

    /**
     * Gets the value of the paddingModeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaddingModeName() {
        // Despite its name, this property falls back to "CBC", while the separate
        // algorithmPaddingName falls back to "PKCS7Padding".
        if (paddingModeName == null) {
            return "CBC";
        } else {
            return paddingModeName;
        }
    }

    /**
     * Sets the value of the paddingModeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaddingModeName(String value) {
        this.paddingModeName = value;
    }

    /**
     * Gets the value of the keySize property.
     * 
     */
    public int getKeySize() {
        // If keySize is absent, the result is 256. There is no range check, so zero or a negative
        // value from XML is returned unchanged.
        if (keySize == null) {
            return  256;
        } else {
            return keySize;
        }
    }

    /**
     * Sets the value of the keySize property.
     * 
     */
    public void setKeySize(Integer value) {
        this.keySize = value;
    }

    /**
     * Gets the value of the pbeDigestAlgorithm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPbeDigestAlgorithm() {
        if (pbeDigestAlgorithm == null) {
            return "SHA1";
        } else {
            return pbeDigestAlgorithm;
        }
    }

    /**
     * Sets the value of the pbeDigestAlgorithm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPbeDigestAlgorithm(String value) {
        this.pbeDigestAlgorithm = value;
    }

    /**
     * Gets the value of the encodingMode property.
     * 
     * @return
     *     possible object is
     *     {@link EncodingModeType }
     *     
     */
    public EncodingModeType getEncodingMode() {
        // If encodingMode is absent, the result is BASE_64_URL. This differs from
        // directKeyEncoding, which falls back to HEX.
        if (encodingMode == null) {
            return EncodingModeType.BASE_64_URL;
        } else {
            return encodingMode;
        }
    }

    /**
     * Sets the value of the encodingMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link EncodingModeType }
     *     
     */
    public void setEncodingMode(EncodingModeType value) {
        this.encodingMode = value;
    }

    /**
     * Gets the value of the initString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInitString() {
        // There is no default, so callers must handle null.
        return initString;
    }

    /**
     * Sets the value of the initString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInitString(String value) {
        this.initString = value;
    }

    /**
     * Gets the value of the jceProviderName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJceProviderName() {
        return jceProviderName;
    }

    /**
     * Sets the value of the jceProviderName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJceProviderName(String value) {
        this.jceProviderName = value;
    }

    /**
     * Gets the value of the jcePbeAlgorithmName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJcePbeAlgorithmName() {
        return jcePbeAlgorithmName;
    }

    /**
     * Sets the value of the jcePbeAlgorithmName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJcePbeAlgorithmName(String value) {
        this.jcePbeAlgorithmName = value;
    }

    /**
     * Gets the value of the jcePbeMacAlgorithmName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJcePbeMacAlgorithmName() {
        // If jcePbeMacAlgorithmName is absent, the result is "PBEWithHMacSHA", even though
        // jcePbeAlgorithmName itself has no fallback.
        if (jcePbeMacAlgorithmName == null) {
            return "PBEWithHMacSHA";
        } else {
            return jcePbeMacAlgorithmName;
        }
    }

    /**
     * Sets the value of the jcePbeMacAlgorithmName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJcePbeMacAlgorithmName(String value) {
        this.jcePbeMacAlgorithmName = value;
    }

    /**
     * Gets the value of the macType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMacType() {
        // If macType is absent, the result is "hmac", and macAlgorithmName falls back to "SHA1".
        if (macType == null) {
            return "hmac";
        } else {
            return macType;
        }
    }

    /**
     * Sets the value of the macType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMacType(String value) {
        this.macType = value;
    }

    /**
     * Gets the value of the macAlgorithmName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMacAlgorithmName() {
        if (macAlgorithmName == null) {
            return "SHA1";
        } else {
            return macAlgorithmName;
        }
    }

    /**
     * Sets the value of the macAlgorithmName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMacAlgorithmName(String value) {
        this.macAlgorithmName = value;
    }

    /**
     * Gets the value of the checkIntegrity property.
     * 
     * @return
     *     possible object is
     *     {@link CheckIntegrityType }
     *     
     */
    public CheckIntegrityType getCheckIntegrity() {
        // An absent checkIntegrity attribute yields OPTIONAL, so integrity checking is never
        // DISABLED unless that is set explicitly.
        if (checkIntegrity == null) {
            return CheckIntegrityType.OPTIONAL;
        } else {
            return checkIntegrity;
        }
    }

    /**
     * Sets the value of the checkIntegrity property.
     * 
     * @param value
     *     allowed object is
     *     {@link CheckIntegrityType }
     *     
     */
    public void setCheckIntegrity(CheckIntegrityType value) {
        this.checkIntegrity = value;
    }

    /**
     * Gets the value of the directKeyEncoded property.
     * 
     */
    public boolean isDirectKeyEncoded() {
        // If directKeyEncoded is absent, the result is false, and directKeyEncoding then still
        // reports HEX.
        if (directKeyEncoded == null) {
            return false;
        } else {
            return directKeyEncoded;
        }
    }

    /**
     * Sets the value of the directKeyEncoded property.
     * 
     */
    public void setDirectKeyEncoded(Boolean value) {
        this.directKeyEncoded = value;
    }

    /**
     * Gets the value of the directKeyEncoding property.
     * 
     * @return
     *     possible object is
     *     {@link DirectKeyEncodingType }
     *     
     */
    public DirectKeyEncodingType getDirectKeyEncoding() {
        if (directKeyEncoding == null) {
            return DirectKeyEncodingType.HEX;
        } else {
            return directKeyEncoding;
        }
    }

    /**
     * Sets the value of the directKeyEncoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectKeyEncodingType }
     *     
     */
    public void setDirectKeyEncoding(DirectKeyEncodingType value) {
        this.directKeyEncoding = value;
    }

    /**
     * Gets the value of the algorithmPaddingName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlgorithmPaddingName() {
        if (algorithmPaddingName == null) {
            return "PKCS7Padding";
        } else {
            return algorithmPaddingName;
        }
    }

    /**
     * Sets the value of the algorithmPaddingName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlgorithmPaddingName(String value) {
        this.algorithmPaddingName = value;
    }

    /**
     * Gets the value of the pbeCount property.
     * 
     */
    public int getPbeCount() {
        // If pbeCount is absent, the result is 20. It is independent of macPbeCount, so changing
        // one default leaves the other at 20.
        if (pbeCount == null) {
            return 20;
        } else {
            return pbeCount;
        }
    }

    /**
     * Sets the value of the pbeCount property.
     * 
     */
    public void setPbeCount(Integer value) {
        this.pbeCount = value;
    }

    /**
     * Gets the value of the macKeySize property.
     * 
     */
    public int getMacKeySize() {
        // If macKeySize is absent, the result is 256, the same as keySize, but each value is
        // configured separately.
        if (macKeySize == null) {
            return 256;
        } else {
            return macKeySize;
        }
    }

    /**
     * Sets the value of the macKeySize property.
     * 
     */
    public void setMacKeySize(Integer value) {
        this.macKeySize = value;
    }

    /**
     * Gets the value of the macPbeCount property.
     * 
     */
    public int getMacPbeCount() {
        if (macPbeCount == null) {
            return 20;
        } else {
            return macPbeCount;
        }
    }

    /**
     * Sets the value of the macPbeCount property.
     * 
     */
    public void setMacPbeCount(Integer value) {
        this.macPbeCount = value;
    }

}
