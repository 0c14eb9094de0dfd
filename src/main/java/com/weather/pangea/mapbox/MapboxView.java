/*
 * Binds a Mapbox map view to the Pangea map abstraction. It wires tap and long-press listeners
 * that post to the event bus, converts between screen points and coordinates through the map's
 * projection, and reports visible screen bounds to a camera events throttler when the camera moves
 * or goes idle. Anything needing the map waits for the asynchronous map callback, so conversions
 * and bounds return null until it has run. While resumed, a Choreographer frame callback re-posts
 * itself each frame, updating every Pangea layer and asking its matching Mapbox custom layer to
 * redraw when a render is needed.
 */
package com.weather.pangea.mapbox;

import android.graphics.PointF;
import android.view.Choreographer;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CustomLayer;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.map.CameraEventsThrottler;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.map.PangeaMapView;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

class MapboxView implements PangeaMapView {

    private static final String TAG = "MapboxView";

    private final MapboxLongTouchListener longTouchListener;
    private final Choreographer.FrameCallback callback = new UpdateFrameCallback();
    private final Choreographer choreographer;
    private final MapboxTouchListener touchListener;

    /**
     * Not final because setThrottler can replace it; the camera listeners read this field at call
     * time, so a replacement receives all later move and idle calls.
     */
    private CameraEventsThrottler throttler;
    @Nullable
    private MapboxMap map;
    private PangeaMap pangeaMap;

    MapboxView(MapView mapView, Choreographer choreographer, EventBus eventBus) {
        this.choreographer = Preconditions.checkNotNull(choreographer, "choreographer cannot be null");
        Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        touchListener = new MapboxTouchListener(mapView.getContext(), eventBus);
        mapView.setOnTouchListener(touchListener);
        longTouchListener = new MapboxLongTouchListener(eventBus);
        throttler = new CameraEventsThrottler(eventBus);
        // Runs once the map is ready; the projection and camera position given to the touch
        // listeners are the ones read here, and this class does not refresh them afterwards.
        mapView.getMapAsync(mapboxMap -> {
            map = Preconditions.checkNotNull(mapboxMap, "mapboxMap cannot be null");
            map.addOnMapLongClickListener(longTouchListener);
            final Projection projection = map.getProjection();
            final CameraPosition cameraPosition = map.getCameraPosition();
            touchListener.setProjection(projection);
            touchListener.setCameraPosition(cameraPosition);
            longTouchListener.setProjection(projection);
            map.addOnCameraMoveStartedListener(reason -> throttler.moveStarted());
            map.addOnCameraIdleListener(() -> throttler.idleScreenBounds(getScreenBounds()));
            map.addOnCameraMoveListener(() -> throttler.moveScreenBounds(getScreenBounds()));
            final ScreenBounds bounds = getScreenBounds();
            // Pushes the initial bounds so the throttler knows the visible area before any camera
            // movement; this may be null if the projection is not yet valid.
            throttler.moveScreenBounds(bounds);
        });
    }

    @Override
    @CheckForNull
    public LatLng convertFromScreenLocation(final PointF pointF) {
        return map == null ? null
                : LatLngConverter.convertToPangea(map.getProjection().fromScreenLocation(pointF));
    }

    @Override
    @CheckForNull
    public PointF convertToScreenLocation(final LatLng coordinate) {
        return map == null ? null : map.getProjection().toScreenLocation(LatLngConverter.convertToMapbox(coordinate));
    }

    @Override
    @CheckForNull
    public ScreenBounds getScreenBounds() {
        if (map == null) {
            return null;
        }
        VisibleRegion visibleRegion;
        try {
            // getVisibleRegion throws InvalidLatLngBoundsException when Mapbox cannot form valid
            // bounds, and that case yields null bounds.
            visibleRegion = map.getProjection().getVisibleRegion();
        } catch (InvalidLatLngBoundsException e) {
            // The detailed message reads the map's width and height; if building it throws, a
            // shorter message without the size is logged instead.
            try {
                LogUtil.e(TAG, "Mapbox could not produce valid projection, mapSize is (%s x %s)",
                        e, map.getWidth(), map.getHeight());
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "Mapbox could not produce valid projection", e);
            }
            return null;
        }
        // Top and bottom come from the far-left and near-left corners, while east and west come
        // from the two far corners only.
        double top = visibleRegion.farLeft.getLatitude();
        double bottom = visibleRegion.nearLeft.getLatitude();
        double east = LatLng.tryNormalizeLongitude(visibleRegion.farRight.getLongitude());
        double west = LatLng.tryNormalizeLongitude(visibleRegion.farLeft.getLongitude());
        // Orders the latitudes so top is the larger: top 10 and bottom 40 become top 40 and bottom
        // 10.
        if (top < bottom) {
            // Apparently reversed lat
            double temp = top;
            top = bottom;
            bottom = temp;
        }
        // Checks both corner pairs, so an out-of-range latitude or longitude on either side gives
        // null.
        if (!(LatLng.isValid(top, west) && LatLng.isValid(bottom, east))) {
            // the bounds are invalid. Return null.
            return null;
        }
        LatLng northEast = new LatLng(top, east);
        LatLng southWest = new LatLng(bottom, west);
        // The zoom is truncated and then raised by one, so a camera zoom of 3.7 gives 4 and 0.2
        // gives 1.
        return new ScreenBounds(new LatLngBounds(northEast, southWest),
                (int) map.getCameraPosition().zoom + 1);
    }

    @Override
    public void pause() {
        // Stops the per-frame layer refresh; resume posts the callback again to restart it.
        choreographer.removeFrameCallback(callback);
    }

    @Override
    public void resume() {
        choreographer.postFrameCallback(callback);
    }

    @Override
    public void setCameraEventsThrottleRate(long millis) {
        throttler.updateThrottleRate(millis);
    }

    /**
     * Until this is set, the frame callback skips refreshing layers.
     */
    void setPangeaMap(PangeaMap pangeaMap) {
        this.pangeaMap = Preconditions.checkNotNull(pangeaMap, "pangeaMap cannot be null");
    }

    void setThrottler(CameraEventsThrottler throttler) {
        this.throttler = throttler;
    }

    @Override
    public void setTouchEventsEnabled(boolean enabled) {
        if (enabled) {
            touchListener.enableTouch();
            longTouchListener.enableTouch();
        } else {
            touchListener.disableTouch();
            longTouchListener.disableTouch();
        }
    }


    @Override
    public void setTouchInterceptor(@Nullable View.OnTouchListener touchInterceptor) {
        touchListener.setTouchInterceptor(touchInterceptor);
    }

    private class UpdateFrameCallback implements Choreographer.FrameCallback {

        private void invalidateCustomLayer(Layer layer, Style style) {
            // getLayerAs gives null when the style has no layer with this Pangea layer's id; a
            // layer that is found is cast to CustomLayer.
            CustomLayer customLayer = (CustomLayer) style.getLayerAs(layer.getId());
            if (customLayer != null) {
                customLayer.update();
            }
        }

        /**
         * Returns early while the map, the Pangea map or the style is missing; the frame loop
         * keeps running and tries again next frame.
         */
        private void refreshLayers() {
            if (map == null || pangeaMap == null) {
                return;
            }
            Style style = map.getStyle();
            if (style == null) {
                return;
            }
            for (Layer layer : pangeaMap.getLayers()) {
                layer.update();
                // Every layer is updated each frame, but only those LayerUtil flags are redrawn,
                // then marked clean so later frames skip them until flagged again.
                if (LayerUtil.isRenderNeeded(layer)) {
                    invalidateCustomLayer(layer, style);
                    LayerUtil.markClean(layer);
                }
            }
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            refreshLayers();
            // Re-posting from inside doFrame keeps the refresh running every frame until pause
            // removes the callback.
            choreographer.postFrameCallback(this);
        }
    }

}
