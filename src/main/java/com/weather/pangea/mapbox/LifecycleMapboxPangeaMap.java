package com.weather.pangea.mapbox;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class LifecycleMapboxPangeaMap extends MapboxPangeaMap {

    /**
     * Starts paused, so a pause before the first resume does not stop a MapView that was never
     * started.
     */
    private boolean paused = true;

    LifecycleMapboxPangeaMap(MapboxPangeaMapBuilder builder) {
        super(builder);
    }

    @Override
    public void resume() {
        super.resume();
        this.mapView.onStart();
        this.mapView.onResume();
        this.paused = false;
    }

    @Override
    public void pause() {
        if (!this.paused) {
            this.mapView.onPause();
            this.mapView.onStop();
            this.paused = true;
        }
        super.pause();
    }

    @Override
    public void destroy() {
        destroyLayers();
        // Pausing before onDestroy keeps the MapView calls in onPause, onStop, onDestroy order.
        // The pause step is skipped when the map is already paused.
        this.pause();
        this.mapView.onDestroy();
        super.destroy();
    }
}
