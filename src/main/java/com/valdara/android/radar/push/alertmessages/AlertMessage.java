package com.valdara.android.radar.push.alertmessages;

import androidx.core.app.NotificationCompat;

/**
 * One alert taken from a push payload: what a notification line and the alerts screen show of it.
 */
public abstract class AlertMessage {

    private final String productCode;
    private final String description;
    private final String presentationName;
    private final long expiration;
    private final double latitude;
    private final double longitude;

    protected AlertMessage(String productCode,
                           String description,
                           String presentationName,
                           long expiration,
                           double latitude,
                           double longitude,
                           String localyticsTracking) {
        this.productCode = productCode;
        this.description = description;
        this.presentationName = presentationName;
        this.expiration = expiration;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the product name of the alert's {@link com.valdara.android.radar.push.ProductType}
     */
    public String getProductCode() {
        return productCode;
    }

    public String getDescription() {
        return description;
    }

    public String getPresentationName() {
        return presentationName;
    }

    /**
     * @return the expiry time in milliseconds since the epoch
     */
    public long getExpiration() {
        return expiration;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * @return the severity code that picks the alert icon's colour, 0 when the alert has none
     */
    public int getSmallIcon() {
        return 0;
    }

    /**
     * @return a NotificationCompat priority
     */
    public int getPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }
}
