/*
 * Base of the significant-weather alerts: a subclass fixes the product type, and this class names
 * the alert by its expiry, formatted through the severe_alert_format string, and converts that
 * expiry from seconds to milliseconds.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.twc.radar.R;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.util.concurrent.TimeUnit;

/**
 * One of the eight significant-weather alerts: the payload's localized text and its expiry, given
 * in seconds since the epoch, which names the alert as "Until day time".
 */
public abstract class SignificantWeatherAlertMessage extends AlertMessage {

    protected SignificantWeatherAlertMessage(Context context,
                                             ProductType productType,
                                             String localizedText,
                                             long expireTime,
                                             double latitude,
                                             double longitude,
                                             String localyticsTracking) {
        // The expiry is converted twice, once for the text and once for the stored time; both give
        // the same value, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
        super(productType.getProductName(),
                localizedText,
                untilText(context, TimeUnit.SECONDS.toMillis(expireTime)),
                TimeUnit.SECONDS.toMillis(expireTime),
                latitude,
                longitude,
                localyticsTracking);
    }

    /**
     * Static because it runs inside the super call, before any instance state exists.
     */
    private static String untilText(Context context, long expirationMillis) {
        return context.getString(R.string.severe_alert_format,
                TimeDateUtils.formatDayWeek(expirationMillis),
                TimeDateUtils.formatHmma(expirationMillis));
    }
}
