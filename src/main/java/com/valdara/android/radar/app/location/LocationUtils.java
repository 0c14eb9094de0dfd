/*
 * Static helpers for checking device location settings and for coordinate strings. A location key
 * is latitude and longitude rounded to two decimals and joined by a comma, and getLatLngFromLocKey
 * splits such a key back into two doubles.
 */
package com.valdara.android.radar.app.location;

import android.content.Context;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.weather.sensorkit.sensors.location.LocationRequestBuilder;
import com.valdara.android.radar.logging.LogUtils;

import java.util.Locale;

public class LocationUtils {

    private static final String TAG = LocationUtils.class.getSimpleName();

    public static void checkLocationSettings(Context context,
                                             final ResultCallback<LocationSettingsResult> resultCallback) {
        // Uses the application context, so no shorter-lived context is passed on, together with a
        // balanced power-accuracy request. The outcome is delivered to resultCallback.
        com.weather.sensorkit.utils.LocationUtils.INSTANCE.checkLocationSettingsMode(
                context.getApplicationContext(),
                resultCallback,
                new LocationRequestBuilder()
                        .balancePowerAccuracy()
                        .setInterval(5000L)
                        .setFastestInterval(2500L)
                        .build());
    }

    public static String getLocKey(double latitude, double longitude) {
        // Locale.US keeps the decimal separator a dot, so keys parse back in any locale. Example:
        // 40.7128, -74.0 gives "40.71,-74.00".
        return String.format(Locale.US, "%.2f,%.2f", latitude, longitude);
    }

    /**
     * Example: 3.14159 with precision 3 gives "3.142", and with precision 0 gives "3".
     */
    public static String getPointPrecision(double d, int precision) {
        String format = "%." + precision + "f";
        return String.format(Locale.US, format, d);
    }

    /**
     * Returns null unless the string splits into exactly two numeric parts. Example:
     * "40.71,-74.00" gives {40.71, -74.0}.
     */
    public static double[] getLatLngFromLocKey(String value) {
        double[] latLng = value.split(",").length == 2 ? new double[2] : null;
        if (latLng != null) {
            try {
                latLng[0] = Double.valueOf(value.split(",")[0]);
                latLng[1] = Double.valueOf(value.split(",")[1]);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "NumberFormatException while parsing the values from alerts location.", e);
                return null;
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception while parsing the values from alerts location.", e);
                return null;
            }
        }
        return latLng;
    }
}
