/*
 * Sorts incoming intents into a small deep-link category by the host of their data URI, and builds
 * outbound links to an external weather app. One builder returns a view intent whose URI fills a
 * location key into a fixed template; the other returns a store listing link. The class holds only
 * static members and cannot be instantiated.
 */
package com.valdara.android.radar.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.logging.LogUtils;

public class DeepLinkUtils {

    private static final String TAG = DeepLinkUtils.class.getSimpleName();

    private static final String TWC_DEEP_LINK = "android-app://com.weather.Weather/weather/todayDetail/%s";
    private static final String TWC_PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.weather.Weather";
    private static final String HOST_GPS = "gps";
    private static final String HOST_GPS_ALERTS = "gpsAlerts";

    public enum DeepLinkType {
        NONE,
        GPS,
        GPS_ALERTS
    }

    // maps the host of the intent's data uri to a DeepLinkType
    public static DeepLinkType parseDeepLinkData(Intent data) {

        if (data != null && data.getData() != null) {

            String host = data.getData().getHost();

            // A null intent, a missing data URI, an empty host or an unrecognised host all yield
            // NONE. The match is exact, so the host must equal one of the constants character for
            // character.
            if (!TextUtils.isEmpty(host)) {

                switch (host) {
                    case HOST_GPS:
                        return DeepLinkType.GPS;
                    case HOST_GPS_ALERTS:
                        return DeepLinkType.GPS_ALERTS;
                    default:
                        LogUtils.e(TAG, "No host found for host : " + host);
                }

            }
        }

        return DeepLinkType.NONE;
    }

    public static Intent getTwcIntent15Day(double latLangLocation, double latLang) {
        // The key from LocationUtils.getLocKey replaces the single %s in the template. The
        // resulting intent names no package, so the system decides which app handles it.
        String twcFinalLocation = String.format(TWC_DEEP_LINK,
                LocationUtils.getLocKey(latLangLocation, latLang));

        Uri uri = Uri.parse(twcFinalLocation);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static String getTwcPlayStoreLink() {
        return TWC_PLAY_STORE_LINK;
    }

    private DeepLinkUtils () {}
}
