package com.weather.pangea.map;

import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.image.GeoImageFinder;
import com.weather.pangea.layer.overlay.OverlayFinder;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.overlay.Overlay;

import java.util.List;
import java.util.ListIterator;

import javax.annotation.CheckForNull;

/**
 * Delegates the touchedAt execution to the appropriate {@link Layer}
 * <p/>
 * This class is meant to be a single interface for Map to find results that can be find by {@link OverlayFinder},
 * {@link VectorFinder} and {@link GeoImageFinder}.
 * This class returns only a single result. If there is more results found, order is respected from the top to the bottom
 * using layers order as well as internal order of objects inside each layer.
 */
class LayerVectorOverlayFinder {
    private final LayersManager layersManager;

    LayerVectorOverlayFinder(LayersManager layersManager) {
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    @CheckForNull
    MapTouchedResult findTouchedAt(RectF screenBounds) {

        // Find the result in the topmost layer first
        final List<Layer> layers = layersManager.getLayers();
        // Walks from the topmost layer down, so the first hit is the visually highest result.
        final ListIterator<Layer> iterator = layers.listIterator(layers.size());
        while (iterator.hasPrevious()) {
            final Layer layer = iterator.previous();
            // The else-if chain queries a layer under only one interface, checked in the order
            // overlay, vector, geo image. A layer implementing several is asked only for overlays.
            // If none is found, its vectors and images are skipped and the search moves to the
            // next lower layer.
            if (layer instanceof OverlayFinder) {
                OverlayFinder finder = (OverlayFinder) layer;
                Overlay overlay = finder.findOverlayTouchedAt(screenBounds);
                if (overlay != null) {
                    return MapTouchedResult.forOverlay(overlay, layer);
                }
            } else if (layer instanceof VectorFinder) {
                VectorFinder finder = (VectorFinder) layer;
                Feature feature = finder.findVectorTouchedAt(screenBounds);
                if (feature != null) {
                    return MapTouchedResult.forVector(feature, layer);
                }
            } else if (layer instanceof GeoImageFinder) {
                GeoImageFinder finder = (GeoImageFinder) layer;
                GeoImage geoImage = finder.findGeoImageTouchedAt(screenBounds);
                if (geoImage != null) {
                    return MapTouchedResult.forGeoImage(geoImage, layer);
                }
            }
        }
        // Null when no layer reports anything at these bounds.
        return null;
    }
}
