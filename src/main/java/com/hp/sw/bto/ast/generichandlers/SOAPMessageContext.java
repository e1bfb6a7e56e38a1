package com.hp.sw.bto.ast.generichandlers;

import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A message context that carries a SOAP envelope. The defaults work on SAAJ nodes; an engine with
 * its own node types overrides addElementToSOAPHeader and toPlainDOM.
 */
public abstract class SOAPMessageContext extends MessageContext {

    protected SOAPMessageContext(Direction direction, EngineType engineType) {
        super(direction, engineType);
    }

    public abstract SOAPMessage getSOAPMessage() throws SOAPException;

    /**
     * Appends a deep copy of element (usually from another document) as the last child of parent.
     */
    public void addElementToSOAPHeader(Node parent, Element element) throws SOAPException {
        parent.appendChild(parent.getOwnerDocument().importNode(element, true));
    }

    /**
     * Parses the OpenSAML 1.1 assertion at node, or at the first element after it (node may be the
     * whitespace before the assertion in a pretty-printed header).
     */
    public Object buildSAMLAssertion(Node node) throws Exception {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        if (node == null) {
            throw new SAMLException("No SAML assertion element in the security header");
        }
        return new SAMLAssertion(toPlainDOM((Element) node));
    }

    /**
     * A copy of element as the root of a plain DOM document, with the namespace declarations it
     * inherited from the envelope.
     */
    protected Element toPlainDOM(Element element) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().newDocument();
        document.appendChild(document.importNode(element, true));
        document.normalizeDocument();
        return document.getDocumentElement();
    }
}
