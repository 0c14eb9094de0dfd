package com.weather.pangea.internal;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Ensures that requests of the same URL are executed serially, one by one.
 *
 * The interceptor is thread safe and may be used simultaneously by multiple instances of
 * {@link okhttp3.Interceptor.Chain}.
 */
public class HttpSerialInterceptor implements Interceptor {

    private final HttpRequestSerializer requestSerializer;

    /**
     * Each interceptor owns its own serializer, so only requests through the same instance wait on
     * each other.
     */
    public HttpSerialInterceptor() {
        this(new HttpRequestSerializer());
    }

    /**
     * Constructor that accepts a {@link HttpRequestSerializer} and is reserved for unit tests.
     */
    @VisibleForTesting
    HttpSerialInterceptor(HttpRequestSerializer requestSerializer) {
        this.requestSerializer = Preconditions.checkNotNull(requestSerializer, "requestSerializer cannot be null");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Keyed by the full URL string, query included; requests to different URLs do not block
        // each other.
        return requestSerializer.execute(chain);
    }
}
