/*
 * Converts camera positions between Pangea and Mapbox, reusing LatLngConverter for the target and
 * shifting zoom by one level in each direction.
 */
package com.weather.pangea.mapbox.camera;

import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.map.camera.CameraPositionBuilder;
import com.weather.pangea.mapbox.LatLngConverter;

/**
 * Translates between {@link CameraPosition} and {@link com.mapbox.mapboxsdk.camera.CameraPosition}.
 */
final class CameraPositionConverter {
    private CameraPositionConverter() {
    }

    static com.mapbox.mapboxsdk.camera.CameraPosition convertToMapbox(CameraPosition cameraPosition) {
        // Mapbox zoom is one below Pangea zoom, floored at 0: Pangea 5 becomes 4, while Pangea 0.5
        // becomes 0 rather than -0.5.
        final double zoom = Math.max(0.0, cameraPosition.getZoom() - 1.0);

        return new com.mapbox.mapboxsdk.camera.CameraPosition.Builder()
                .target(LatLngConverter.convertToMapbox(cameraPosition.getTarget()))
                .zoom(zoom)
                .build();
    }

    static CameraPosition convertToPangea(com.mapbox.mapboxsdk.camera.CameraPosition cameraPosition) {
        // The inverse shift has no clamp, so Mapbox 0 gives Pangea 1.
        final double zoom = cameraPosition.zoom + 1.0;
        return new CameraPositionBuilder()
                .setZoom(zoom)
                .setTarget(LatLngConverter.convertToPangea(cameraPosition.target))
                .build();
    }
}
