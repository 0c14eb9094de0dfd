package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Abstract implementation of an overlay layer.
 */
abstract class AbstractOverlayLayer extends AbstractLayer<OverlayRenderer> implements OverlayLayer {

    /**
     * Determines the minimum opacity value an {@link Overlay} or
     * {@link com.weather.pangea.model.overlay.OverlayGroup} must have to be detected by touch gestures.
     * <p>The default value is <code>0.0f</code></p>
     */
    private final float opacityThreshold;

    /**
     * Overlay set that defines the overlays that are rendered for this layer.
     */
    protected final OverlaysSet overlaysSet;

    /**
     * Base constructor that uses a {@link AbstractOverlayLayerBuilder} to initialize all fields.
     *
     * @param builder build to initialize fields from.
     */
    AbstractOverlayLayer(AbstractOverlayLayerBuilder<?, ?> builder) {
        // Threshold and overlay set come from the builder and never change afterwards.
        super(builder);
        opacityThreshold = builder.getOpacityThreshold();
        overlaysSet = builder.getOverlaysSet();
    }

    @Override
    public void destroy() {
        // Empties the overlay set before the base layer is torn down.
        overlaysSet.replaceOverlays(Collections.emptyList());
        super.destroy();
    }

    @Override
    @CheckForNull
    public Overlay findOverlayTouchedAt(RectF rect) {
        // A hidden renderer reports no hit, so invisible layers never capture touches.
        return renderer.isVisible() ? renderer.getOverlayTouchedAt(rect, opacityThreshold) : null;
    }

    @Override
    public List<Overlay> findOverlaysAt(RectF rect) {
        // Same visibility rule as a single touch: hidden layers give an empty list.
        return renderer.isVisible() ?
               renderer.getOverlaysAt(rect, opacityThreshold) : Collections.emptyList();
    }

    @Override
    public void update() {
        renderer.processUpdates();
    }
}
