/*
 * Maps the cryptoSource attribute strings "lw", "jce" and "lwJCECompatible" to constants, and
 * CryptoType falls back to LW when the attribute is missing.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CryptoSourceType.
 * 
 */
@XmlType(name = "CryptoSourceType")
@XmlEnum
public enum CryptoSourceType {

    @XmlEnumValue("lw")
    LW("lw"),
    @XmlEnumValue("jce")
    JCE("jce"),
    @XmlEnumValue("lwJCECompatible")
    LW_JCE_COMPATIBLE("lwJCECompatible");
    private final String value;

    CryptoSourceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares each constant's XML string exactly, so "lwJCECompatible" returns LW_JCE_COMPATIBLE,
     * while "LW" or "jce " fails with IllegalArgumentException.
     */
    public static CryptoSourceType fromValue(String v) {
        for (CryptoSourceType c: CryptoSourceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
