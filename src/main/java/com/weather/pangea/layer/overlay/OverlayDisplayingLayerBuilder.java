package com.weather.pangea.layer.overlay;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerBuilder;
import com.weather.pangea.render.overlay.OverlayRenderer;

import javax.annotation.CheckForNull;

/**
 * An interface defining operations common to all layer builders that manage their own
 * {@link com.weather.pangea.model.overlay.Overlay}s.
 *
 * @param <LayerT> the type of {@link Layer} that this builder creates
 * @param <BuilderT> The concrete type of this Builder instance for returning from chained setters
 */
public interface OverlayDisplayingLayerBuilder<LayerT extends Layer, BuilderT extends OverlayDisplayingLayerBuilder<LayerT, BuilderT>>
        extends LayerBuilder<LayerT, BuilderT> {
    /**
     * Creates a Layer based on the current state of the Builder
     *
     * @return a new {@link Layer}
     */
    @Override
    LayerT build();

    /**
     * @return Currently set opacity threshold
     * @see #setOpacityThreshold
     */
    float getOpacityThreshold();

    /**
     * @return Currently set renderer, or {@code null}
     */
    @CheckForNull
    OverlayRenderer getRenderer();

    /**
     * Set the opacity threshold. Any overlays with an opacity lower than this threshold will not be displayed.
     *
     * @param opacityThreshold threshold the overlay's opacity must meet or exceed to be drawn. Should be between {@code 0.0} and {@code 1.0}
     * @see com.weather.pangea.model.overlay.Overlay#getOpacity()
     */
    BuilderT setOpacityThreshold(float opacityThreshold);

    /**
     * Set the function used to render overlays onto the map.
     *
     * @param renderer this layer will be backed by
     */
    BuilderT setRenderer(OverlayRenderer renderer);
}
