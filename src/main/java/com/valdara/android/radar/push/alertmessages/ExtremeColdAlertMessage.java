/*
 * An extreme-cold alert: it hands its text, expiry, position and tracking value to the
 * significant-weather base, always under the EXTREME_COLD product.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class ExtremeColdAlertMessage extends SignificantWeatherAlertMessage {

    public ExtremeColdAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.EXTREME_COLD, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
