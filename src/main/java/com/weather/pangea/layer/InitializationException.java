/*
 * Checked exception for a layer that failed to initialize, carrying a message and optionally the
 * underlying cause.
 */
package com.weather.pangea.layer;

/**
 * Indicates a failure upon {@link Layer} initialization
 */
public class InitializationException extends Exception {

    private static final long serialVersionUID = -6827685662700221869L;

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
