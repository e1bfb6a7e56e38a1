package com.hp.sw.bto.ast.security.lwsso.samlfacade;

import java.io.InputStream;

import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.io.Unmarshaller;
import org.opensaml.xml.io.UnmarshallingException;
import org.opensaml.xml.parse.XMLParserException;
import org.w3c.dom.Element;

/**
 * Base of the builders: holds the built (or parsed) XMLObject.
 */
public abstract class XMLObjectBuilder<T extends XMLObject> {
	static {
		SAMLUtils.bootstrap();
	}

	protected T xmlObject;

	protected XMLObjectBuilder() {
	}

	/**
	 * Parses the stream and unmarshalls its document element into {@link #xmlObject}.
	 * 
	 * @param is the XML to read
	 */
	@SuppressWarnings("unchecked")
	protected XMLObjectBuilder(InputStream is) {
		try {
			Element element = Configuration.getParserPool().parse(is).getDocumentElement();
			Unmarshaller unmarshaller = Configuration.getUnmarshallerFactory().getUnmarshaller(element);
			if (unmarshaller == null) {
				throw new SAMLException("No unmarshaller for element " + element.getNodeName());
			}
			xmlObject = (T) unmarshaller.unmarshall(element);
		} catch (XMLParserException e) {
			throw new SAMLException(e);
		} catch (UnmarshallingException e) {
			throw new SAMLException(e);
		}
	}

	public T getXMLObject() {
		return xmlObject;
	}
}
