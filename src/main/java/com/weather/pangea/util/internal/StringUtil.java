package com.weather.pangea.util.internal;

import javax.annotation.Nullable;

/**
 * String helpers for Pangea's own use.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true if the text is null or holds nothing but whitespace
     */
    public static boolean isEmptyWhenTrimmed(@Nullable String text) {
        return text == null || text.trim().isEmpty();
    }
}
