package com.valdara.android.radar;

import java.net.HttpCookie;
import java.util.List;

/**
 * Reads cookies out of a Set-Cookie header value.
 */
public final class CookieUtil {
    private CookieUtil() {
    }

    /**
     * The lifetime in seconds of the named cookie, from its Max-Age or Expires attribute; 0 when
     * the header does not hold that cookie or cannot be parsed, -1 when the cookie has no lifetime.
     */
    public static long getMaxAge(String setCookieHeader, String name) {
        final List<HttpCookie> cookies;
        try {
            cookies = HttpCookie.parse(setCookieHeader);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        for (HttpCookie cookie : cookies) {
            if (name.equals(cookie.getName())) {
                return cookie.getMaxAge();
            }
        }
        return 0;
    }
}
