package com.weather.android.profilekit.ups.exception;

/**
 * UPS answered with a status that may pass; the call may succeed if retried later.
 */
public class TransientHttpResponseException extends AbnormalHttpResponseException {
    public TransientHttpResponseException(String message, int responseCode) {
        super(message, responseCode);
    }
}
