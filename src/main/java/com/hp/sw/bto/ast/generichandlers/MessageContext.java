package com.hp.sw.bto.ast.generichandlers;

import com.hp.sw.bto.ast.generichandlers.invokers.Direction;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The engine-neutral view of one message. Each host wrapper gives its own implementation.
 */
public abstract class MessageContext {

    private final Direction direction;

    private final EngineType engineType;

    protected MessageContext(Direction direction, EngineType engineType) {
        this.direction = direction;
        this.engineType = engineType;
    }

    public Direction getDirection() {
        return direction;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    /**
     * The servlet request being served, or null (e.g. on the client side).
     */
    public abstract HttpServletRequest getRequest();

    public abstract HttpServletResponse getResponse();

    /**
     * Reads the engine's own property bag.
     */
    public abstract Object getAdditionalProperty(String name);

    public abstract void setAdditionalProperty(String name, Object value);

    /**
     * The identifier of the target service that a chain's service-pattern is matched against; may be
     * null.
     */
    public abstract String getServicePattern();

    /**
     * Outbound only: the HTTP Basic credentials of the outgoing call.
     */
    public abstract void setUsername(String username);

    public abstract void setPassword(String password);

    /**
     * Outbound only: adds name=value to the Cookie header of the outgoing call.
     */
    public abstract void addCookie(String name, String value);

    protected static String basicAuthorization(String username, String password) {
        String pair = (username == null ? "" : username) + ":" + (password == null ? "" : password);
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    protected static String appendCookie(String cookieHeader, String name, String value) {
        String cookie = name + "=" + value;
        return cookieHeader == null || cookieHeader.isEmpty() ? cookie : cookieHeader + "; " + cookie;
    }
}
