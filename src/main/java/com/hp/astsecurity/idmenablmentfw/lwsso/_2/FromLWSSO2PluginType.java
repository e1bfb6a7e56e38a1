/*
 * Maps the fromLWSSO2Plugin attribute of GroupIntegrationType, which is marked required, to
 * INTERNAL for "internal" or EXTERNAL for "external".
 */
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FromLWSSO2PluginType.
 * 
 */
@XmlType(name = "FromLWSSO2PluginType")
@XmlEnum
public enum FromLWSSO2PluginType {

    @XmlEnumValue("internal")
    INTERNAL("internal"),
    @XmlEnumValue("external")
    EXTERNAL("external");
    private final String value;

    FromLWSSO2PluginType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks both constants in declaration order and returns the one whose string equals the input,
     * and anything else, null included, throws IllegalArgumentException.
     */
    public static FromLWSSO2PluginType fromValue(String v) {
        for (FromLWSSO2PluginType c: FromLWSSO2PluginType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
