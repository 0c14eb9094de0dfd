package com.weather.android.profilekit.ups.utils.parsing;

/**
 * A document from UPS lacks a field that it must have.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
