package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.twc.radar.R;

import java.util.concurrent.TimeUnit;

/**
 * A follow-me real-time rain alert: rain starting or stopping soon at the user's position. Its
 * start and stop times are seconds since the epoch.
 */
public class RealTimeRainAlertMessage extends AlertMessage {

    public RealTimeRainAlertMessage(Context context,
                                    String product,
                                    int rainProductTypeId,
                                    int startTime,
                                    int stopTime,
                                    double fieldLatitude,
                                    double fieldLongitude,
                                    String title,
                                    long expiration,
                                    String localyticsTracking) {
        super(product, title, context.getString(R.string.notification_realtime_rain_title),
                TimeUnit.SECONDS.toMillis(expiration), fieldLatitude, fieldLongitude,
                localyticsTracking);
    }
}
