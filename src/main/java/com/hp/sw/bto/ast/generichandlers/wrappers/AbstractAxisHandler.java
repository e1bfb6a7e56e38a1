/*
 * Adapts an Axis 1.4 BasicHandler to the project's engine-neutral handler. Axis calls
 * invoke(axisContext), which wraps the Axis context in an AxisMessageContext and passes it, with
 * this handler's getName() as the chain id, to the subclass's invoke. Any exception goes to
 * handleException, which by default rethrows it as an AxisFault so that Axis ends the flow.
 * AxisMessageContext reads and writes the message, properties, credentials and request headers
 * directly on the wrapped Axis context, so later handlers and the transport see every change.
 */
package com.hp.sw.bto.ast.generichandlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.SOAPMessageContext;
import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.apache.axis.AxisFault;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.MessageElement;
import org.apache.axis.transport.http.HTTPConstants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Axis 1.4 host: deploy the subclass in a request or response flow (server or client).
 */
public abstract class AbstractAxisHandler extends BasicHandler {

    private static final long serialVersionUID = -2373592683327306427L;

    /**
     * chainId receives getName(), the name this handler carries in Axis; anything thrown here is
     * routed to handleException.
     */
    protected abstract void invoke(MessageContext messageContext, String chainId) throws Exception;

    /**
     * An override that returns normally lets the Axis invoke return, so the flow goes on as if the
     * handler had succeeded.
     */
    protected void handleException(Exception e) throws AxisFault {
        throw AxisFault.makeFault(e);
    }

    public void invoke(org.apache.axis.MessageContext axisContext) throws AxisFault {
        try {
            invoke(new AxisMessageContext(axisContext), getName());
        } catch (Exception e) {
            handleException(e);
        }
    }

    private static final class AxisMessageContext extends SOAPMessageContext {

        private final org.apache.axis.MessageContext context;

        /**
         * Direction is worked out from two flags: a server before the pivot (false, false) gives
         * inbound, a server after the pivot (false, true) gives outbound, and a client before the
         * pivot (true, false) gives outbound.
         */
        AxisMessageContext(org.apache.axis.MessageContext context) {
            // the server's response and the client's request go out
            super(context.isClient() != context.getPastPivot() ? Direction.outbound : Direction.inbound,
                    EngineType.AXIS);
            this.context = context;
        }

        /**
         * getCurrentMessage gives the request before the pivot and the response after it, so the
         * same handler code works on whichever message is in flight.
         */
        public SOAPMessage getSOAPMessage() throws SOAPException {
            return context.getCurrentMessage();
        }

        public void addElementToSOAPHeader(Node parent, Element element) throws SOAPException {
            // Elements of Axis's own message model are changed through Axis's addChild, with the
            // DOM element wrapped in a new MessageElement; any other parent goes to the generic
            // path.
            if (parent instanceof MessageElement) {
                ((MessageElement) parent).addChild(new MessageElement(element));
            } else {
                super.addElementToSOAPHeader(parent, element);
            }
        }

        /**
         * A parsed element replays its recorded SAX events, which keep the prefixes, namespace
         * declarations and whitespace a signature covers; Axis's own getAsDOM re-serializes and may
         * change prefixes.
         */
        protected Element toPlainDOM(Element element) throws Exception {
            if (!(element instanceof MessageElement)) {
                return super.toPlainDOM(element);
            }
            MessageElement messageElement = (MessageElement) element;
            // With no recorder, or after a change, the recorded events would not match the current
            // content, so Axis's re-serializing getAsDOM is used instead.
            if (messageElement.getRecorder() == null || messageElement.isDirty()) {
                return messageElement.getAsDOM();
            }
            // An identity TransformerHandler builds a DOM from the SAX events it receives.
            TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
            DOMResult result = new DOMResult();
            handler.setResult(result);
            // The document must be started and ended around the replay so that the DOMResult holds
            // a complete Document, whose root element is returned as a new tree apart from Axis's
            // model.
            handler.startDocument();
            messageElement.publishToHandler(handler);
            handler.endDocument();
            return ((Document) result.getNode()).getDocumentElement();
        }

        public HttpServletRequest getRequest() {
            // Returns null when the Axis context has no servlet request property.
            return (HttpServletRequest) context.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
        }

        public HttpServletResponse getResponse() {
            return (HttpServletResponse) context.getProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE);
        }

        public Object getAdditionalProperty(String name) {
            return context.getProperty(name);
        }

        public void setAdditionalProperty(String name, Object value) {
            context.setProperty(name, value);
        }

        /**
         * A client reports the target URL of its call, and a server reports the name of the target
         * service.
         */
        public String getServicePattern() {
            return context.isClient() ? context.getStrProp(org.apache.axis.MessageContext.TRANS_URL)
                    : context.getTargetService();
        }

        /**
         * Username and password are stored on the Axis context itself rather than being turned
         * into a header here.
         */
        public void setUsername(String username) {
            context.setUsername(username);
        }

        public void setPassword(String password) {
            context.setPassword(password);
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void addCookie(String name, String value) {
            // a copy, so that a table inherited from the Call is not changed for its later calls
            Map old = (Map) context.getProperty(HTTPConstants.REQUEST_HEADERS);
            Hashtable headers = old == null ? new Hashtable() : new Hashtable(old);
            // The stored value may not be a String, so it is turned into text before the new
            // cookie is added to it.
            Object cookie = headers.get(HTTPConstants.HEADER_COOKIE);
            headers.put(HTTPConstants.HEADER_COOKIE,
                    appendCookie(cookie == null ? null : cookie.toString(), name, value));
            // Setting the copy back is what makes the new header visible; without it the cookie
            // would be lost.
            context.setProperty(HTTPConstants.REQUEST_HEADERS, headers);
        }
    }
}
