package com.valdara.android.radar.app.location;

/**
 * Sticky event carrying the latest GPS position for the follow-me alerts and the map marker.
 */
public class FollowMeGPSLocationEvent {

    private final double latitude;
    private final double longitude;

    public FollowMeGPSLocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "FollowMeGPSLocationEvent{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
