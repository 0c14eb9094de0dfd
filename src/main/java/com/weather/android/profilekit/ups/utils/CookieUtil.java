package com.weather.android.profilekit.ups.utils;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Reads the Set-Cookie header that UPS sends.
 */
public final class CookieUtil {
    private CookieUtil() {
    }

    /**
     * The Max-Age, in seconds, of the named cookie in a Set-Cookie header; 0 when the cookie is
     * missing or carries no Max-Age.
     */
    public static long getMaxAge(@Nullable String setCookie, String name) {
        if (setCookie == null) {
            return 0;
        }
        boolean inCookie = false;
        for (String part : setCookie.split("(?=[;,])")) {
            final boolean afterComma = part.startsWith(",");
            final String item = part.replaceFirst("^[;,]", "").trim();
            final int equals = item.indexOf('=');
            final String key = equals < 0 ? item : item.substring(0, equals).trim();
            if (key.equals(name)) {
                inCookie = true;
            } else if (afterComma && equals > 0) {
                inCookie = false;
            } else if (inCookie && key.toLowerCase(Locale.US).equals("max-age") && equals > 0) {
                try {
                    return Long.parseLong(item.substring(equals + 1).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
