package com.weather.pangea.dal;

import com.weather.pangea.dal.internal.HttpRequestFailedException;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.IoUtils;

import java.io.IOException;

import javax.annotation.CheckForNull;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base class for an HTTP data retriever. This handles the logic to build a URL and execute an HTTP
 * call.
 * @param <KeyT> The type of key used to identify the object to retrieve.
 * @param <ResultT> The type of result that is retrieved.
 */
public abstract class AbstractHttpRetriever<KeyT, ResultT> implements Retriever<KeyT, ResultT> {
    /**
     * Fixed tag, so every subclass logs under this name rather than its own.
     */
    private static final String TAG = "AbstractHttpRetriever";

    private final OkHttpClient httpClient;
    private final String dataDescription;

    /**
     * Create an object capable of retrieving data from an arbitrary HTTP source.
     * @param httpClient The HTTP client that will be used when making calls.
     * @param dataDescription A human readable description of the data being fetched that
     *                        can be used as part of log messages or exception messages. This
     *                        should be something like "coverage". It should not contain spaces
     *                        and preferably not a product-specific value such as "NWS Composite"
     */
    protected AbstractHttpRetriever(final OkHttpClient httpClient, final String dataDescription) {
        this.httpClient = Preconditions.checkNotNull(httpClient, "httpClient cannot be null");
        this.dataDescription = Preconditions.checkNotNull(dataDescription, "dataDescription cannot be null");
    }

    /**
     * @return a value that can be used as a valid empty response if no URL can be built for
     *         retrieving data
     */
    protected abstract ResultT createEmptyResponse();

    /**
     * There are three outcomes. A null URL returns createEmptyResponse() without any network call.
     * An unparseable URL throws ValidationException before logRequest runs. Otherwise the request
     * is made, and any failure is logged with the URL and rethrown unchanged.
     */
    @Override
    public ResultT fetch(final KeyT key) throws IOException, ValidationException {
        final String url = getUrl(key);
        if (url == null) {
            return createEmptyResponse();
        }
        // HttpUrl.parse returns null rather than throwing on malformed input.
        final HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            throw new ValidationException("Unable to build a valid URL for " + dataDescription + " got " + url);
        }
        logRequest(key, url);
        try {
            return makeRequest(key, parsedUrl);
        } catch (IOException | ValidationException e) {
            LogUtil.w(TAG, "Unable to retrieve %s due to '%s' from %s", dataDescription, e.getMessage(), url);
            throw e;
        }
    }

    /**
     * @param key The key used to retrieve the result
     * @return The URL to request. If null, then it is assumed that this request should not be
     *         made and the {@link #createEmptyResponse()} will be returned.
     */
    @CheckForNull
    protected abstract String getUrl(final KeyT key);

    /**
     * @param key The key used to make the request
     * @param url The URL used to make the request
     */
    protected abstract void logRequest(final KeyT key, final String url);

    /**
     * Parses the response. The response is closed after this method returns.
     * @param key The key used to make the request
     * @param response The response to parse
     * @return the parsed result
     * @throws IOException There was an issue reading the body.
     * @throws ValidationException There was an issue processing the body.
     */
    protected abstract ResultT parseResponse(final KeyT key, final Response response)
            throws IOException, ValidationException;

    /**
     * The finally closes the response on every path, including a non-success status and an
     * exception from parseResponse. Subclasses must not keep the response or its body after
     * parseResponse returns.
     */
    private ResultT makeRequest(final KeyT key, final HttpUrl url) throws IOException, ValidationException {
        final Request request = new Request.Builder().url(url).build();
        // Blocks the calling thread until the server responds.
        final Response response = httpClient.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new HttpRequestFailedException(dataDescription + " request", response);
            }
            return parseResponse(key, response);
        } finally {
            IoUtils.closeQuietly(response);
        }
    }
}
