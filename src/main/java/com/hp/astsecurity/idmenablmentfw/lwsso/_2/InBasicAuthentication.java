package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for inBasicAuthentication complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="inBasicAuthentication">
 *   &lt;complexContent>
 *     &lt;extension base="handlerType">
 *       &lt;attribute name="parseUserDetails" type="parseHPTokenType" default="never" />
 *       &lt;attribute name="verifyPrincipal" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "in-basic-authentication")
public class InBasicAuthentication extends HandlerType {

    /**
     * The field stays null when the attribute is absent, so marshalling omits it. The getter then
     * supplies the schema default.
     */
    @XmlAttribute(name = "parseUserDetails")
    protected ParseHPTokenType parseUserDetails;
    @XmlAttribute(name = "verifyPrincipal")
    protected Boolean verifyPrincipal;

    /**
     * Gets the value of the parseUserDetails property.
     * 
     * @return possible object is {@link ParseHPTokenType }
     * 
     */
    public ParseHPTokenType getParseUserDetails() {
        // Null means the attribute was not given, so this returns NEVER, matching default="never".
        // Setting null restores that default.
        if (parseUserDetails == null) {
            return ParseHPTokenType.NEVER;
        } else {
            return parseUserDetails;
        }
    }

    /**
     * Sets the value of the parseUserDetails property.
     * 
     * @param value
     *            allowed object is {@link ParseHPTokenType }
     * 
     */
    public void setParseUserDetails(ParseHPTokenType value) {
        this.parseUserDetails = value;
    }

    /**
     * Gets the value of the verifyPrincipal property.
     * 
     */
    public boolean isVerifyPrincipal() {
        // An absent attribute reads as true, so callers cannot tell an absent attribute from an
        // explicit true.
        if (verifyPrincipal == null) {
            return true;
        } else {
            return verifyPrincipal;
        }
    }

    /**
     * Sets the value of the verifyPrincipal property.
     * 
     */
    public void setVerifyPrincipal(Boolean value) {
        this.verifyPrincipal = value;
    }

    /**
     * <p>
     * Java class for parseHPTokenType.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * <p>
     * 
     * <pre>
     * &lt;simpleType name="parseHPTokenType">
     *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
     *     &lt;enumeration value="ifexists"/>
     *     &lt;enumeration value="always"/>
     *     &lt;enumeration value="never"/>
     *   &lt;/restriction>
     * &lt;/simpleType>
     * </pre>
     * 
     * 
     */
    @XmlType(name = "")
    @XmlEnum
    public enum ParseHPTokenType {

        /**
         * Each constant is bound to its lowercase XML literal. Matching is exact, so "IfExists" in
         * a config file does not map to IFEXISTS.
         */
        @XmlEnumValue("ifexists")
        IFEXISTS("ifexists"), @XmlEnumValue("always")
        ALWAYS("always"), @XmlEnumValue("never")
        NEVER("never");
        private final String value;

        ParseHPTokenType(String v) {
            value = v;
        }

        public String value() {
            return value;
        }

        /**
         * Linear, case-sensitive lookup by XML literal. An unknown string, or null, throws
         * IllegalArgumentException carrying the input as its message.
         */
        public static ParseHPTokenType fromValue(String v) {
            for (ParseHPTokenType c : ParseHPTokenType.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

    }

}
