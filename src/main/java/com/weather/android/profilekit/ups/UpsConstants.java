package com.weather.android.profilekit.ups;

import com.weather.android.profilekit.ups.utils.enums.MimeType;

import java.util.concurrent.TimeUnit;

/**
 * Define constants used by the UPS client.
 */
public final class UpsConstants {
    /**
     * Holds constants only and cannot be instantiated.
     */
    private UpsConstants() {}

    /** Time after which HTTP read will time out in milliseconds. */
    static final int READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(15);

    /** Time after which HTTP connection attempt will time out in milliseconds. */
    static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(15);

    /** Case sensitive name of DSX cookie. */
    static final String DSX_COOKIE_NAME = "dsx";

    /** The string "text/plain". */
    static final String TEXT_PLAIN = MimeType.TEXT_PLAIN.getMimeString();

    /** The string "no-cache". */
    static final String NO_CACHE = "no-cache";

    /** The string "application/json" */
    static final String APPLICATION_JSON = "application/json";

    /** HTTP header name "Cookie". */
    static final String COOKIE = "Cookie";

    /** HTTP header name "Set-Cookie". */
    public static final String SET_COOKIE = "Set-Cookie";

    /** HTTP header name "Cache-Control". */
    static final String CACHE_CONTROL = "Cache-Control";

    /**
     * Both accessors return the same value, the endpoint id held by Ups.
     */
    static String getUpsAnonAccountId() {
        return Ups.getInstance().getEndpointId();
    }

    public static String getUpsEndPointId() {
        return Ups.getInstance().getEndpointId();
    }

}
