/*
 * A dense-fog alert: it hands its text, expiry, position and tracking value to the
 * significant-weather base, always under the DENSE_FOG product.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.valdara.android.radar.push.ProductType;

public class DenseFogAlertMessage extends SignificantWeatherAlertMessage {

    public DenseFogAlertMessage(Context context, String localizedText, long expireTime,
            double latitude, double longitude, String localyticsTracking) {
        super(context, ProductType.DENSE_FOG, localizedText, expireTime, latitude, longitude,
                localyticsTracking);
    }
}
