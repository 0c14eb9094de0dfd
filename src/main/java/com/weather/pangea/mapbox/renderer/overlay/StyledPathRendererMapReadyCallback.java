package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.weather.pangea.event.MapboxStatusEvent;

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
        // Once the ready map's style has loaded, the renderer supplied at construction gets it as
        // an available map status.
        mapboxMap.getStyle(style -> renderer.onMapStatus(new MapboxStatusEvent(mapboxMap, style)));
    }
}
