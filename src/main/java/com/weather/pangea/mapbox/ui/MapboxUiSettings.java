/*
 * Holds the map's gesture flags and its compass, logo and attribution controls, caching each
 * change until a map-ready event arrives on the event bus. The ready handler pushes the cached
 * gesture flags to the Mapbox UI settings and hands the map to each control so it applies its own
 * cached state. From then on, setters write through to Mapbox at once. The ready event is
 * delivered only after register has been called.
 */
package com.weather.pangea.mapbox.ui;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.ui.Control;
import com.weather.pangea.map.ui.PangeaUiSettings;
import com.weather.pangea.mapbox.internal.MapboxReadyEvent;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mapbox implementation of the map UI settings.
 * @see PangeaUiSettings
 */
public class MapboxUiSettings implements PangeaUiSettings {

    /**
     * Each control caches its state until setMap is called from the ready handler.
     */
    private final MapboxControl compassControl = new MapboxCompassControl();
    private final MapboxControl logoControl = new MapboxLogoControl();
    private final MapboxControl attributionControl = new MapboxAttributionControl();
    private final PangeaConfig pangeaConfig;

    /**
     * Null until the ready event arrives; the setters check it to decide whether to write through.
     */
    @Nullable
    private UiSettings mapboxSettings;

    /**
     * These defaults reach the map on ready unless they were changed first: zoom and scroll are
     * on, rotate and tilt are off.
     */
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean rotateGesturesEnabled;
    private boolean tiltGesturesEnabled;

    public MapboxUiSettings(PangeaConfig pangeaConfig) {
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
        // The control has no map yet, so this only caches the flag; setMap later applies it
        // through setEnabled(isEnabled()).
        compassControl.setEnabled(false); // disables compass by default.
    }

    @Override
    public @CheckForNull Control getAttribution() {
        return attributionControl;
    }

    @Override
    public @CheckForNull Control getCompass() {
        return compassControl;
    }

    @Override
    public @CheckForNull Control getLogo() {
        return logoControl;
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    /**
     * Runs on whichever thread posts the event. The UI settings are fetched again each time, so a
     * later event rebinds the controls and reapplies the cached flags.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMapboxReady(MapboxReadyEvent event) {
        MapboxMap mapbox = event.getMapboxMap();
        mapboxSettings = mapbox.getUiSettings();

        // Apply any cached values that were provided prior to our map being ready.
        mapboxSettings.setZoomGesturesEnabled(zoomGesturesEnabled);
        // The single zoom flag also governs the double-tap and quick-zoom gestures, the same as in
        // setZoomGesturesEnabled.
        mapboxSettings.setDoubleTapGesturesEnabled(zoomGesturesEnabled);
        mapboxSettings.setQuickZoomGesturesEnabled(zoomGesturesEnabled);
        mapboxSettings.setScrollGesturesEnabled(scrollGesturesEnabled);
        mapboxSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        mapboxSettings.setTiltGesturesEnabled(tiltGesturesEnabled);

        // The controls are bound after the gesture flags; each one moves its cached position and
        // enabled state onto the map.
        compassControl.setMap(mapbox);
        logoControl.setMap(mapbox);
        attributionControl.setMap(mapbox);
    }

    @Override
    public void register() {
        // The ready subscription is not sticky, so an event posted before this call does not reach
        // this object.
        pangeaConfig.getEventBus().register(this);
    }

    @Override
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;

        // The value is cached first, so a change made before the map is ready is still applied by
        // onMapboxReady.
        if (mapboxSettings != null) {
            mapboxSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;

        if (mapboxSettings != null) {
            mapboxSettings.setScrollGesturesEnabled(scrollGesturesEnabled);
        }
    }

    @Override
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;

        if (mapboxSettings != null) {
            mapboxSettings.setTiltGesturesEnabled(tiltGesturesEnabled);
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;

        if (mapboxSettings != null) {
            mapboxSettings.setZoomGesturesEnabled(zoomGesturesEnabled);
            mapboxSettings.setDoubleTapGesturesEnabled(zoomGesturesEnabled);
            mapboxSettings.setQuickZoomGesturesEnabled(zoomGesturesEnabled);
        }
    }

    @Override
    public void unregister() {
        pangeaConfig.getEventBus().unregister(this);
    }
}
