/*
 * Lists cookie creation kinds, and without XmlEnumValue each XML value is the constant name
 * itself, here "LWSSO".
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CookieCreationType.
 * 
 */
@XmlType(name = "CookieCreationType")
@XmlEnum
public enum CookieCreationType {

    LWSSO;

    public String value() {
        return name();
    }

    /**
     * Looks up by exact name, and null gives a NullPointerException.
     */
    public static CookieCreationType fromValue(String v) {
        return valueOf(v);
    }

}
