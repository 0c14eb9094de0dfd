/*
 * A high-wind alert: it hands its text, expiry, position and tracking value to the
 * significant-weather base, always under the HIGH_WIND product.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class HighWindAlertMessage extends SignificantWeatherAlertMessage {

    public HighWindAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.HIGH_WIND, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
