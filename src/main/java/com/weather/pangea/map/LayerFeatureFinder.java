/*
 * Answers feature searches for the whole map by asking each layer that can search itself and
 * merging the answers. findFeaturesAt queries layers by geographic bounds and concatenates their
 * results in bottom-up layer order. findVisibleFeaturesAt queries by screen rectangle, taking
 * feature data from overlays and features straight from vector layers.
 */
package com.weather.pangea.map;

import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.FeatureFinder;
import com.weather.pangea.layer.overlay.OverlayFinder;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Delegates feature searches to the layers of the {@link LayersManager}.
 */
class LayerFeatureFinder implements FeatureFinder {
    private final LayersManager layersManager;

    LayerFeatureFinder(LayersManager layersManager) {
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    @Override
    public Collection<Feature> findFeaturesAt(LatLngBounds bounds) {
        Collection<Feature> foundFeatures = new ArrayList<>();
        for (Layer layer : layersManager.getLayers()) {
            if (layer instanceof FeatureFinder) {
                // Results are appended as each layer returns them, so a feature reported by two
                // layers appears twice. With no searchable layers the list is empty.
                foundFeatures.addAll(((FeatureFinder) layer).findFeaturesAt(bounds));
            }
        }

        return foundFeatures;
    }

    /**
     * @return all {@link Feature}s found by the layers within the given bounds, without duplicates from overlays.
     */
    List<Feature> findVisibleFeaturesAt(RectF touchBounds) {
        final List<Feature> intersectedFeatures = new ArrayList<>();
        for (final Layer layer : layersManager.getLayers()) {
            // Because of the else-if, a layer that implements both interfaces is searched only for
            // overlays.
            if (layer instanceof OverlayFinder) {
                List<Overlay> visibleOverlays = ((OverlayFinder) layer).findOverlaysAt(touchBounds);
                for (Overlay overlay : visibleOverlays) {
                    // contains compares with equals, so a feature that backs several overlays is
                    // added once. Overlays whose data is not a Feature are skipped.
                    if (overlay.getData() instanceof Feature && !intersectedFeatures.contains(overlay.getData())) {
                        intersectedFeatures.add((Feature) overlay.getData());
                    }
                }
            } else if (layer instanceof VectorFinder) {
                // Vector features skip the duplicate check, so they may repeat features already
                // found through overlays.
                intersectedFeatures.addAll(((VectorFinder) layer).findVectorsAt(touchBounds));
            }
        }
        return intersectedFeatures;
    }
}
