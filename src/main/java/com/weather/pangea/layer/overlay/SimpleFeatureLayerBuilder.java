package com.weather.pangea.layer.overlay;

/**
 * A builder for {@link SimpleFeatureLayer} instances.
 *
 */
public interface SimpleFeatureLayerBuilder extends FeatureLayerBuilder<SimpleFeatureLayer, SimpleFeatureLayerBuilder> {
}
