package com.valdara.android.radar.ui.map;

import android.graphics.PointF;

/**
 * Used to notify that user long touched on map
 */
public final class MapLongTouchEvent extends AbstractMapTouchEvent {

    /**
     * The class is final, so a protected constructor limits creation to this package.
     */
    protected MapLongTouchEvent(Double lat, Double lng, PointF screenPoint) {
        super(lat, lng, screenPoint);
    }
}
