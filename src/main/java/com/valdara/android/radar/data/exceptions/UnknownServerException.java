/*
 * Wraps any failure that ExceptionUtils could not classify, including HTTP responses outside 5xx,
 * returned by getException.
 */
package com.valdara.android.radar.data.exceptions;

/**
 * Describes unknown server exceptions
 */
public class UnknownServerException extends Exception {

    private final Throwable exception;

    public UnknownServerException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
