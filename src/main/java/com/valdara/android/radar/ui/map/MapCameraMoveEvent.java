/*
 * Carries the LatLngBounds passed at construction and returns that same reference, not a copy,
 * from its getter.
 */
package com.valdara.android.radar.ui.map;

import com.weather.pangea.geom.LatLngBounds;

public class MapCameraMoveEvent {
    private final LatLngBounds latLngBounds;

    public MapCameraMoveEvent(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }
}
