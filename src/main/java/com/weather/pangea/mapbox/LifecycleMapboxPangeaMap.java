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
    public void onStart() {
        super.onStart();
        this.mapView.onStart();
        this.mapView.onResume();
        this.paused = false;
    }

    @Override
    public void onStop() {
        if (!this.paused) {
            this.mapView.onPause();
            this.mapView.onStop();
            this.paused = true;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        destroyLayers();
        // Stopping before onDestroy keeps the MapView calls in onPause, onStop, onDestroy order.
        // The stop step is skipped when the map is already paused.
        this.onStop();
        this.mapView.onDestroy();
        super.onDestroy();
    }
}
