/*
 * Tracks the current Mapbox style and turns its changes into bus events. When a style goes away it
 * posts a sticky status with no style and a style-changing event. When a new style arrives it
 * updates labels to the chosen language if a setter exists, then posts a sticky status with that
 * style and a style-changed event. Loading listeners are added only after the map and its first
 * style are delivered.
 */
package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.event.MapboxStatusEvent;
import com.weather.pangea.event.StyleChangedEvent;
import com.weather.pangea.event.StyleChangingEvent;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * Monitors the status of MapboxView and posts {@link MapboxStatusEvent}, {@link StyleChangingEvent} and
 * {@link StyleChangedEvent} to {@link EventBus}.
 */
class MapboxStatusMonitor implements OnMapReadyCallback, MapView.OnWillStartLoadingMapListener,
        MapView.OnDidFinishLoadingStyleListener {
    private final EventBus eventBus;
    private final MapView mapView;
    @Nullable
    private final LanguageSetter languageSetter;
    private MapboxMap map;
    @Nullable
    private Style style;

    MapboxStatusMonitor(final MapView view, final EventBus eventBus,
                        @Nullable final LanguageSetter languageSetter) {
        this.mapView = Preconditions.checkNotNull(view, "mapView cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.languageSetter = languageSetter;
    }

    private void onNotReady() {
        eventBus.postSticky(new MapboxStatusEvent(map, null));
        eventBus.post(StyleChangingEvent.INSTANCE);
    }

    private void onReady(final Style style) {
        if (languageSetter != null) {
            languageSetter.updateLanguage(style);
        }
        eventBus.postSticky(new MapboxStatusEvent(map, style));
        eventBus.post(StyleChangedEvent.INSTANCE);
    }

    /**
     * Worked cases: null to A posts ready only; A to B posts not-ready then ready; A to A or null
     * to null posts nothing; A to null posts not-ready. The field is updated last in every case.
     */
    private void setStyle(@Nullable Style newStyle) {
        final boolean newStyleExists = newStyle != null;
        final boolean formerStyleExists = style != null;
        if (newStyleExists) {
            if (!newStyle.equals(style)) {
                if (formerStyleExists) {
                    onNotReady();
                }
                onReady(newStyle);
            }
        } else if (formerStyleExists) {
            onNotReady();
        }
        style = newStyle;
    }

    void init() {
        mapView.getMapAsync(this);
    }

    @Override
    public void onDidFinishLoadingStyle() {
        setStyle(map.getStyle());
    }

    @Override
    public void onMapReady(final MapboxMap mapboxMap) {
        this.map = Preconditions.checkNotNull(mapboxMap, "mapboxMap cannot be null");
        // The listeners are registered inside the style callback, after the first style is
        // recorded, so loading events from before that point never reach setStyle.
        this.map.getStyle((s) -> {
            setStyle(s);
            mapView.addOnWillStartLoadingMapListener(this);
            mapView.addOnDidFinishLoadingStyleListener(this);
        });

    }

    @Override
    public void onWillStartLoadingMap() {
        // A new map load drops the current style, which posts not-ready only if a style had been
        // set.
        setStyle(null);
    }
}
