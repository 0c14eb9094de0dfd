// Stand-in for Mapbox GL's Android SDK: told when a MapView's map is ready for use.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
