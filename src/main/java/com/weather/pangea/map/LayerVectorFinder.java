/*
 * Finds vector features across all of the map's layers. findVectorTouchedAt asks the layers from
 * the top down and returns the first feature reported. findVectorsAt concatenates every vector
 * layer's features from the bottom up.
 */
package com.weather.pangea.map;

import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.CheckForNull;

/**
 * Delegates the touchedAt execution to the appropriate {@link Layer}
 */
class LayerVectorFinder implements VectorFinder {
    private final LayersManager layersManager;

    LayerVectorFinder(LayersManager layersManager) {
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    @CheckForNull
    @Override
    public Feature findVectorTouchedAt(RectF screenBounds) {

        // Find the vector in the topmost layer first
        final List<Layer> layers = layersManager.getLayers();
        // Walking the bottom-up copy backwards makes upper layers win: with layers [A, B] where
        // both report a feature, B's feature is returned.
        final ListIterator<Layer> iterator = layers.listIterator(layers.size());
        while (iterator.hasPrevious()) {
            final Layer layer = iterator.previous();
            if (layer instanceof VectorFinder) {
                Feature feature = ((VectorFinder) layer).findVectorTouchedAt(screenBounds);
                if (feature != null) {
                    return feature;
                }
            }
        }
        // Null means no vector was touched, which callers must check before use.
        return null;
    }

    @Override
    public List<Feature> findVectorsAt(RectF screenBounds) {
        List<Feature> features = new ArrayList<>();
        for (Layer layer : layersManager.getLayers()) {
            if (layer instanceof VectorFinder) {
                // Order follows the layer stack, so features from the bottom layer come first.
                features.addAll(((VectorFinder) layer).findVectorsAt(screenBounds));
            }
        }
        return features;
    }
}
