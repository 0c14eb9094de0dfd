/*
 * Turns any throwable into an application exception that wraps it: an IOException gives
 * NetworkException, an HttpException with a 5xx code gives ServerException, and everything else
 * gives UnknownServerException.
 */
package com.valdara.android.radar.data.exceptions;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Helps to parse different types of exceptions(IOException, HttpException etc) to defined application
 * exceptions.
 */
public class ExceptionUtils {

    public static Exception parse(Throwable e) {
        if (e instanceof IOException) {
            return new NetworkException(e);
        } else if (e instanceof HttpException) {
            int responseCode = ((HttpException)e).code();
            // Bounds cover 500 through 599, so a 404 falls through to UnknownServerException.
            if (responseCode >= 500 && responseCode < 600) {
                return new ServerException(e);
            }
        }
        return new UnknownServerException(e);
    }

    private ExceptionUtils() { }
}
