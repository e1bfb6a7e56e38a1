/*
 * Holds the single allowed cipherType attribute value, "symmetricBlockCipher", and CryptoType
 * returns SYMMETRIC_BLOCK_CIPHER whenever the attribute is unset.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CipherType.
 * 
 */
@XmlType(name = "CipherType")
@XmlEnum
public enum CipherType {

    @XmlEnumValue("symmetricBlockCipher")
    SYMMETRIC_BLOCK_CIPHER("symmetricBlockCipher");
    private final String value;

    CipherType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the one constant, so only the exact string "symmetricBlockCipher" succeeds, and any
     * other text or null raises IllegalArgumentException.
     */
    public static CipherType fromValue(String v) {
        for (CipherType c: CipherType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
