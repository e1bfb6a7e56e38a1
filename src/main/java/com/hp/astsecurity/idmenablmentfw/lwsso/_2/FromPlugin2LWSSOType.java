/*
 * Maps the required fromPlugin2LWSSO attribute of GroupIntegrationType to ENABLED for "enabled" or
 * DISABLED for "disabled", and GroupIntegrationType applies no default for it.
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FromPlugin2LWSSOType.
 * 
 */
@XmlType(name = "FromPlugin2LWSSOType")
@XmlEnum
public enum FromPlugin2LWSSOType {

    @XmlEnumValue("enabled")
    ENABLED("enabled"),
    @XmlEnumValue("disabled")
    DISABLED("disabled");
    private final String value;

    FromPlugin2LWSSOType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Equality is exact, so "Enabled" or null matches neither constant and ends in an
     * IllegalArgumentException naming the input.
     */
    public static FromPlugin2LWSSOType fromValue(String v) {
        for (FromPlugin2LWSSOType c: FromPlugin2LWSSOType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
