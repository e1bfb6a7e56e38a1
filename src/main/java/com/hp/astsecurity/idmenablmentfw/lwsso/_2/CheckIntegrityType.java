/*
 * Maps the checkIntegrity XML attribute values "disabled" and "optional" to constants, and
 * CryptoType substitutes OPTIONAL when the attribute is absent.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckIntegrityType.
 * 
 */
@XmlType(name = "CheckIntegrityType")
@XmlEnum
public enum CheckIntegrityType {

    @XmlEnumValue("disabled")
    DISABLED("disabled"),
    @XmlEnumValue("optional")
    OPTIONAL("optional");
    private final String value;

    CheckIntegrityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is case-sensitive against the XML strings, so "Optional" or null throws an
     * IllegalArgumentException carrying the input.
     */
    public static CheckIntegrityType fromValue(String v) {
        for (CheckIntegrityType c: CheckIntegrityType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
