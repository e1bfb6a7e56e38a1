/*
 * Runs the engine-neutral handler as a servlet filter in front of each HTTP request. doFilter
 * gives every request a new inbound HttpFilterMessageContext, calls the subclass's invoke, and
 * then passes the request down the chain unless the response has already been committed.
 * Exceptions go to handleException: a ValidationException thrown from it is answered with an error
 * status, and any other exception leaves doFilter. Requests that are not HTTP pass through with no
 * handler run.
 */
package com.hp.sw.bto.ast.generichandlers.wrappers;

import com.hp.sw.bto.ast.generichandlers.EngineType;
import com.hp.sw.bto.ast.generichandlers.MessageContext;
import com.hp.sw.bto.ast.generichandlers.invokers.Direction;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationAuthenticationException;
import com.hp.sw.bto.ast.security.lwsso.ws.handlers.ValidationException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet filter host (the class name is spelt as its subclasses use it). Each request gets an
 * inbound message context; a failed validation is answered here, a committed response (a handler
 * redirected) ends the chain.
 */
public abstract class AbtsractHttpFilter implements Filter {

    /**
     * A handler that commits the response, for example by sending a redirect, stops the filter
     * chain for that request.
     */
    protected abstract void invoke(MessageContext msgContext) throws Exception;

    /**
     * Never returns normally on its own: a RuntimeException is rethrown, any other is wrapped.
     */
    protected void handleException(Exception e) {
        // ValidationException must be unchecked for doFilter's catch around this call to compile,
        // so by default it is rethrown unchanged and answered there.
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (!(request instanceof HttpServletRequest) || !(response instanceof HttpServletResponse)) {
            chain.doFilter(request, response);
            return;
        }
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        try {
            // A new context for each request keeps the properties map of one request from being
            // seen by another.
            invoke(new HttpFilterMessageContext(httpRequest, httpResponse));
        } catch (Exception e) {
            try {
                // Only ValidationException is handled here; any other exception thrown by
                // handleException propagates out of doFilter.
                handleException(e);
            } catch (ValidationException v) {
                // After a commit, sendError would fail with an IllegalStateException, so the chain
                // is simply ended without sending anything.
                if (!httpResponse.isCommitted()) {
                    sendValidationError(httpResponse, v);
                }
                return;
            }
            // handleException was overridden to let the request go on
        }
        // Once the response is committed it has already been answered, and downstream filters or
        // servlets would be writing to it too late.
        if (httpResponse.isCommitted()) {
            return;
        }
        chain.doFilter(request, response);
    }

    private static void sendValidationError(HttpServletResponse response, ValidationException e) throws IOException {
        if (e instanceof ValidationAuthenticationException) {
            ValidationAuthenticationException authentication = (ValidationAuthenticationException) e;
            // A challenge of Basic with a realm of app gives the header Basic realm="app"; with no
            // realm, only Basic is sent.
            if (authentication.getChallenge() != null) {
                response.setHeader("WWW-Authenticate", authentication.getChallenge()
                        + (authentication.getRealm() == null ? "" : " realm=\"" + authentication.getRealm() + "\""));
            }
            int code = authentication.getHttpErrorCode();
            // A code of zero or below falls back to 401.
            response.sendError(code > 0 ? code : HttpServletResponse.SC_UNAUTHORIZED);
        } else {
            // Any other validation failure is answered with 403.
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
        }
    }

    private static final class HttpFilterMessageContext extends MessageContext {

        private final HttpServletRequest request;

        private final HttpServletResponse response;

        /**
         * Properties live only as long as this context, which is one request.
         */
        private final Map<String, Object> properties = new HashMap<String, Object>();

        HttpFilterMessageContext(HttpServletRequest request, HttpServletResponse response) {
            super(Direction.inbound, EngineType.HTTPFILTER);
            this.request = request;
            this.response = response;
        }

        public HttpServletRequest getRequest() {
            return request;
        }

        public HttpServletResponse getResponse() {
            return response;
        }

        public Object getAdditionalProperty(String name) {
            return properties.get(name);
        }

        public void setAdditionalProperty(String name, Object value) {
            properties.put(name, value);
        }

        public String getServicePattern() {
            // The request URI is the path without the query string.
            return request.getRequestURI();
        }

        // A filter only sees incoming requests; the sender handlers have no outgoing call to change.
        public void setUsername(String username) {
            throw new UnsupportedOperationException("No outgoing call in a servlet filter");
        }

        public void setPassword(String password) {
            throw new UnsupportedOperationException("No outgoing call in a servlet filter");
        }

        public void addCookie(String name, String value) {
            throw new UnsupportedOperationException("No outgoing call in a servlet filter");
        }
    }
}
