/*
 * Passes each request down the rest of the OkHttp chain up to maxTries times and stops at the
 * first successful response. The last response is returned whether it succeeded or not, and each
 * earlier unsuccessful response is closed before the next attempt.
 */
package com.weather.pangea;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.IoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Repeats a request until it results in a successful response or the maximum number of tries is reached.
 */
class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";

    private final int maxTries;

    RetryInterceptor(final int maxTries) {
        Preconditions.checkArgument(maxTries > 0, "maxTries, %s, must be greater than 0", maxTries);
        this.maxTries = maxTries;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = null;
        boolean responseOK = false;
        int tryCount = 0;

        // With maxTries 2 and responses 503 then 200, the loop runs twice and returns the 200.
        while (!responseOK && tryCount < maxTries) {
            if (tryCount > 0) {
                // Here response is never null, because any pass after the first follows an
                // assignment from proceed.
                LogUtil.i(TAG, "Retrying(%d) request %s on %s%n%s\nBecause of Response Code %d", tryCount, request.url(), chain.connection(), request.headers(), response.code());
            }

            if(response != null) {
                IoUtils.closeQuietly(response);
			}

            // An IOException from proceed is not caught, so it ends the loop without a retry.
            response = chain.proceed(request);
            responseOK = response.isSuccessful();
            tryCount++;
        }

        return response;
    }
}
