/*
 * Holds one follow-me lightning alert: the shared alert fields go to AlertMessage, while the text,
 * bearing in degrees and as a direction, and the distance in kilometres and miles are kept here
 * for display.
 */
package com.valdara.android.radar.push.alertmessages;

import android.content.Context;

import com.twc.radar.R;

/**
 * A follow-me lightning alert: a strike near the user's position, with its bearing and distance.
 */
public class LightningStrikeAlertMessage extends AlertMessage {

    private final String text;
    private final double cardinalDegrees;
    private final String cardinalDirection;
    private final double distanceKm;
    private final double distanceMiles;

    public LightningStrikeAlertMessage(Context context,
                                       String product,
                                       String text,
                                       double cardinalDegrees,
                                       String cardinalDirection,
                                       double distanceKm,
                                       double distanceMiles,
                                       double fieldLatitude,
                                       double fieldLongitude,
                                       double strikeLatitude,
                                       double strikeLongitude,
                                       String timestamp,
                                       String localyticsTracking) {
        // The base gets the text as its description, the lightning layer's name as its
        // presentation name, 0 as its expiry and the field coordinates, not the strike's, as its
        // latitude and longitude; the product code is whatever the caller passes.
        super(product, text, context.getString(R.string.lightning_layer_name), 0,
                fieldLatitude, fieldLongitude, localyticsTracking);
        this.text = text;
        this.cardinalDegrees = cardinalDegrees;
        this.cardinalDirection = cardinalDirection;
        this.distanceKm = distanceKm;
        this.distanceMiles = distanceMiles;
    }

    public String getText() {
        return text;
    }

    public double getCardinalDegrees() {
        return cardinalDegrees;
    }

    public String getCardinalDirection() {
        return cardinalDirection;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    public double getDistanceMiles() {
        return distanceMiles;
    }
}
