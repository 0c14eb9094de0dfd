package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.render.overlay.OverlayRenderer;

/**
 * Builder for {@link AbstractOverlayLayer} instances.
 *
 * @param <LayerT>   Type of {@link AbstractOverlayLayer}
 * @param <BuilderT> Actual type of the builder.
 */
abstract class AbstractOverlayLayerBuilder<LayerT extends OverlayLayer, BuilderT extends AbstractOverlayLayerBuilder<LayerT, BuilderT>>
        extends AbstractLayerBuilder<OverlayRenderer, LayerT, BuilderT> {

    /**
     * Determines the minimum opacity value an {@link com.weather.pangea.model.overlay.Overlay} or
     * {@link com.weather.pangea.model.overlay.OverlayGroup} must have to be detected by touch gestures.
     * <p>The default value is <code>0.0f</code></p>
     */
    private float opacityThreshold;

    /**
     * Overlay set used by the layer. By default a new set bound to the config's event bus.
     */
    private OverlaysSet overlaysSet;

    /**
     * Constructor for this class.
     *
     * @param config Pangea config
     */
    AbstractOverlayLayerBuilder(PangeaConfig config) {
        super(config);
        // Each builder starts with its own set bound to the config's event bus. setOverlaysSet can
        // replace it.
        overlaysSet = new OverlaysSet(config.getEventBus());
    }

    /**
     * Retrieves the current opacity threshold for this builder.
     *
     * @return Opacity threshold.
     */
    public float getOpacityThreshold() {
        return opacityThreshold;
    }

    /**
     * Retrieve the current overlay set configured for this builder.
     *
     * @return The current overlays set
     */
    OverlaysSet getOverlaysSet() {
        return overlaysSet;
    }

    /**
     * Sets the opacity threshold for this overlay layer.
     * <p>
     * Determines the minimum opacity value an {@link com.weather.pangea.model.overlay.Overlay} or
     * {@link com.weather.pangea.model.overlay.OverlayGroup} must have to be detected by touch gestures. If this value
     * isn't set, the default (zero) will be used.
     * </p>
     *
     * @param opacityThreshold Desired opacity threshold, between <code>0f</code> and <code>1.0f</code>
     */
    public BuilderT setOpacityThreshold(float opacityThreshold) {
        // Not range-checked here. Values outside 0 to 1 are stored as given.
        this.opacityThreshold = opacityThreshold;
        return getThis();
    }

    /**
     * Sets the overlay set used by this overlay layer.
     *
     * @param overlaysSet Overlay set to use in this layer.
     */
    BuilderT setOverlaysSet(OverlaysSet overlaysSet) {
        // Not null-checked. The layer calls replaceOverlays on this set in destroy, so it must be
        // non-null.
        this.overlaysSet = overlaysSet;
        return getThis();
    }
}
