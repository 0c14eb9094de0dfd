/*
 * Wraps the IOException that ExceptionUtils receives and keeps it in its own field, readable
 * through getException.
 */
package com.valdara.android.radar.data.exceptions;

import java.io.IOException;

/**
 * Describes network exceptions
 */
public class NetworkException extends IOException {

    private final Throwable exception;

    public NetworkException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
