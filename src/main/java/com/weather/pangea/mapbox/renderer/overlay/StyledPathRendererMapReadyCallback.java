package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

/**
 * Internal implementation of a {@link OnMapReadyCallback} for use with {@link StyledPathRenderer}.
 */
public final class StyledPathRendererMapReadyCallback implements OnMapReadyCallback {

    private final StyledPathRenderer renderer;

    /**
     * Constructor that accepts a {@link StyledPathRenderer}.
     *
     * @param renderer the {@link StyledPathRenderer} to notify when the map is ready
     */
    public StyledPathRendererMapReadyCallback(StyledPathRenderer renderer) {
        // The renderer is stored as given, with no null check here.
        this.renderer = renderer;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        // Passes the ready map to StyledPathRenderer's static _lambda$initialize$0 together with
        // the renderer supplied at construction.
        StyledPathRenderer._lambda$initialize$0(renderer, mapboxMap);
    }
}
