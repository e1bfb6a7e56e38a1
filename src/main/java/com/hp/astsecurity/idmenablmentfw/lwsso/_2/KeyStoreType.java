package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KeyStoreType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="KeyStoreType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="JKS"/>
 *     &lt;enumeration value="PKCS12"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "KeyStoreType")
@XmlEnum
public enum KeyStoreType {

    JKS("JKS"),
    @XmlEnumValue("PKCS12")
    PKCS_12("PKCS12");
    private final String value;

    KeyStoreType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "jks" is rejected here, though KeyStoreTypeSaml2 accepts
     * only that spelling. Null or unknown input throws IllegalArgumentException.
     */
    public static KeyStoreType fromValue(String v) {
        for (KeyStoreType c: KeyStoreType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
