/*
 * Forwards setTiled to the builder's own setTiled and returns that result as a DataLayerBuilder.
 */
package com.weather.pangea.layer.image;

import com.weather.pangea.layer.data.DataLayerBuilder;

/**
 * Default method bridge for {@link DataGeoImageLayerBuilder}.
 */

public final class DataGeoImageLayerBuilder$_CC {
    public static DataLayerBuilder $default$setTiled(final DataGeoImageLayerBuilder _this, final boolean tiled) {
        return _this.setTiled(tiled);
    }
}
