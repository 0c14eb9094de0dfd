/*
 * Turns raw touches on the map view into events posted to the event bus. Confirmed single taps
 * become MapTouchEvents that carry the tapped coordinate and screen point, and pinch gestures
 * become ZoomEvents with begin, in-progress and end states. onTouch passes each motion event to
 * both a gesture detector and a scale detector unless an optional interceptor consumes it first.
 * The projection and camera position are set from outside; until they are, taps are dropped and
 * zooms report 0.
 */
package com.weather.pangea.mapbox;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.Projection;
import com.weather.pangea.event.MapTouchEvent;
import com.weather.pangea.event.ZoomEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

class MapboxTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final EventBus eventBus;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    @Nullable
    private CameraPosition cameraPosition;
    @Nullable
    private View.OnTouchListener touchInterceptor;
    @Nullable
    private Projection projection;
    /**
     * Cleared by disableTouch to suppress tap events; zoom events are posted whatever this flag
     * holds.
     */
    private boolean touchEnabled = true;

    MapboxTouchListener(Context context, EventBus eventBus) {
        Preconditions.checkNotNull(context, "context cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    void disableTouch() {
        touchEnabled = false;
    }

    void enableTouch() {
        touchEnabled = true;
    }

    /**
     * Returning true here lets GestureDetector go on to track the gesture and later report
     * confirmed single taps.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        /* NOOP */
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Nothing is posted until setProjection has supplied a projection, or while touch is
        // disabled.
        if (touchEnabled && projection != null) {
            PointF pointF = new PointF(e.getX(), e.getY());
            LatLng coordinate = LatLngConverter.convertToPangea(projection.fromScreenLocation(pointF));
            eventBus.post(new MapTouchEvent(coordinate, pointF));
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private double getZoom() {
            // Reports the camera position last passed to setCameraPosition, not a value read live
            // from the map, and 0 if none was set.
            return cameraPosition == null ? 0 : cameraPosition.zoom;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            eventBus.post(new ZoomEvent(ZoomEvent.State.IN_PROGRESS, getZoom()));
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            eventBus.post(new ZoomEvent(ZoomEvent.State.BEGIN, getZoom()));
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            eventBus.post(new ZoomEvent(ZoomEvent.State.END, getZoom()));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Guard if intercepted touches
        if (touchInterceptor != null && touchInterceptor.onTouch(v, event)) {
            return true;
        }
        // else pass touches to local touch listeners
        // the event is not consumed here, so it still reaches the map
        gestureDetector.onTouchEvent(event);
        // The scale detector gets the same event, so tap and pinch detection run side by side on
        // one stream.
        scaleDetector.onTouchEvent(event);
        return false;
    }

    void setCameraPosition(@Nullable CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    void setProjection(@Nullable Projection projection) {
        this.projection = projection;
    }

    void setTouchInterceptor(@Nullable View.OnTouchListener touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }
}
