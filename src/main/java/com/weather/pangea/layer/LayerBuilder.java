package com.weather.pangea.layer;

import javax.annotation.CheckForNull;

/**
 * Builder for Pangea layers. Builders can be created with a {@link LayerBuilderFactory}.
 */
public interface LayerBuilder<LayerT extends Layer, BuilderT extends LayerBuilder<LayerT,
        BuilderT>> {

    /**
     * Build the layer from this builder.
     *
     * @return A new layer created according to the state of this builder.
     */
    LayerT build();

    /**
     * Sets the id of this Layer to use in the map
     *
     * @param id The id to uniquely identify this Layer on a map
     * @return this, for method chaining
     */
    BuilderT setId(String id);

    /**
     * @return The id of this Layer or null if it is not set
     */
    @CheckForNull
    String getId();

    /**
     * Sets the minimum zoom of this Layer for a map.
     *
     * @param minimumZoom The minimum zoom level of this Layer
     * @return this, for method chaining
     */
    BuilderT setMinimumZoom(int minimumZoom);

    /**
     * @return The minimum zoom of this Layer for a map
     */
    int getMinimumZoom();

    /**
     * Sets the maximum zoom of this Layer for a map.
     *
     * @param maximumZoom The maximum zoom level of this Layer
     * @return this, for method chaining
     */
    BuilderT setMaximumZoom(int maximumZoom);

    /**
     * @return The maximum zoom of this Layer for a map
     */
    int getMaximumZoom();

}
