package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Saml2SignatureAlgorithmType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Saml2SignatureAlgorithmType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="http://www.w3.org/2000/09/xmldsig#rsa-sha1"/>
 *     &lt;enumeration value="http://www.w3.org/2001/04/xmldsig-more#rsa-sha256"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Saml2SignatureAlgorithmType")
@XmlEnum
public enum Saml2SignatureAlgorithmType {


    /**
     * 
     *                     RSA with SHA-1 (XML-DSig algorithm URI)
     *                 
     * 
     */
    @XmlEnumValue("http://www.w3.org/2000/09/xmldsig#rsa-sha1")
    RSA_SHA_1("http://www.w3.org/2000/09/xmldsig#rsa-sha1"),

    /**
     * 
     *                     RSA with SHA-256 (XML-DSig algorithm URI)
     *                 
     * 
     */
    @XmlEnumValue("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256")
    RSA_SHA_256("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
    private final String value;

    Saml2SignatureAlgorithmType(String v) {
        value = v;
    }

    /**
     * Returns the algorithm URI, which is what the SAML signing code expects.
     */
    public String value() {
        return value;
    }

    /**
     * Matches the URI exactly; anything else throws IllegalArgumentException.
     */
    public static Saml2SignatureAlgorithmType fromValue(String v) {
        for (Saml2SignatureAlgorithmType c: Saml2SignatureAlgorithmType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
