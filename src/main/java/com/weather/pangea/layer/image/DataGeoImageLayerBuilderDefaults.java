package com.weather.pangea.layer.image;

import com.weather.pangea.layer.data.DataLayerBuilder;

/**
 * Static helper that delegates setTiled to the given builder.
 */
public final class DataGeoImageLayerBuilderDefaults {
    /**
     * Delegates to builder.setTiled and returns its result typed as DataLayerBuilder.
     */
    public static DataLayerBuilder setTiledDefault(DataGeoImageLayerBuilder builder, boolean tiled) {
        return builder.setTiled(tiled);
    }
}
