package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserIdentifierRetrieveModeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="UserIdentifierRetrieveModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="EntireField"/>
 *     &lt;enumeration value="FieldPart"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "UserIdentifierRetrieveModeType")
@XmlEnum
public enum UserIdentifierRetrieveModeType {

    /**
     * JAXB uses these strings, not the constant names. They must match the schema enumeration
     * exactly.
     */
    @XmlEnumValue("EntireField")
    ENTIRE_FIELD("EntireField"),
    @XmlEnumValue("FieldPart")
    FIELD_PART("FieldPart");
    private final String value;

    UserIdentifierRetrieveModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. Null or an unlisted string throws
     * IllegalArgumentException.
     */
    public static UserIdentifierRetrieveModeType fromValue(String v) {
        for (UserIdentifierRetrieveModeType c: UserIdentifierRetrieveModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
