package com.weather.pangea.event;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;

/**
 * An event indicating that the map has been long touched at a specific {@link LatLng}. Any things
 * being drawn on the map will not have been rendered prior to the event being received.
 * For the rendering this event, see {@link MapLongTouchedResultEvent}.
 */
public class MapLongTouchEvent extends AbstractMapTouchEvent {
    /**
     * Create a MapLongTouchEvent with the coordinate and screen position
     *
     * @param latLng      the coordinate that was touched
     * @param screenPosition the screen position that was touched
     */
    public MapLongTouchEvent(final LatLng latLng, final PointF screenPosition) {
        // Carries the same data as MapTouchEvent, and the separate type lets subscribers tell long
        // touches apart by event class alone.
        super(latLng, screenPosition);
    }
}
