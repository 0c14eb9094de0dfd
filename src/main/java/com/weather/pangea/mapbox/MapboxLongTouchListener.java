package com.weather.pangea.mapbox;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.weather.pangea.event.MapLongTouchEvent;
import com.weather.pangea.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to map long click (long touch down) events for Mapbox {@link MapboxMap}.
 * <p>
 * After receiving some click event - it converts click position to the {@link LatLng} and posts {@link
 * MapLongTouchEvent} to the subscribers.
 */
class MapboxLongTouchListener implements MapboxMap.OnMapLongClickListener {
    /**
     * Event bus to post events.
     */
    private final EventBus eventBus;
    /**
     * Used to convert MapboxMap coordinates to the screen location.
     */
    private Projection projection;
    /**
     * {@code true} if click related events should be dispatched, {@code false} otherwise.
     */
    private boolean touchEnabled = true;

    MapboxLongTouchListener(final EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    @Override
    public boolean onMapLongClick(final LatLng position) {
        if (!touchEnabled || projection == null) {
            return false;
        }

        final com.weather.pangea.geom.LatLng latLng = LatLngConverter.convertToPangea(position);
        final PointF screenLocation = projection.toScreenLocation(position);

        eventBus.post(new MapLongTouchEvent(latLng, screenLocation));
        return true;// Consumes the touch event since we've handled it.
    }

    public void setProjection(final Projection projection) {
        this.projection = projection;
    }
}
