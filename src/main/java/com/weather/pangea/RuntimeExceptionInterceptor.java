package com.weather.pangea;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns a RuntimeException thrown further down the chain into an IOException, so that it reaches
 * the caller as a failed request instead of crashing the thread that runs the call.
 */
class RuntimeExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(final Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RuntimeException e) {
            throw new IOException("Request " + chain.request().url() + " failed", e);
        }
    }
}
