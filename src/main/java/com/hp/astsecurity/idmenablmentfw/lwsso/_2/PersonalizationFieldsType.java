package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PersonalizationFieldsType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="PersonalizationFieldsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="personalizationField" type="{http://com/hp/astsecurity/idmenablmentfw/lwsso/2}PersonalizationFieldType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonalizationFieldsType", propOrder = {
        "personalizationField"
})
public class PersonalizationFieldsType {

    // FIELD access lets JAXB fill this list directly during unmarshalling. It stays null until
    // then or until the getter runs. The schema asks for at least one entry, but an empty or null
    // list marshals to no child elements.
    protected List<PersonalizationFieldType> personalizationField;

    /**
     * Gets the value of the personalizationField property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the personalizationField property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPersonalizationField().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PersonalizationFieldType }
     */
    public List<PersonalizationFieldType> getPersonalizationField() {
        // The list is created on first call, so the getter never returns null. Callers change the
        // content by editing the returned list, since there is no setter.
        if (personalizationField == null) {
            personalizationField = new ArrayList<PersonalizationFieldType>();
        }
        return this.personalizationField;
    }

}
