/*
 * Exposes a vector tile renderer through the feature lookup interfaces. Each query asks the
 * renderer for features at a point or inside a bounds, then stamps each returned feature with this
 * layer before handing it back. The point lookups depend on visibility, and the single-feature
 * touch lookup also depends on the clickable flag fixed at construction.
 */
package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.layer.overlay.FeatureFinder;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.mapbox.renderer.vector.VectorTileRenderer;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Base vector tile layer implementation.
 */
@NotThreadSafe
class AbstractVectorTileLayer extends AbstractLayer<VectorTileRenderer> implements VectorFinder, FeatureFinder {

    /**
     * Fixed at construction; when false, findVectorTouchedAt returns null even while visible, but
     * findVectorsAt still returns features.
     */
    private final boolean clickable;

    /**
     * Creates a new vector tile layer.
     *
     * @param layerId  Layer id of the layer.
     * @param renderer Vector tile renderer for the layer.
     * @param clickable Whether the layer is clickable.
     */
    protected AbstractVectorTileLayer(
            @Nonnull final String layerId,
            @Nonnull final VectorTileRenderer renderer,
            final boolean clickable) {
        super(layerId, renderer);
        this.clickable = clickable;
    }

    @CheckForNull
    @Override
    public Feature findVectorTouchedAt(@Nonnull final LatLng location) {
        // Both conditions must hold; a hidden or non-clickable layer skips the renderer entirely
        // and reports no touched feature.
        if (clickable && isVisible()) {
            final Feature feature = renderer.getVectorTouchedAt(location);
            if (feature != null) {
                feature.setLayer(this);
            }
            // A null from the renderer passes straight through, meaning nothing was touched at
            // that location.
            return feature;
        } else {
            return null;
        }
    }

    @Nonnull
    @Override
    public List<Feature> findVectorsAt(@Nonnull final LatLng location) {
        if (!isVisible()) {
            // If layer isn't visible, then no vectors are touched.
            return Collections.emptyList();
        }

        // The renderer's own list is returned after each element is tagged with this layer.
        final List<Feature> features = renderer.getVectorsAt(location);
        for (final Feature feature : features) {
            feature.setLayer(this);
        }
        return features;
    }

    @Override
    public Collection<Feature> findFeaturesAt(@Nonnull final LatLngBounds boundaries) {
        final List<Feature> features = renderer.getVectorsAt(boundaries);
        // Sized to the renderer's count as an upper bound, since the filter below can only drop
        // features.
        Collection<Feature> result = new ArrayList<>(features.size());

        for (final Feature feature : features) {
            // Each candidate from the renderer is rechecked with its own intersects test, and only
            // those that pass are kept and tagged, so the result can be smaller than the
            // renderer's list.
            if (feature.intersects(boundaries)) {
                result.add(feature);
                feature.setLayer(this);
            }
        }
        return result;
    }
}
