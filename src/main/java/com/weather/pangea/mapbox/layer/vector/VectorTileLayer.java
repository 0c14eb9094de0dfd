package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * A simple layer that renders vector tiles from a single url template.
 *
 * <p>Use {@link VectorTileLayerBuilder} to instantiate.</p>
 */
@NotThreadSafe
public class VectorTileLayer extends AbstractVectorTileLayer {

  /**
   * build() normally fills in the id and renderer. A null here throws instead of creating an
   * incomplete layer.
   */
  VectorTileLayer(VectorTileLayerBuilder builder) {
    super(
        Preconditions.checkNotNull(builder.getLayerId(), "layer must have an id."),
        Preconditions.checkNotNull(builder.getRenderer(), "renderer cannot be null."),
        builder.isClickable());
  }
}
