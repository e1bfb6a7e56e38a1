package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PaddingModeNameType.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PaddingModeNameType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="CBC"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlType(name = "PaddingModeNameType")
@XmlEnum
public enum PaddingModeNameType {

    /**
     * The constant name is also the XML value, so renaming it changes what documents must contain.
     */
    CBC;

    public String value() {
        return name();
    }

    /**
     * The lookup is case-sensitive: "cbc" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static PaddingModeNameType fromValue(String v) {
        return valueOf(v);
    }

}
