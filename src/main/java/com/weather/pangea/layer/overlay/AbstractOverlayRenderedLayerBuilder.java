package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.overlay.OverlayRenderer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Abstract builder for {@link OverlayRenderedLayer}
 *
 */
@NotThreadSafe
public abstract class AbstractOverlayRenderedLayerBuilder<BuilderT extends AbstractOverlayRenderedLayerBuilder<BuilderT>> {

    private final PangeaConfig pangeaConfig;
    @CheckForNull private OverlayRenderer renderer;
    @Nullable private String layerId;
    /**
     * This stays 0 unless setOpacityThreshold is called.
     */
    private float opacityThreshold;

    private OverlaysSet overlaysSet;

    protected AbstractOverlayRenderedLayerBuilder(final PangeaConfig pangeaConfig) {
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
        // Each builder starts with its own overlays set bound to the config's event bus.
        // setOverlaysSet can replace it before the build.
        this.overlaysSet = new OverlaysSet(pangeaConfig.getEventBus());
    }

    /**
     * Specify the {@link OverlayRenderer}.
     * This is required.
     *
     * @param renderer the overlay renderer
     * @return this builder
     */
    public BuilderT setRenderer(final OverlayRenderer renderer) {
        // This is the only required setting, and validateBuildState fails without it.
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        return getThis();
    }

    /**
     * Specify the id for this layer.
     *
     * @param layerId the layer id
     * @return this builder
     */
    public BuilderT setLayerId(@Nullable final String layerId) {
        // null is accepted and leaves the layer without an explicit id.
        this.layerId = layerId;
        return getThis();
    }


    /**
     * Specify the low threshold for layer opacity.
     * This is optional (0 by default).
     *
     * @param opacityThreshold the opacity threshold
     * @return this builder
     */
    public BuilderT setOpacityThreshold(final float opacityThreshold) {
        this.opacityThreshold = opacityThreshold;
        return getThis();
    }

    BuilderT setOverlaysSet(OverlaysSet overlaysSet) {
        this.overlaysSet = overlaysSet;
        return getThis();
    }

    PangeaConfig getPangeaConfig() {
        return pangeaConfig;
    }

    @CheckForNull
    OverlayRenderer getRenderer() {
        return renderer;
    }

    @CheckForNull
    String getLayerId() {
        return layerId;
    }

    float getOpacityThreshold() {
        return opacityThreshold;
    }

    OverlaysSet getOverlaysSet() {
        return overlaysSet;
    }

    protected void validateBuildState() {
        // Fails the build when setRenderer was never called.
        Preconditions.checkState(renderer != null, "Cannot build a OverlayLayer without a renderer");
    }

    /**
     * Subclasses return themselves so chained setters keep the concrete builder type.
     */
    protected abstract BuilderT getThis();
}
