/*
 * Builds a MapboxPangeaMap around a caller-supplied MapView. The constructor wires a MapboxView,
 * UI settings, frame layout and camera onto that MapView. build runs the shared base step, then
 * prepares the zoom control listener and an optional language setter, and picks a
 * lifecycle-managed or plain map. It then links the view back to the map and finishes in
 * postBuild, which starts a status monitor on the MapView.
 */
package com.weather.pangea.mapbox;

import android.view.Choreographer;

import com.mapbox.mapboxsdk.maps.MapView;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.map.PangeaMapBuilder;
import com.weather.pangea.map.PangeaMapView;
import com.weather.pangea.mapbox.camera.MapboxCamera;
import com.weather.pangea.mapbox.ui.MapboxUiSettings;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public final class MapboxPangeaMapBuilder extends PangeaMapBuilder<MapboxPangeaMapBuilder> {

    /**
     * Mapbox MapView instance which will be used in {@link MapboxPangeaMap}.
     */
    private final MapView mapboxMapView;
    /**
     * When true, build creates a LifecycleMapboxPangeaMap; when false, a plain MapboxPangeaMap.
     */
    private boolean manageLifecycle = true;
    /**
     * Stays null unless locales were selected when build ran; the value is handed to the status
     * monitor.
     */
    @Nullable
    private LanguageSetter languageSetter;
    /**
     * May be injected through the package-level setter; otherwise build creates one for the
     * MapView.
     */
    private ZoomControlLayoutChangeListener zoomControlLayoutChangeListener;

    /**
     * Creates {@link MapboxPangeaMapBuilder} with a {@link PangeaConfig} and a {@link MapView}.
     *
     * @param config  the Pangea configuration to use.
     * @param mapView {@link MapView} instance to use.
     */
    public MapboxPangeaMapBuilder(final PangeaConfig config, final MapView mapView) {
        super();
        this.mapboxMapView = mapView;
        // Both arguments are checked before either is used to build the view, settings and camera.
        Preconditions.checkNotNull(config, "config cannot be null");
        Preconditions.checkNotNull(mapboxMapView, "mapView cannot be null");
        // Choreographer.getInstance returns the choreographer of the calling thread, which must
        // have a Looper, so the constructor has to run on such a thread.
        final MapboxView pangeaMapView = new MapboxView(mapboxMapView, Choreographer.getInstance(),
                config.getEventBus());
        setConfig(config);
        setMapView(pangeaMapView);
        setUiSettings(new MapboxUiSettings(config));
        setFrameLayout(this.mapboxMapView);
        setCamera(new MapboxCamera(this.mapboxMapView, config));
    }

    private LanguageSetter createLanguageSetter() {
        final LanguageMapper languageMapper = new LanguageMapper(getLocales());
        return new LanguageSetter(languageMapper);
    }

    @Override
    public MapboxPangeaMap build() {
        // The shared base step runs first, before the min and max zoom and the locales are read
        // below.
        sharedBuild();
        final PangeaMapView pangeaMapView = getMapView();
        MapboxView mapboxView = null;
        // The map view may have been replaced through a setter; only a MapboxView gets the
        // back-reference to the built map.
        if (pangeaMapView instanceof MapboxView) {
            mapboxView = (MapboxView) pangeaMapView;
        }
        if(zoomControlLayoutChangeListener == null){
            zoomControlLayoutChangeListener = new ZoomControlLayoutChangeListener(mapboxMapView);
        }
        // The listener is attached to the MapView, and the builder's zoom limits are seeded into
        // it; the map later updates them through setMinZoom and setMaxZoom.
        mapboxMapView.addOnLayoutChangeListener(zoomControlLayoutChangeListener);
        zoomControlLayoutChangeListener.setDesiredMinZoom(getMinZoom());
        zoomControlLayoutChangeListener.setDesiredMaxZoom(getMaxZoom());
        // Computed before the map is created, so the map constructor and postBuild both see the
        // final value.
        languageSetter = isLocalesSelected() ? createLanguageSetter() : null;
        MapboxPangeaMap pangeaMap;
        if (manageLifecycle) {
            pangeaMap = new LifecycleMapboxPangeaMap(this);
        } else {
            pangeaMap = new MapboxPangeaMap(this);
        }
        if (mapboxView != null) {
            // The view is linked before postBuild, so the map is fully connected when the monitor
            // starts.
            mapboxView.setPangeaMap(pangeaMap);
        }
        postBuild(pangeaMap);
        return pangeaMap;
    }

    @CheckForNull
    LanguageSetter getLanguageSetter() {
        return languageSetter;
    }

    MapView getMapboxMapView() {
        return mapboxMapView;
    }

    @Override
    protected MapboxPangeaMapBuilder getThis() {
        return this;
    }

    ZoomControlLayoutChangeListener getZoomControlLayoutChangeListener() {
        return zoomControlLayoutChangeListener;
    }

    @Override
    protected void postBuild(PangeaMap map) {
        super.postBuild(map);
        // The monitor is not stored in a field; init hands it to the MapView as the map-ready
        // callback.
        new MapboxStatusMonitor(mapboxMapView, getConfig().getEventBus(), languageSetter).init();
    }

    public MapboxPangeaMapBuilder setManageMapboxLifecycle(boolean manageMapboxLifecycle) {
        this.manageLifecycle = manageMapboxLifecycle;
        return this;
    }

    MapboxPangeaMapBuilder setZoomControlLayoutChangeListener(ZoomControlLayoutChangeListener listener){
        this.zoomControlLayoutChangeListener = listener;
        return this;
    }
}
