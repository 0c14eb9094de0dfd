package com.valdara.android.radar.ups;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valdara.android.radar.net.HttpRequest;

/**
 * The profile kit's UPS helpers for this app's {@link HttpRequest}.
 */
public final class UpsUtil {
    private UpsUtil() {
    }

    /** A status that may pass (timeout, throttling, server error), so the call may be retried. */
    public static boolean isTransient(int responseCode) {
        return com.weather.android.profilekit.ups.UpsUtil.isTransient(responseCode);
    }

    public static void safeDisconnect(@Nullable HttpRequest request) {
        if (request != null) {
            request.disconnect();
        }
    }

    public static String getCurrentLocaleStringInLowerCase(Context context) {
        return com.weather.android.profilekit.ups.UpsUtil.getCurrentLocaleStringInLowerCase(context);
    }
}
