package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for Saml2BaseType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="Saml2BaseType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="keyStore"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="keyStoreType" use="required" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}KeyStoreTypeSaml2" /&gt;
 *                 &lt;attribute name="keyStoreFileName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *                 &lt;attribute name="keyStorePassword" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *                 &lt;attribute name="lookForKeyStoreInClasspath" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="roleAttributeName" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/&gt;
 *         &lt;element name="groupAttributeName" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="useGZIPCompression" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Saml2BaseType", propOrder = {
        "keyStore",
        "roleAttributeName",
        "groupAttributeName"
})
@XmlSeeAlso({
        // This lets a context built from this class also bind the two subclasses. Elements typed
        // by xsi:type as either one are then unmarshalled as that subclass.
        Saml2CreationType.class,
        Saml2ValidationType.class
})
public class Saml2BaseType {

    // propOrder lists only the three elements, since useGZIPCompression is an attribute. Subclass
    // elements are written after these three. This element is required and maps to the static
    // KeyStore class below.
    @XmlElement(required = true)
    protected KeyStore keyStore;
    // This element is optional and null when absent. It is collapsed like a token, so " role "
    // reads as "role".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String roleAttributeName;
    // Same optional, collapsed handling as roleAttributeName.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String groupAttributeName;
    // Boxed so that an absent attribute stays null instead of false. The getter supplies the
    // default.
    @XmlAttribute(name = "useGZIPCompression")
    protected Boolean useGZIPCompression;

    /**
     * Gets the value of the keyStore property.
     *
     * @return possible object is
     * {@link KeyStore }
     */
    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * Sets the value of the keyStore property.
     *
     * @param value allowed object is
     *              {@link KeyStore }
     */
    public void setKeyStore(KeyStore value) {
        this.keyStore = value;
    }

    /**
     * Gets the value of the roleAttributeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRoleAttributeName() {
        return roleAttributeName;
    }

    /**
     * Sets the value of the roleAttributeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRoleAttributeName(String value) {
        this.roleAttributeName = value;
    }

    /**
     * Gets the value of the groupAttributeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGroupAttributeName() {
        return groupAttributeName;
    }

    /**
     * Sets the value of the groupAttributeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGroupAttributeName(String value) {
        this.groupAttributeName = value;
    }

    /**
     * Gets the value of the useGZIPCompression property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isUseGZIPCompression() {
        // An absent attribute reads as false, the schema default. Setting null restores that
        // default and leaves the attribute out on marshal.
        if (useGZIPCompression == null) {
            return false;
        } else {
            return useGZIPCompression;
        }
    }

    /**
     * Sets the value of the useGZIPCompression property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUseGZIPCompression(Boolean value) {
        this.useGZIPCompression = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="keyStoreType" use="required" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}KeyStoreTypeSaml2" /&gt;
     *       &lt;attribute name="keyStoreFileName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
     *       &lt;attribute name="keyStorePassword" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
     *       &lt;attribute name="lookForKeyStoreInClasspath" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class KeyStore {

        /**
         * KeyStore holds only attributes, so its type needs no propOrder. This attribute is
         * required by the schema but not enforced on unmarshal without one.
         */
        @XmlAttribute(name = "keyStoreType", required = true)
        protected KeyStoreTypeSaml2 keyStoreType;
        /**
         * The file name is kept as written, with no whitespace collapsing. It is null when absent.
         */
        @XmlAttribute(name = "keyStoreFileName", required = true)
        protected String keyStoreFileName;
        /**
         * The password is stored and returned exactly as given, with no collapsing or adapter. It
         * is null when absent.
         */
        @XmlAttribute(name = "keyStorePassword", required = true)
        protected String keyStorePassword;
        /**
         * Boxed so that absence can be detected. The getter falls back to false.
         */
        @XmlAttribute(name = "lookForKeyStoreInClasspath")
        protected Boolean lookForKeyStoreInClasspath;

        /**
         * Gets the value of the keyStoreType property.
         *
         * @return possible object is
         * {@link KeyStoreTypeSaml2 }
         */
        public KeyStoreTypeSaml2 getKeyStoreType() {
            return keyStoreType;
        }

        /**
         * Sets the value of the keyStoreType property.
         *
         * @param value allowed object is
         *              {@link KeyStoreTypeSaml2 }
         */
        public void setKeyStoreType(KeyStoreTypeSaml2 value) {
            this.keyStoreType = value;
        }

        /**
         * Gets the value of the keyStoreFileName property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getKeyStoreFileName() {
            return keyStoreFileName;
        }

        /**
         * Sets the value of the keyStoreFileName property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setKeyStoreFileName(String value) {
            this.keyStoreFileName = value;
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
         * Gets the value of the lookForKeyStoreInClasspath property.
         *
         * @return possible object is
         * {@link Boolean }
         */
        public boolean isLookForKeyStoreInClasspath() {
            // An absent attribute reads as false, the schema default. Setting null brings that
            // back.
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

}
