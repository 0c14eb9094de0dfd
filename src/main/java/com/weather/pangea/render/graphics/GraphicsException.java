package com.weather.pangea.render.graphics;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * An exception class for graphics-based renderers.
 */
public class GraphicsException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 2536646353894755668L;

    /**
     * Creates a new exception with a message.
     *
     * @param message the exception message
     */
    public GraphicsException(String message) {
        // A null message is rejected, while a null cause is allowed in the other constructor.
        super(Preconditions.checkNotNull(message, "message cannot be null"));
    }

    /**
     * Creates a new exception with a message and cause.
     *
     * @param message the exception message
     * @param cause the cause often another exception
     */
    public GraphicsException(String message, @Nullable Throwable cause) {
        super(Preconditions.checkNotNull(message, "message cannot be null"), cause);
    }
}
