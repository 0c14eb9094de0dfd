package com.weather.pangea.mapbox.internal;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.internal.Preconditions;

/**
 * Event carrying the Mapbox map once it is ready.
 */
public class MapboxReadyEvent {

    private final MapboxMap mapboxMap;

    /**
     * Rejects a null map up front, so getMapboxMap never returns null to listeners.
     */
    public MapboxReadyEvent(final MapboxMap mapboxMap) {
        this.mapboxMap = Preconditions.checkNotNull(mapboxMap, "mapboxMap cannot be null");
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }
}
