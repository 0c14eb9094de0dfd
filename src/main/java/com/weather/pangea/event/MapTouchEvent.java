package com.weather.pangea.event;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;

/**
 * An event indicating that the map has been touched at a specific {@link LatLng}. Any things
 * being drawn on the map will not have been rendered prior to the event being received.
 * For the rendering this event, see {@link MapTouchedResultEvent}.
 */
public class MapTouchEvent extends AbstractMapTouchEvent {
    /**
     * Create a MapTouchEvent with the coordinate and screen position
     *
     * @param latLng      the coordinate that was touched
     * @param screenPosition the screen position that was touched
     */
    public MapTouchEvent(final LatLng latLng, final PointF screenPosition) {
        super(latLng, screenPosition);
    }
}
