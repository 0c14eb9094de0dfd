package com.weather.android.profilekit.ups.exception;

/**
 * A UPS call failed in a way that retrying won't mend.
 */
public class UpsUnrecoverableException extends UpsException {
    public UpsUnrecoverableException(String message) {
        super(message);
    }

    public UpsUnrecoverableException(Throwable cause) {
        super(cause);
    }
}
