package com.hp.sw.bto.ast.generichandlers;

/**
 * The host a message comes through, one per wrapper. A chain's service-type names one of them.
 */
public enum EngineType {
    AXIS, AXIS2, JAXWS, HTTPFILTER, RESTCLIENT;

    /**
     * Null gives null (no engine filter). An unknown name throws, so a misspelt service-type shows at
     * init instead of making the chain apply to every engine.
     */
    public static EngineType valueOfIgnoreCase(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        for (EngineType type : values()) {
            if (type.name().equalsIgnoreCase(trimmed)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown engine type: " + name);
    }
}
