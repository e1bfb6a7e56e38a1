/*
 * Outbound context for a REST call: holds the target URL, a header map and a private property bag.
 * Handlers add credentials and cookies through the MessageContext methods, which write
 * Authorization and Cookie entries; after the chain runs, the caller sends to getUrl() with
 * getHeaders(). Chains match on the full URL string.
 */
package com.hp.sw.bto.ast.generichandlers;

import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An outgoing REST call. The application's REST client creates one, runs the outbound chain on it
 * (WSInvocationManager.getInstance().runGenericHandlers(ctx, null)) and then sends to getUrl() with
 * getHeaders().
 */
public class RestClientMessageContext extends MessageContext {

    private URL url;

    private final HttpServletRequest request;

    /**
     * Case-insensitive keys: a handler setting "authorization" replaces the header that
     * setUsername built instead of adding a second one.
     */
    private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    private final Map<String, Object> properties = new HashMap<String, Object>();

    private String username;

    private String password;

    /**
     * @param currentRequest the request being served when the call is made, or null
     */
    public RestClientMessageContext(URL url, HttpServletRequest currentRequest) {
        super(Direction.outbound, EngineType.RESTCLIENT);
        this.url = url;
        this.request = currentRequest;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return null;
    }

    public Object getAdditionalProperty(String name) {
        return properties.get(name);
    }

    public void setAdditionalProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * A null URL gives null, which no service-pattern filter matches.
     */
    public String getServicePattern() {
        return url == null ? null : url.toString();
    }

    public void setUsername(String username) {
        this.username = username;
        // Rebuilt from both fields on each call, so setting the username and password in either
        // order gives the full pair; an unset one counts as empty, e.g. only username "u" sends
        // the Base64 of "u:".
        headers.put("Authorization", basicAuthorization(username, password));
    }

    public void setPassword(String password) {
        this.password = password;
        headers.put("Authorization", basicAuthorization(username, password));
    }

    public void addCookie(String name, String value) {
        headers.put("Cookie", appendCookie(headers.get("Cookie"), name, value));
    }
}
