package com.weather.pangea.render.graphics;

import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.TileFilter;

import javax.annotation.Nullable;

/**
 * An object used to initialize newly created layers
 * @param <LayerT> the concrete layer type this initializer is designed to work on
 */
class LayerInitializer<LayerT extends Layer> {

    private final float opacity;

    @Nullable
    private final TileFilter filterer;

    LayerInitializer(float opacity, @Nullable TileFilter filterer) {
        this.opacity = opacity;
        this.filterer = filterer;
    }

    /**
     * Initializes the provided layer on the provided queue
     * @param layer the layer to initialize
     * @param queue the queue on which the initialization should occur
     */
    void initialize(LayerT layer, RendererCommandQueue queue) {
        // Opacity is always applied. The tile filter is only set when one was given; otherwise the
        // layer keeps its own.
        layer.setOpacity(queue, opacity);
        if (filterer != null) {
            layer.setTileFilter(queue, filterer);
        }
    }

}
