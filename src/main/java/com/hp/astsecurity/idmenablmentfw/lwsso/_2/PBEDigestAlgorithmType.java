package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PBEDigestAlgorithmType.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="PBEDigestAlgorithmType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SHA1"/>
 *     &lt;enumeration value="SHA256"/>
 *     &lt;enumeration value="MD5"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PBEDigestAlgorithmType")
@XmlEnum
public enum PBEDigestAlgorithmType {

    /**
     * The Java constant names differ from the XML text: SHA_1 is written as "SHA1". Use value()
     * for the XML form; name() returns the Java name.
     */
    @XmlEnumValue("SHA1")
    SHA_1("SHA1"),
    @XmlEnumValue("SHA256")
    SHA_256("SHA256"),
    @XmlEnumValue("MD5")
    MD_5("MD5");
    private final String value;

    PBEDigestAlgorithmType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is an exact, case-sensitive match, so "sha1" is rejected. A null argument matches
     * no constant and also ends in IllegalArgumentException.
     */
    public static PBEDigestAlgorithmType fromValue(String v) {
        for (PBEDigestAlgorithmType c: PBEDigestAlgorithmType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
