/*
 * Pairs each content type with the text sent in a header; getMimeString gives "application/json"
 * for APPLICATION_JSON.
 */
package com.weather.android.profilekit.ups.utils.enums;

/**
 * Content types sent to UPS.
 */
public enum MimeType {
    TEXT_PLAIN("text/plain"),
    APPLICATION_JSON("application/json");

    private final String mimeString;

    MimeType(String mimeString) {
        this.mimeString = mimeString;
    }

    public String getMimeString() {
        return mimeString;
    }
}
