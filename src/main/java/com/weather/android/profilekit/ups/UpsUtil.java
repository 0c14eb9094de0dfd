package com.weather.android.profilekit.ups;

import android.content.Context;

import androidx.annotation.Nullable;

import com.weather.android.profilekit.ups.utils.net.HttpRequest;

import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * Small helpers for the UPS calls.
 */
public final class UpsUtil {
    private UpsUtil() {
    }

    /**
     * A timeout, throttling or server error may pass, so the call may be retried later.
     */
    public static boolean isTransient(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT
                || responseCode == 429
                || responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR;
    }

    public static void safeDisconnect(@Nullable HttpRequest request) {
        if (request != null) {
            request.disconnect();
        }
    }

    /**
     * The device locale, e.g. "en_us".
     */
    public static String getCurrentLocaleStringInLowerCase(Context context) {
        final Locale locale = context.getResources().getConfiguration().locale;
        return locale.toString().toLowerCase(Locale.US);
    }
}
