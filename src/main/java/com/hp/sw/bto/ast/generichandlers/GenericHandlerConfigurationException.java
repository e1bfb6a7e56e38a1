/*
 * Unchecked exception that JaxB2ConfigurationManager throws when a configuration file cannot be
 * opened, validated or unmarshalled; its message names the file and the cause is kept.
 */
package com.hp.sw.bto.ast.generichandlers;

/**
 * Unchecked: a handler or a configuration could not be built.
 */
public class GenericHandlerConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 3516417745862309211L;

    public GenericHandlerConfigurationException(String message) {
        super(message);
    }

    public GenericHandlerConfigurationException(Throwable cause) {
        super(cause);
    }

    public GenericHandlerConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
