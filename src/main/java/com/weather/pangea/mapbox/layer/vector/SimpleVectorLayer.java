/*
 * Plain vector layer that takes its id, renderer and finder from a SimpleVectorLayerBuilder and
 * answers every feature and vector query through that finder.
 */
package com.weather.pangea.mapbox.layer.vector;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.mapbox.renderer.vector.VectorRenderer;
import com.weather.pangea.model.feature.Feature;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Generic mapbox supported vector layer.
 * <p>
 * Uses an underlying {@link VectorRenderer} with a user supplied url template.
 */
public class SimpleVectorLayer extends AbstractLayer<VectorRenderer> implements VectorLayer {

    /**
     * Created by the builder's build(), which binds it to this layer right after this constructor
     * returns.
     */
    private final VectorLayerFeatureFinder finder;

    /* package */ SimpleVectorLayer(final SimpleVectorLayerBuilder builder) {
        // Both id and renderer must be non-null; build() fills them in before it calls this
        // constructor.
        super(Preconditions.checkNotNull(builder.getId(), "layer must have an id."),
            Preconditions.checkNotNull(builder.getRenderer(), "renderer cannot be null."));
        this.finder = builder.getFinder();
    }

    @Override
    public Collection<Feature> findFeaturesAt(final LatLngBounds bounds) {
        return finder.findFeaturesAt(bounds);
    }

    @CheckForNull
    @Override
    public Feature findVectorTouchedAt(final RectF rect) {
        // Returns null when the layer is not clickable or not visible, or when the renderer finds
        // nothing at the rectangle.
        return finder.findVectorTouchedAt(rect);
    }

    @Override
    public List<Feature> findVectorsAt(final RectF bounds) {
        return finder.findVectorsAt(bounds);
    }
}
