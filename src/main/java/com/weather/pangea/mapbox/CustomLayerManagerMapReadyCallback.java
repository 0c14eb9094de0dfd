package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

/**
 * Keeps the manager, language setter and view so that when the map is ready, all three go to
 * CustomLayerManager._lambda$new$0 together with the map.
 */
public final class CustomLayerManagerMapReadyCallback implements OnMapReadyCallback {

    public CustomLayerManagerMapReadyCallback(final CustomLayerManager customLayerManager, final LanguageSetter languageSetter, final MapView mapView) {
        this.manager = customLayerManager;
        this.setter = languageSetter;
        this.view = mapView;
    }

    @Override
    public final void onMapReady(final MapboxMap mapboxMap) {
        CustomLayerManager._lambda$new$0(this.manager, this.setter, this.view, mapboxMap);
    }

    private final CustomLayerManager manager;
    private final LanguageSetter setter;
    private final MapView view;
}
