package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="userNameHeaderName"/>
 *         &lt;element ref="cookieName" minOccurs="0"/>
 *         &lt;element ref="rolesHeaderName" minOccurs="0"/>
 *         &lt;element ref="groupsHeaderName" minOccurs="0"/>
 *         &lt;element ref="personalizationFields" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "userNameHeaderName", "cookieName", "rolesHeaderName", "groupsHeaderName", "personalizationFields" })
@XmlRootElement(name = "identity-management")
public class IdentityManagement {

    // The schema makes this the only required element, but without schema validation on the
    // unmarshaller the field is simply null when the element is absent. CollapsedStringAdapter
    // trims and collapses whitespace on read, so "  X-User   Name " becomes "X-User Name".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String userNameHeaderName;
    // Optional, with the same whitespace collapsing as the user name header. It stays null when
    // the element is absent, because no default is supplied here.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String cookieName;
    // Roles and groups share one type, so both elements carry the same structure. Either may be
    // null when absent.
    protected RolesGroupHeaderNameType rolesHeaderName;
    protected RolesGroupHeaderNameType groupsHeaderName;
    // Field order must stay in step with propOrder above, which fixes the order in which elements
    // are written.
    protected PersonalizationFieldsType personalizationFields;

    /**
     * Gets the value of the userNameHeaderName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserNameHeaderName() {
        // Unlike the attribute getters in the handler classes, these getters return the raw field
        // with no default substituted.
        return userNameHeaderName;
    }

    /**
     * Sets the value of the userNameHeaderName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserNameHeaderName(String value) {
        this.userNameHeaderName = value;
    }

    /**
     * Gets the value of the cookieName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCookieName() {
        return cookieName;
    }

    /**
     * Sets the value of the cookieName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCookieName(String value) {
        this.cookieName = value;
    }

    /**
     * Gets the value of the rolesHeaderName property.
     * 
     * @return possible object is {@link RolesGroupHeaderNameType }
     * 
     */
    public RolesGroupHeaderNameType getRolesHeaderName() {
        return rolesHeaderName;
    }

    /**
     * Sets the value of the rolesHeaderName property.
     * 
     * @param value
     *            allowed object is {@link RolesGroupHeaderNameType }
     * 
     */
    public void setRolesHeaderName(RolesGroupHeaderNameType value) {
        this.rolesHeaderName = value;
    }

    /**
     * Gets the value of the groupsHeaderName property.
     * 
     * @return possible object is {@link RolesGroupHeaderNameType }
     * 
     */
    public RolesGroupHeaderNameType getGroupsHeaderName() {
        return groupsHeaderName;
    }

    /**
     * Sets the value of the groupsHeaderName property.
     * 
     * @param value
     *            allowed object is {@link RolesGroupHeaderNameType }
     * 
     */
    public void setGroupsHeaderName(RolesGroupHeaderNameType value) {
        this.groupsHeaderName = value;
    }

    /**
     * Gets the value of the personalizationFields property.
     * 
     * @return possible object is {@link PersonalizationFieldsType }
     * 
     */
    public PersonalizationFieldsType getPersonalizationFields() {
        return personalizationFields;
    }

    /**
     * Sets the value of the personalizationFields property.
     * 
     * @param value
     *            allowed object is {@link PersonalizationFieldsType }
     * 
     */
    public void setPersonalizationFields(PersonalizationFieldsType value) {
        this.personalizationFields = value;
    }

}
