/*
 * Static helpers read settings from a JSON configuration object. A dotted key walks nested objects
 * to return a string or a fallback, and the time-unit reader uses that lookup to parse the
 * "cache-time-unit" entry.
 */
package com.weather.airlock;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.json.JSONObject;

public final class AirlockValueUtil {
    private AirlockValueUtil() {
    }

    @CheckForNull
    public static String getConfigurationStringValue(@Nullable final JSONObject airlockObject, final String key, @Nullable final String defaultValue) {
        // For example, "a.b.c" splits into three parts with keyIndex 2, so "a" then "b" are walked
        // and "c" is read.
        final String[] partialKeys = key.split("\\.");
        final int keyIndex = partialKeys.length - 1;
        JSONObject valuePathObject = airlockObject;
        int i = 0;
        while (i < keyIndex && valuePathObject != null) {
            valuePathObject = valuePathObject.optJSONObject(partialKeys[i]);
            ++i;
        }
        // A missing intermediate object leaves null here, so the default is returned.
        if (valuePathObject != null && valuePathObject.has(partialKeys[keyIndex])) {
            return valuePathObject.optString(partialKeys[keyIndex]);
        }
        return defaultValue;
    }

    public static TimeUnit getConfigurationTimeUnit(final JSONObject timeUnitConfig, final TimeUnit defaultTimeUnit) {
        final String timeUnitName = getConfigurationStringValue(timeUnitConfig, "cache-time-unit", null);
        if (TextUtils.isEmpty(timeUnitName)) {
            return defaultTimeUnit;
        }
        try {
            // Needs an exact constant name such as "MINUTES"; other text throws, and the default
            // is used.
            return TimeUnit.valueOf(timeUnitName);
        } catch (Exception weTried) {
            // swallow & fall through to default.
        }

        return defaultTimeUnit;
    }


}
