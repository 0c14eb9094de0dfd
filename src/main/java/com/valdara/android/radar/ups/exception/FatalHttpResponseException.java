package com.valdara.android.radar.ups.exception;

/**
 * UPS answered with a status that retrying won't change.
 */
public class FatalHttpResponseException extends UpsUnrecoverableException {
    public FatalHttpResponseException(String message, int responseCode) {
        super(message + " responseCode=" + responseCode);
    }
}
