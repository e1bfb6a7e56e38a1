package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KeyStoreTypeSaml2.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="KeyStoreTypeSaml2">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="jks"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "KeyStoreTypeSaml2")
@XmlEnum
public enum KeyStoreTypeSaml2 {

    /**
     * Lower-case "jks" is the only accepted value; the upper-case "JKS" of KeyStoreType does not
     * match it.
     */
    @XmlEnumValue("jks")
    JKS("jks");
    private final String value;

    KeyStoreTypeSaml2(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive match; any other string, including null, throws IllegalArgumentException.
     */
    public static KeyStoreTypeSaml2 fromValue(String v) {
        for (KeyStoreTypeSaml2 c: KeyStoreTypeSaml2 .values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
