package com.weather.android.profilekit.ups.exception;

/**
 * UPS answered with an HTTP status that the call did not expect.
 */
public class AbnormalHttpResponseException extends UpsException {
    private final int responseCode;

    public AbnormalHttpResponseException(String message, int responseCode) {
        super(message + " responseCode=" + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
