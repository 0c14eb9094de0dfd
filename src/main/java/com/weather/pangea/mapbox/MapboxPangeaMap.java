/*
 * Runs a Pangea map on a Mapbox MapView. The MapboxMap is requested asynchronously once, on the
 * first register call, and until it arrives camera-bound changes are only stored by the
 * superclass. When the map arrives it posts a sticky Mapbox-ready event, applies the stored camera
 * bounds, then posts the sticky generic map-ready event. Zoom limits go to the zoom control layout
 * listener, and the custom layer manager follows the map's event-bus registration and destruction.
 */
package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.event.MapReadyEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.internal.MapboxReadyEvent;

import javax.annotation.Nullable;

public class MapboxPangeaMap extends PangeaMap {
    /**
     * Stays null until the getMapAsync callback runs, so updateCameraBounds does nothing before
     * then.
     */
    @Nullable
    private MapboxMap mapboxMap;
    protected final MapView mapView;
    private boolean requestedMap;
    private final CustomLayerManager customLayerManager;
    private final ZoomControlLayoutChangeListener zoomControlLayoutChangeListener;
    /**
     * Set once a regional restriction has been applied, so that world bounds clear the Mapbox
     * restriction only when one was set.
     */
    private boolean wasBoundsUpdated;

    MapboxPangeaMap(MapboxPangeaMapBuilder builder) {
        super(builder);
        this.mapView = builder.getMapboxMapView();

        customLayerManager = new CustomLayerManager(this);
        zoomControlLayoutChangeListener = builder.getZoomControlLayoutChangeListener();

        // After every rendered frame, popups are repositioned so they follow the map as it moves.
        mapView.addOnDidFinishRenderingFrameListener((fully) -> getPopupCoordinator().updateScreenPosition());
    }


    private void updateCameraBounds(LatLngBounds cameraBounds) {
        if (mapboxMap != null) {
            // For example, setting WORLD first does nothing, while a regional box followed by
            // WORLD sets the restriction and then clears it with null.
            if (cameraBounds.equals(LatLngBounds.WORLD)) {
                if(wasBoundsUpdated) {
                    mapboxMap.setLatLngBoundsForCameraTarget(null);
                }
            } else {
                wasBoundsUpdated = true;
                mapboxMap.setLatLngBoundsForCameraTarget(LatLngConverter.convertBoundsToMapbox(cameraBounds));
            }
        }
    }

    @Override
    public MapboxLayerBuilderFactory getLayerBuilderFactory() {
        return new MapboxLayerBuilderFactory(getConfig());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        customLayerManager.onMapDestroyed();
    }

    @Override
    protected void register() {
        // The custom layer manager subscribes and rebuilds its layer list before the base
        // registration runs.
        getConfig().getEventBus().register(customLayerManager);
        customLayerManager.resetLayerList();
        super.register();
        // Guards against requesting the map again when register is called repeatedly.
        if (!requestedMap) {
            requestedMap = true;
            mapView.getMapAsync(mapboxMap -> {
                this.mapboxMap = mapboxMap;
                zoomControlLayoutChangeListener.setMapboxMap(mapboxMap);
                // Sticky posts reach subscribers registered later too; the bounds stored so far
                // are applied before the generic ready event is sent.
                getConfig().getEventBus().postSticky(new MapboxReadyEvent(mapboxMap));
                updateCameraBounds(getCameraBounds());
                getConfig().getEventBus().postSticky(MapReadyEvent.INSTANCE);
            });

        }
    }

    /**
     * Sets the camera bounds on the map.
     *
     * @param cameraBounds the bounds for the camera.
     */
    @Override
    public void setCameraBounds(LatLngBounds cameraBounds) {
        // The superclass stores the bounds first, so the async map callback can read them through
        // getCameraBounds.
        super.setCameraBounds(cameraBounds);
        updateCameraBounds(cameraBounds);
    }

    /**
     * Sets the maximum zoom level allowed.
     */
    @Override
    public void setMaxZoom(double maxZoom) {
        super.setMaxZoom(maxZoom);
        zoomControlLayoutChangeListener.setDesiredMaxZoom(maxZoom);
    }

    /**
     * Sets the minimum zoom level allowed.
     */
    @Override
    public void setMinZoom(double minZoom) {
        super.setMinZoom(minZoom);
        zoomControlLayoutChangeListener.setDesiredMinZoom(minZoom);
    }

    @Override
    protected void unregister() {
        super.unregister();
        // The custom layer manager is unsubscribed only after the base unregistration has
        // finished.
        getConfig().getEventBus().unregister(customLayerManager);
    }

}
