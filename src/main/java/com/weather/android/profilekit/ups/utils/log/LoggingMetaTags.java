package com.weather.android.profilekit.ups.utils.log;

/**
 * Tags that group the kit's log lines by feature.
 */
public final class LoggingMetaTags {
    public static final String TWC_UPS = "TWC_UPS";

    private LoggingMetaTags() {
    }
}
