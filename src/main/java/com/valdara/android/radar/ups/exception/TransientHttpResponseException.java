package com.valdara.android.radar.ups.exception;

/**
 * UPS answered with a status that may pass; the call may succeed if retried later.
 */
public class TransientHttpResponseException extends com.weather.android.profilekit.ups.exception.TransientHttpResponseException {
    public TransientHttpResponseException(String message, int responseCode) {
        super(message, responseCode);
    }
}
