/*
 * Builds plain-text bodies for user feedback messages. Each body has a fixed form header, then the
 * device model, SDK level, a hard-coded app version, the default time zone name, system language
 * and locale, and a closing separator. createFeedback also inserts the last viewed location,
 * formatted by the private helper, and returns null when no location is given. reportProblem omits
 * the location and always returns a string, and getEmail supplies the fixed recipient.
 */
package com.valdara.android.radar.utils;

import android.os.Build;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.logging.LogUtils;

import java.util.Locale;
import java.util.TimeZone;

public class FeedbackUtils {

    private static final String TAG = FeedbackUtils.class.getSimpleName();

    private static String getLastLocation(LocationInfo lastLocation) {

        String yourLastLocation;

        if (lastLocation != null) {
            // Produces text such as "[Name, Country, lat, lon]" from the four getters, using each
            // value's default string form.
            yourLastLocation = String.format("[%s, %s, %s, %s]",
                    lastLocation.getDisplayName(),
                    lastLocation.getCountry(),
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude());
        } else {
            LogUtils.e(TAG, "Cant't create feedback without initialized Location");
            return null;
        }

        return yourLastLocation;

    }

    public static String createFeedback(LocationInfo lastLocation) {
        // Callers must handle the null return when no location is available.
        if (lastLocation != null) {
            return "----------------------------------------\n Your name (optional): \n " +
                    "Please describe the problem, suggestion, or issue: \n\n - \n Device: " +
                    Build.MODEL + "\n OS version: " + Build.VERSION.SDK_INT + "\n App version: " +
                    "3.0.0" + "\n" + " TimeZone: "
                    + TimeZone.getDefault().getDisplayName() + "\n Last viewed location: "
                    + getLastLocation(lastLocation) + "\n System language: " +
                    Locale.getDefault().getDisplayLanguage() + "\n System locale: " +
                    Locale.getDefault().toString() + "\n - \n ----------------------------------------";
        } else {
            LogUtils.e(TAG, "Cant't create feedback without initialized Location");
            return null;
        }
    }

    public static String reportProblem() {
        // Same layout as createFeedback without the location line. The values are read at call
        // time, so a changed time zone or locale shows up on the next call.
        return "----------------------------------------\n Your name (optional): \n " +
                "Please describe the problem, suggestion, or issue: \n\n - \n Device: " +
                Build.MODEL + "\n OS version: " + Build.VERSION.SDK_INT + "\n App version: " +
                "3.0.0" + "\n" + " TimeZone: "
                + TimeZone.getDefault().getDisplayName() + "\n System language: " +
                Locale.getDefault().getDisplayLanguage() + "\n System locale: " +
                Locale.getDefault().toString() + "\n - \n ----------------------------------------";
    }

    public static String getEmail() {
        return "feedback@radar.example";
    }

}
