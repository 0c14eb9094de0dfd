package com.weather.android.profilekit.ups.exception;

/**
 * A call to the profile service (UPS) failed.
 */
public class UpsException extends Exception {
    public UpsException(String message) {
        super(message);
    }

    public UpsException(Throwable cause) {
        super(cause);
    }
}
