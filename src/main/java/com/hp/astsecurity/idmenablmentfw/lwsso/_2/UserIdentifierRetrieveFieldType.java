package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserIdentifierRetrieveFieldType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="UserIdentifierRetrieveFieldType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SubjectDN"/>
 *     &lt;enumeration value="SubjectAlternativeName"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "UserIdentifierRetrieveFieldType")
@XmlEnum
public enum UserIdentifierRetrieveFieldType {

    /**
     * JAXB reads and writes these exact strings, not the constant names. They must match the
     * schema enumeration.
     */
    @XmlEnumValue("SubjectDN")
    SUBJECT_DN("SubjectDN"),
    @XmlEnumValue("SubjectAlternativeName")
    SUBJECT_ALTERNATIVE_NAME("SubjectAlternativeName");
    private final String value;

    UserIdentifierRetrieveFieldType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown string, or null, throws
     * IllegalArgumentException with the input as its message.
     */
    public static UserIdentifierRetrieveFieldType fromValue(String v) {
        for (UserIdentifierRetrieveFieldType c: UserIdentifierRetrieveFieldType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
