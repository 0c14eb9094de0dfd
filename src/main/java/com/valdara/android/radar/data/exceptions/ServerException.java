/*
 * Wraps a failure that ExceptionUtils classified as a 5xx HTTP response, returned by getException.
 */
package com.valdara.android.radar.data.exceptions;

/**
 * Describes server exceptions
 */
public class ServerException extends Exception {

    private final Throwable exception;

    public ServerException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
