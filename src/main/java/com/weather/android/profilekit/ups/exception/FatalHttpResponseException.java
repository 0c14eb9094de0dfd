package com.weather.android.profilekit.ups.exception;

/**
 * UPS answered with a status that retrying won't change.
 */
public class FatalHttpResponseException extends UpsUnrecoverableException {
    private final int responseCode;

    public FatalHttpResponseException(String message, int responseCode) {
        super(message + " responseCode=" + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
