/*
 * Holds one alert as a headline paired with its details and two doubles, lat and lng. All four
 * values are set once in the constructor and read through getters; no method changes them
 * afterwards.
 */
package com.valdara.android.radar.data.global8notifications;

import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;

public class G8Alerts {

    private G8AlertsHeadlines headline;

    private G8AlertsDetails details;

    private double lat;

    private double lng;

    public G8Alerts(G8AlertsHeadlines headline, G8AlertsDetails details, double lat, double lng) {
        this.headline = headline;
        this.details = details;
        this.lat = lat;
        this.lng = lng;
    }

    public G8AlertsHeadlines getHeadline() {
        return headline;
    }

    public G8AlertsDetails getDetails() {
        return details;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
