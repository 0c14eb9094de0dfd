/*
 * Immutable message carrying a latitude/longitude pair and a camera flag; the constructor sets all
 * three final fields once, and the getters return them unchanged, with no range checks on the
 * coordinates.
 */
package com.valdara.android.radar.ui.map;

/**
 * Used to notify that map location has been changed
 */
public class MapLocationChangedEvent {
    private final double lat;
    private final double lng;
    private final boolean forceMoveCamera;

    public MapLocationChangedEvent(double lat, double lng, boolean forceMoveCamera) {
        this.lat = lat;
        this.lng = lng;
        this.forceMoveCamera = forceMoveCamera;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isForceMoveCamera() {
        return forceMoveCamera;
    }
}
