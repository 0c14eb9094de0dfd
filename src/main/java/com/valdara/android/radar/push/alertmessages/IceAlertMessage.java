/*
 * An ice alert: it hands its text, expiry, position and tracking value to the significant-weather
 * base, always under the ICE product.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class IceAlertMessage extends SignificantWeatherAlertMessage {

    public IceAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.ICE, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
