package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.weather.pangea.event.MapboxStatusEvent;

/**
 * Keeps the manager, language setter and view. When the map is ready and its style has loaded, the
 * setter localizes the style and the manager gets it as an available map status. The view is kept
 * but not used.
 */
public final class CustomLayerManagerMapReadyCallback implements OnMapReadyCallback {

    public CustomLayerManagerMapReadyCallback(final CustomLayerManager customLayerManager, final LanguageSetter languageSetter, final MapView mapView) {
        this.manager = customLayerManager;
        this.setter = languageSetter;
        this.view = mapView;
    }

    @Override
    public final void onMapReady(final MapboxMap mapboxMap) {
        mapboxMap.getStyle(style -> {
            this.setter.updateLanguage(style);
            this.manager.onMapboxStatusChange(new MapboxStatusEvent(mapboxMap, style));
        });
    }

    private final CustomLayerManager manager;
    private final LanguageSetter setter;
    private final MapView view;
}
