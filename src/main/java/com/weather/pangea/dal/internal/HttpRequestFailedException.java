package com.weather.pangea.dal.internal;

import com.weather.pangea.internal.Preconditions;

import java.io.IOException;

import okhttp3.Response;

/**
 * Thrown if a generic HTTP request failed with a non-successful status code from a Response.
 */
public class HttpRequestFailedException extends IOException {

    /**
     * Keeping this value fixed lets serialized instances stay compatible.
     */
    private static final long serialVersionUID = -7965365692276590386L;
    private final int statusCode;
    private final String responseMessage;
    private final String url;

    /**
     * Constructor for an HttpRequestFailedException.
     *
     * @param requestDescription
     *            A description of the type of HTTP request that triggered this. This cannot be null.
     * @param response
     *            The failed response. Must not be null
     */
    public HttpRequestFailedException(String requestDescription, Response response) {
        // The message includes the status code, the response message and the URL, for example
        // "HTTP Request failed with status code, 404 due to 'Not Found' requesting from …".
        super(requestDescription + " failed with status code, " + response.code() + " due to '" + response.message()
                + "' requesting from " + response.request().url());
        Preconditions.checkNotNull(requestDescription, "requestDescription cannot be null");
        // These copy the code, message and URL out of the response, so the exception keeps only
        // these values and not the Response.
        statusCode = response.code();
        responseMessage = response.message();
        url = response.request().url().toString();
    }

    /**
     * Constructs an HttpRequestFailedException with a default request description.
     * 
     * @param response
     *            The failed response. Must not be null.
     */
    public HttpRequestFailedException(Response response) {
        this("HTTP Request", response);
    }

    /**
     * Gets the HTTP response message.
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /** Gets the HTTP status code. */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gets the entire URL that was requested. Will never be null.
     */
    public String getUrl() {
        return url;
    }
}
