/*
 * Maps directKeyEncoding attribute strings to constants and shares "Base64Url" and "Base64" with
 * EncodingModeType, but adds "Hex", which CryptoType uses as its default.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DirectKeyEncodingType.
 * 
 */
@XmlType(name = "DirectKeyEncodingType")
@XmlEnum
public enum DirectKeyEncodingType {

    @XmlEnumValue("Base64Url")
    BASE_64_URL("Base64Url"),
    @XmlEnumValue("Base64")
    BASE_64("Base64"),
    @XmlEnumValue("Hex")
    HEX("Hex");
    private final String value;

    DirectKeyEncodingType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the first constant whose XML string equals the input, and lower-case "hex" or null
     * matches none and throws IllegalArgumentException.
     */
    public static DirectKeyEncodingType fromValue(String v) {
        for (DirectKeyEncodingType c: DirectKeyEncodingType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
