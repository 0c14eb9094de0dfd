/*
 * A heavy-snowfall alert: it hands its text, expiry, position and tracking value to the
 * significant-weather base, always under the HEAVY_SNOWFALL product.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class HeavySnowfallAlertMessage extends SignificantWeatherAlertMessage {

    public HeavySnowfallAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.HEAVY_SNOWFALL, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
