/*
 * Thunderstorm alert: passes the payload's text, its expiry in seconds and its position to the
 * significant-weather base with the THUNDERSTORM product type.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class ThunderStormAlertMessage extends SignificantWeatherAlertMessage {

    public ThunderStormAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.THUNDERSTORM, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
