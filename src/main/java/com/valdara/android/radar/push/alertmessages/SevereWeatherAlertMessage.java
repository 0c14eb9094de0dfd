/*
 * Holds a severe weather alert as the base alert plus its severity number, which decides the
 * notification priority. The constructor turns the expiration string from seconds into
 * milliseconds before handing the product, description, presentation name and position to the
 * base.
 */
package com.valdara.android.radar.push.alertmessages;

import androidx.core.app.NotificationCompat;

import com.valdara.android.radar.push.ProductType;

import java.util.concurrent.TimeUnit;

/**
 * A government-issued severe weather alert (watch, warning or advisory). Its expiration time comes
 * as seconds since the epoch; severity 1 and 2 are the most severe. Of the payload's fields it keeps
 * those that the notification and the alerts screen show.
 */
public class SevereWeatherAlertMessage extends AlertMessage {

    /**
     * Kept as given; only the values 1 and 2 raise the priority, so 0, 3 or a negative number all
     * count as less severe.
     */
    private final int severityNum;

    public SevereWeatherAlertMessage(int severityNum,
                                     String etnPhenom,
                                     String significance,
                                     String expirationTime,
                                     String gmtOffset,
                                     String product,
                                     String countryCode,
                                     String city,
                                     String state,
                                     String country,
                                     String description,
                                     String eventId,
                                     String presentationName,
                                     String locType,
                                     String location,
                                     String officeId,
                                     String etn,
                                     String localyticsTracking,
                                     double latitude,
                                     double longitude) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric expirationTime, so
        // such a payload fails here; "1700000000" becomes 1,700,000,000,000 milliseconds.
        super(product, description, presentationName,
                TimeUnit.SECONDS.toMillis(Long.parseLong(expirationTime)),
                latitude, longitude, localyticsTracking);
        this.severityNum = severityNum;
    }

    public int getSeverityNum() {
        return severityNum;
    }

    @Override
    public int getSmallIcon() {
        return severityNum;
    }

    @Override
    public int getPriority() {
        // On devices before Android O this priority decides heads-up display; from O on, the
        // importance of the notification's channel governs instead.
        return severityNum == 1 || severityNum == 2
                ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT;
    }
}
