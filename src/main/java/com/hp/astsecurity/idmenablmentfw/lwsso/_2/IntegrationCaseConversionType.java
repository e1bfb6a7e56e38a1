package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntegrationCaseConversionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="IntegrationCaseConversionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="upperCase"/>
 *     &lt;enumeration value="lowerCase"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "IntegrationCaseConversionType")
@XmlEnum
public enum IntegrationCaseConversionType {

    /**
     * The XML form is the camel-case string, not the constant name, so renaming a constant leaves
     * documents unaffected.
     */
    @XmlEnumValue("upperCase")
    UPPER_CASE("upperCase"),
    @XmlEnumValue("lowerCase")
    LOWER_CASE("lowerCase");
    private final String value;

    IntegrationCaseConversionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML spelling exactly and case-sensitively, so "UPPER_CASE" and "uppercase" are
     * rejected. Unknown input throws IllegalArgumentException carrying that input, and so does
     * null.
     */
    public static IntegrationCaseConversionType fromValue(String v) {
        for (IntegrationCaseConversionType c: IntegrationCaseConversionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
