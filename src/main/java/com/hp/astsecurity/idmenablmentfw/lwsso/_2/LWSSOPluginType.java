package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LWSSOPluginType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LWSSOPluginType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Acegi"/>
 *     &lt;enumeration value="SpringSecurity"/>
 *     &lt;enumeration value="Tomcat"/>
 *     &lt;enumeration value="JBoss"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LWSSOPluginType")
@XmlEnum
public enum LWSSOPluginType {

    @XmlEnumValue("Acegi")
    ACEGI("Acegi"),
    @XmlEnumValue("SpringSecurity")
    SPRING_SECURITY("SpringSecurity"),
    @XmlEnumValue("Tomcat")
    TOMCAT("Tomcat"),
    /**
     * The constant is J_BOSS but the XML text is "JBoss". Use value(), not name(), when the XML
     * spelling is needed.
     */
    @XmlEnumValue("JBoss")
    J_BOSS("JBoss");
    private final String value;

    LWSSOPluginType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match against the XML text. "Tomcat" works, but "TOMCAT", "tomcat" and
     * null throw IllegalArgumentException.
     */
    public static LWSSOPluginType fromValue(String v) {
        for (LWSSOPluginType c: LWSSOPluginType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
