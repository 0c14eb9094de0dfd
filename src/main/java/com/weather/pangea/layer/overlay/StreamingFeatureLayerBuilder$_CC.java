/*
 * Static helper whose default build simply calls the given builder's own build method.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.layer.Layer;

public final class StreamingFeatureLayerBuilder$_CC {
    /**
     * @see StreamingFeatureLayerBuilder#build()
     */
    public static Layer $default$build(StreamingFeatureLayerBuilder builder) {
        return builder.build();
    }
}
