/*
 * Immutable value describing one tropical track: its feature id, display name, color and bounding
 * box. All fields are final and set only in the constructor, and no argument is checked.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.weather.pangea.geom.LatLngBounds;

public class TropicalTrackItem {

    private final String featureId;

    private final String name;

    private final int color;

    private final LatLngBounds latLngBounds;

    public TropicalTrackItem(String featureId,
                             String name,
                             int color,
                             LatLngBounds latLngBounds) {
        this.featureId = featureId;
        this.name = name;
        this.color = color;
        this.latLngBounds = latLngBounds;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }
}
