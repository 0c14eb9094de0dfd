/*
 * Static forwarders for the two zoom setters, each calling the given builder's own method and
 * returning the result as a LayerBuilder.
 */
package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.layer.LayerBuilder;

public final class VectorLayerBuilder$_CC {
    public static LayerBuilder $default$setMaximumZoom(VectorLayerBuilder _this, int zoom) {
        return _this.setMaximumZoom(zoom);
    }

    public static LayerBuilder $default$setMinimumZoom(VectorLayerBuilder _this, int zoom) {
        return _this.setMinimumZoom(zoom);
    }
}
