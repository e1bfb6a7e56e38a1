/*
 * Static helpers that reach the SAAJ envelope of a SOAP message context and its header.
 */
package com.hp.sw.bto.ast.generichandlers.utils;

import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

public final class SaajUtils {

    private SaajUtils() {
    }

    public static SOAPEnvelope getEnvelope(SOAPMessageContext messageContext) throws SOAPException {
        return messageContext.getSOAPMessage().getSOAPPart().getEnvelope();
    }

    /**
     * Returns the existing header, or adds one when the envelope has none, so callers can always
     * append to it.
     */
    public static SOAPHeader getOrCreateSOAPHeader(SOAPEnvelope envelope) throws SOAPException {
        SOAPHeader header = envelope.getHeader();
        return header != null ? header : envelope.addHeader();
    }
}
