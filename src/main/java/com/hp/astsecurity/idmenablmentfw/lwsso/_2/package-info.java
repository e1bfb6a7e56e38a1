/**
 * Puts this package's JAXB-bound elements in the lwsso 2.0 namespace, qualified.
 */
@XmlSchema(namespace = "http://www.hp.com/astsecurity/idmenablmentfw/lwsso/2.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.astsecurity.idmenablmentfw.lwsso._2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
