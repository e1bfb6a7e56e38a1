package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for SignType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="SignType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="providerName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="keyStoreType" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}KeyStoreType" default="JKS" /&gt;
 *       &lt;attribute name="keystoreName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="certificateDefaultAliasName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="privateKeyDefaultAliasName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="keyStorePath" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="privateKeyPassword" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="keyStorePassword" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="algorithmName" type="{http://www.w3.org/2001/XMLSchema}string" default="SHA256withRSA" /&gt;
 *       &lt;attribute name="lookForKeyStoreInClasspath" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignType")
public class SignType {

    /**
     * Every property is an attribute, so no propOrder is needed. Attributes without a default are
     * null when absent.
     */
    @XmlAttribute(name = "providerName")
    protected String providerName;
    /**
     * Null means the attribute was absent. getKeyStoreType then reports JKS, the schema default.
     */
    @XmlAttribute(name = "keyStoreType")
    protected KeyStoreType keyStoreType;
    /**
     * The XML name is "keystoreName" with a lower-case s, unlike "keyStoreType" and
     * "keyStorePath". Documents must match that spelling exactly.
     */
    @XmlAttribute(name = "keystoreName")
    protected String keystoreName;
    @XmlAttribute(name = "certificateDefaultAliasName")
    protected String certificateDefaultAliasName;
    @XmlAttribute(name = "privateKeyDefaultAliasName")
    protected String privateKeyDefaultAliasName;
    @XmlAttribute(name = "keyStorePath")
    protected String keyStorePath;
    /**
     * This value passes through Adapter1 in both directions. The field holds what Adapter1 returns
     * on unmarshal, not necessarily the raw attribute text.
     */
    @XmlAttribute(name = "privateKeyPassword")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String privateKeyPassword;
    /**
     * Same Adapter1 conversion as privateKeyPassword.
     */
    @XmlAttribute(name = "keyStorePassword")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected String keyStorePassword;
    /**
     * Null means the attribute was absent. The getter then returns "SHA256withRSA", a standard
     * Java Signature algorithm name.
     */
    @XmlAttribute(name = "algorithmName")
    protected String algorithmName;
    @XmlAttribute(name = "lookForKeyStoreInClasspath")
    protected Boolean lookForKeyStoreInClasspath;

    /**
     * Gets the value of the providerName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Sets the value of the providerName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setProviderName(String value) {
        this.providerName = value;
    }

    /**
     * Gets the value of the keyStoreType property.
     *
     * @return possible object is
     * {@link KeyStoreType }
     */
    public KeyStoreType getKeyStoreType() {
        // An absent value reads as JKS. Setting null reverts to JKS and omits the attribute when
        // written.
        if (keyStoreType == null) {
            return KeyStoreType.JKS;
        } else {
            return keyStoreType;
        }
    }

    /**
     * Sets the value of the keyStoreType property.
     *
     * @param value allowed object is
     *              {@link KeyStoreType }
     */
    public void setKeyStoreType(KeyStoreType value) {
        this.keyStoreType = value;
    }

    /**
     * Gets the value of the keystoreName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKeystoreName() {
        return keystoreName;
    }

    /**
     * Sets the value of the keystoreName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKeystoreName(String value) {
        this.keystoreName = value;
    }

    /**
     * Gets the value of the certificateDefaultAliasName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCertificateDefaultAliasName() {
        return certificateDefaultAliasName;
    }

    /**
     * Sets the value of the certificateDefaultAliasName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCertificateDefaultAliasName(String value) {
        this.certificateDefaultAliasName = value;
    }

    /**
     * Gets the value of the privateKeyDefaultAliasName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrivateKeyDefaultAliasName() {
        return privateKeyDefaultAliasName;
    }

    /**
     * Sets the value of the privateKeyDefaultAliasName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrivateKeyDefaultAliasName(String value) {
        this.privateKeyDefaultAliasName = value;
    }

    /**
     * Gets the value of the keyStorePath property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKeyStorePath() {
        return keyStorePath;
    }

    /**
     * Sets the value of the keyStorePath property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKeyStorePath(String value) {
        this.keyStorePath = value;
    }

    /**
     * Gets the value of the privateKeyPassword property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    /**
     * Sets the value of the privateKeyPassword property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrivateKeyPassword(String value) {
        this.privateKeyPassword = value;
    }

    /**
     * Gets the value of the keyStorePassword property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * Sets the value of the keyStorePassword property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKeyStorePassword(String value) {
        this.keyStorePassword = value;
    }

    /**
     * Gets the value of the algorithmName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAlgorithmName() {
        // Only null falls back to "SHA256withRSA". An empty string is returned unchanged.
        if (algorithmName == null) {
            return "SHA256withRSA";
        } else {
            return algorithmName;
        }
    }

    /**
     * Sets the value of the algorithmName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAlgorithmName(String value) {
        this.algorithmName = value;
    }

    /**
     * Gets the value of the lookForKeyStoreInClasspath property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isLookForKeyStoreInClasspath() {
        // An absent attribute reads as false, the schema default.
        if (lookForKeyStoreInClasspath == null) {
            return false;
        } else {
            return lookForKeyStoreInClasspath;
        }
    }

    /**
     * Sets the value of the lookForKeyStoreInClasspath property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setLookForKeyStoreInClasspath(Boolean value) {
        this.lookForKeyStoreInClasspath = value;
    }

}
