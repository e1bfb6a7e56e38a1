package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LWSSOFrameworkMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LWSSOFrameworkMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PRODUCTION"/>
 *     &lt;enumeration value="DEMO"/>
 *     &lt;enumeration value="DEBUG"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LWSSOFrameworkMode")
@XmlEnum
public enum LWSSOFrameworkMode {

    /**
     * The constant names double as XML values, so renaming one changes which documents are
     * accepted.
     */
    PRODUCTION,
    DEMO,
    DEBUG;

    public String value() {
        return name();
    }

    /**
     * Unlike the other enums in this package, this relies on valueOf. Unknown text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static LWSSOFrameworkMode fromValue(String v) {
        return valueOf(v);
    }

}
