package com.valdara.android.radar.ui.map;

import android.graphics.PointF;

/**
 * POJO to notify app about map touch
 */
public final class MapTouchEvent extends AbstractMapTouchEvent {

    /**
     * Latitude and longitude are passed as boxed values to AbstractMapTouchEvent exactly as given.
     */
    public MapTouchEvent(Double latitude, Double longitude, PointF screenLocation) {
        super(latitude, longitude, screenLocation);
    }
}
