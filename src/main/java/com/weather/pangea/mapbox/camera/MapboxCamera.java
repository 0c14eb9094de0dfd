/*
 * Drives a Mapbox map through Pangea's camera API. Until a MapboxReadyEvent delivers the
 * MapboxMap, every query returns null and move only stores its request; once the map arrives, the
 * stored request runs. Queries read the live Mapbox camera and convert results to Pangea
 * positions, so zoom values come back one higher than Mapbox's. At most one pending move is held,
 * and replacing it cancels the old one's callback.
 */
package com.weather.pangea.mapbox.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.camera.AbstractCamera;
import com.weather.pangea.map.camera.CameraAnimationOptions;
import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.map.camera.CameraPositionBuilder;
import com.weather.pangea.map.camera.CancelableCallback;
import com.weather.pangea.map.camera.HorizontalDirection;
import com.weather.pangea.map.camera.VerticalDirection;
import com.weather.pangea.mapbox.LatLngConverter;
import com.weather.pangea.mapbox.internal.MapboxReadyEvent;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapboxCamera extends AbstractCamera {
    private final MapView mapView;
    /**
     * Stays null until onMapboxMapReady sets it, and every query checks it first.
     */
    @Nullable private MapboxMap mapboxMap;
    /**
     * A move waiting for the map; it is cleared once executed or cancelled, so it never holds a
     * move already handed to Mapbox.
     */
    @Nullable private MapboxCameraMoveCommand latestCommand;

    public MapboxCamera(MapView mapView, PangeaConfig pangeaConfig) {
        super(Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null").getEventBus());
        this.mapView = Preconditions.checkNotNull(mapView, "mapView cannot be null");
    }

    @Override
    @CheckForNull
    public CameraPosition getCurrentPosition() {

        if(mapboxMap != null) {
            final com.mapbox.mapboxsdk.camera.CameraPosition mapboxPosition = mapboxMap.getCameraPosition();

            return CameraPositionConverter.convertToPangea(mapboxPosition);
        }

        return null;
    }

    @Override
    @CheckForNull
    public CameraPosition getPositionFor(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if(mapboxMap != null) {
            final com.mapbox.mapboxsdk.geometry.LatLngBounds mapboxBounds = LatLngConverter.convertBoundsToMapbox(bounds);
            final int[] padding = {paddingLeft, paddingTop, paddingRight, paddingBottom};
            // Mapbox fits the bounds inside padding given in left, top, right, bottom order, and a
            // null result is passed on as null.
            final com.mapbox.mapboxsdk.camera.CameraPosition newCameraPosition = mapboxMap.getCameraForLatLngBounds(mapboxBounds, padding);
            if(newCameraPosition != null){
                return CameraPositionConverter.convertToPangea(newCameraPosition);
            }
        }

        return null;
    }

    @Override
    @CheckForNull
    public CameraPosition getPositionForZoomIn() {
        if(mapboxMap != null) {
            // Asks Mapbox what a one-step zoom-in would produce, without moving the camera.
            final com.mapbox.mapboxsdk.camera.CameraPosition newCameraPosition = CameraUpdateFactory.zoomIn().getCameraPosition(mapboxMap);
            Preconditions.checkState(newCameraPosition != null, "Mapbox cannot create a camera position");
            return CameraPositionConverter.convertToPangea(newCameraPosition);
        }

        return null;
    }

    @Override
    @CheckForNull
    public CameraPosition getPositionForZoomOut() {
        if(mapboxMap != null) {
            final com.mapbox.mapboxsdk.camera.CameraPosition newCameraPosition = CameraUpdateFactory.zoomOut().getCameraPosition(mapboxMap);
            Preconditions.checkState(newCameraPosition != null, "Mapbox cannot create a camera position");
            return CameraPositionConverter.convertToPangea(newCameraPosition);
        }

        return null;
    }

    @Override
    @CheckForNull
    public CameraPosition getPositionPaged(HorizontalDirection horizontalDirection, VerticalDirection verticalDirection) {

        if(mapboxMap != null){
            final com.mapbox.mapboxsdk.camera.CameraPosition currentPosition = mapboxMap.getCameraPosition();
            final Projection projection = mapboxMap.getProjection();
            // Pages by projecting the current centre to screen pixels, shifting it by offsets
            // derived from the view's width or height and the direction, then projecting back to
            // get the new target.
            final PointF centerPointF = projection.toScreenLocation(currentPosition.target);

            centerPointF.x += getHorizontalOffset(mapView.getWidth(), horizontalDirection);
            centerPointF.y += getVerticalOffset(mapView.getHeight(), verticalDirection);

            final LatLng newTarget = projection.fromScreenLocation(centerPointF);
            // Keeps the current zoom on Pangea's scale, one above Mapbox's, matching
            // CameraPositionConverter.convertToPangea.
            final double newZoom = currentPosition.zoom + 1.0;

            return new CameraPositionBuilder().setTarget(LatLngConverter.convertToPangea(newTarget)).setZoom(newZoom).build();
        }
        return null;
    }

    @Override
    public void move(CameraPosition position, CameraAnimationOptions animationOptions, CancelableCallback callback) {
        // A move still waiting for the map is dropped, and its callback gets onCancel before the
        // new move replaces it.
        cancelCommand();

        this.latestCommand = new MapboxCameraMoveCommand(position, animationOptions, callback);

        // Runs at once when the map is ready; otherwise the command waits for onMapboxMapReady.
        executeCommand();
    }

    /**
     * Sticky delivery means a ready event posted before this camera was registered still arrives,
     * and POSTING runs the handler on the poster's thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMapboxMapReady(MapboxReadyEvent event){
        this.mapboxMap = event.getMapboxMap();
        executeCommand();
    }

    private void executeCommand() {
        if(mapboxMap != null && latestCommand != null){
            latestCommand.execute(mapboxMap);
            // Cleared after execution so a later move or map event cannot run or cancel it again.
            latestCommand = null;
        }
    }

    private void cancelCommand() {
        if (latestCommand != null) {
            latestCommand.getCallback().onCancel();
            latestCommand = null;
        }
    }
}
