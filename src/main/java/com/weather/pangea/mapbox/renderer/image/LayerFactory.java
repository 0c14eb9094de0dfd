package com.weather.pangea.mapbox.renderer.image;

import com.mapbox.mapboxsdk.style.layers.RasterLayer;

import java.util.UUID;

/**
 * Factory for creating Mapbox Layer objects
 */
class LayerFactory {
    /**
     * Creates raster layer from provided source
     *
     * @param sourceId id of the source
     * @return new RasterLayer
     */
    RasterLayer createRasterLayer(String sourceId) {
        // Each call gets a fresh random layer id, so two layers on one source never share an id.
        return new RasterLayer(UUID.randomUUID().toString(), sourceId);
    }
}
