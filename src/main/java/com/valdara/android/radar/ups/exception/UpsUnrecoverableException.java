package com.valdara.android.radar.ups.exception;

/**
 * A UPS call of the app failed in a way that retrying won't mend.
 */
public class UpsUnrecoverableException extends com.weather.android.profilekit.ups.exception.UpsUnrecoverableException {
    public UpsUnrecoverableException(String message) {
        super(message);
    }

    public UpsUnrecoverableException(Throwable cause) {
        super(cause);
    }
}
