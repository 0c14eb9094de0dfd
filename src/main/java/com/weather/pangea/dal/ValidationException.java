package com.weather.pangea.dal;

/**
 * Thrown when downloaded or configured data, such as a URL, a product info file or a tile, is not
 * valid for its use.
 */
public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
