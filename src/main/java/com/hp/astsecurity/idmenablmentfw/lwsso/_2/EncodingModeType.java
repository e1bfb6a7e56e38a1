/*
 * Maps the encodingMode attribute strings "Base64Url" and "Base64" to constants, and CryptoType
 * returns BASE_64_URL when no value was set.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EncodingModeType.
 * 
 */
@XmlType(name = "EncodingModeType")
@XmlEnum
public enum EncodingModeType {

    @XmlEnumValue("Base64Url")
    BASE_64_URL("Base64Url"),
    @XmlEnumValue("Base64")
    BASE_64("Base64");
    private final String value;

    EncodingModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The scan is exact and case-sensitive, so "base64" or null finds no constant and throws
     * IllegalArgumentException with that input.
     */
    public static EncodingModeType fromValue(String v) {
        for (EncodingModeType c: EncodingModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
