package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MacAlgorithmType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MacAlgorithmType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SHA1"/>
 *     &lt;enumeration value="SHA256"/>
 *     &lt;enumeration value="MD5"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MacAlgorithmType")
@XmlEnum
public enum MacAlgorithmType {


    /**
     * 
     *                     SHA-1 signature algorithm
     *                 
     * 
     */
    @XmlEnumValue("SHA1")
    SHA_1("SHA1"),

    /**
     * 
     *                     SHA-256 signature algorithm
     *                 
     * 
     */
    @XmlEnumValue("SHA256")
    SHA_256("SHA256"),

    /**
     * 
     *                     MD5 signature algorithm
     *                 
     * 
     */
    @XmlEnumValue("MD5")
    MD_5("MD5");
    private final String value;

    MacAlgorithmType(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, which differs from name(): "SHA256" for SHA_256.
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML text, not the constant name. "SHA256" returns SHA_256, while "SHA_256",
     * "sha256" and null throw IllegalArgumentException.
     */
    public static MacAlgorithmType fromValue(String v) {
        for (MacAlgorithmType c: MacAlgorithmType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
