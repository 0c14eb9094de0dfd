// Stand-in for Mapbox GL's Android SDK: the settings a MapView's map starts with.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapboxMapOptions {

    private boolean rotateGesturesEnabled = true;
    private boolean compassEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean crossSourceCollisions = true;
    private CameraPosition camera;

    public MapboxMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public MapboxMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    /**
     * Whether symbols of different sources avoid each other; the stand-in places no symbols.
     */
    public MapboxMapOptions crossSourceCollisions(boolean enabled) {
        crossSourceCollisions = enabled;
        return this;
    }

    public MapboxMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    /**
     * These reads are package-private here, whereas the SDK's MapboxMapOptions exposes its getters
     * publicly.
     */
    boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    boolean getCompassEnabled() {
        return compassEnabled;
    }

    boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    CameraPosition getCamera() {
        return camera;
    }
}
