/*
 * Answers feature and vector queries for one vector layer by asking its renderer, then sets the
 * owning layer on every feature it returns. The layer is supplied after construction through
 * setLayer and must be set before touch or vector queries run, since both read its visibility.
 * Touch queries also honor the clickable flag, while bounds queries check neither flag.
 */
package com.weather.pangea.mapbox.layer.vector;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.overlay.FeatureFinder;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.mapbox.renderer.vector.VectorRenderer;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/* package */ class VectorLayerFeatureFinder implements VectorFinder, FeatureFinder {

    private final boolean clickable;
    private final VectorRenderer renderer;
    private VectorLayer layer;

    /* package */ VectorLayerFeatureFinder(final boolean isClickable, final VectorRenderer vectorRenderer) {
        this.clickable = isClickable;
        this.renderer = Preconditions.checkNotNull(vectorRenderer, "renderer cannot be null");
    }

    private void setupLayer(final Iterable<Feature> features) {
        for (final Feature feature : features) {
            feature.setLayer(this.layer);
        }
    }

    @Override
    public Collection<Feature> findFeaturesAt(final LatLngBounds bounds) {
        final List<Feature> featuresAtBounds = renderer.getVectorsAt(bounds);
        final Collection<Feature> features = new ArrayList<>(featuresAtBounds.size());
        for (final Feature polygonFeature : featuresAtBounds) {
            // Keeps only renderer results that intersect the bounds; the rest are dropped without
            // having the layer set on them.
            if (polygonFeature.intersects(bounds)) {
                features.add(polygonFeature);
                polygonFeature.setLayer(this.layer);
            }
        }
        return features;
    }

    @CheckForNull
    @Override
    public Feature findVectorTouchedAt(final RectF rect) {
        // A non-clickable or hidden layer reports no touch, even if the renderer has a feature at
        // the rectangle.
        if (!clickable || !layer.isVisible()) {
            return null;
        }

        final Feature touchedFeature = renderer.getVectorTouchedAt(rect);
        if (touchedFeature != null) {
            touchedFeature.setLayer(layer);
        }
        return touchedFeature;
    }

    @Override
    public List<Feature> findVectorsAt(final RectF rect) {
        // Visibility gates this query but clickability does not.
        if (!layer.isVisible()) {
            return Collections.emptyList();
        }

        final List<Feature> features = renderer.getVectorsAt(rect);
        // Sets the layer on the renderer's list in place and returns that same list.
        setupLayer(features);
        return features;
    }

    public void setLayer(final VectorLayer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }
}
