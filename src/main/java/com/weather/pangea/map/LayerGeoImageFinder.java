/*
 * Searches every layer that can find geo images, on behalf of the map. findGeoImageTouchedAt walks
 * the layers from the top of the stack down and stops at the first hit. findGeoImagesAt collects
 * every layer's hits from the bottom up.
 */
package com.weather.pangea.map;

import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.image.GeoImageFinder;
import com.weather.pangea.model.image.GeoImage;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.CheckForNull;

/**
 * Delegates {@link GeoImage} searches to the appropriate {@link Layer}
 */
class LayerGeoImageFinder implements GeoImageFinder {
    private final LayersManager layersManager;

    LayerGeoImageFinder(LayersManager layersManager) {
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    @CheckForNull
    @Override
    public GeoImage findGeoImageTouchedAt(RectF screenBounds) {

        // Find the image in the topmost layer first
        final List<Layer> layers = layersManager.getLayers();
        // getLayers returns a bottom-up copy, so starting the iterator at size and walking
        // backwards visits the topmost layer first. With layers [A, B, C] the order is C, B, A.
        final ListIterator<Layer> iterator = layers.listIterator(layers.size());
        while (iterator.hasPrevious()) {
            final Layer layer = iterator.previous();
            if (layer instanceof GeoImageFinder) {
                GeoImage image = ((GeoImageFinder) layer).findGeoImageTouchedAt(screenBounds);
                if (image != null) {
                    return image;
                }
            }
        }
        // Null when no layer is a GeoImageFinder or none reports a touch, which includes an empty
        // layer list.
        return null;
    }

    @Override
    public List<GeoImage> findGeoImagesAt(RectF screenBounds) {
        List<GeoImage> geoImages = new ArrayList<>();
        for (Layer layer : layersManager.getLayers()) {
            if (layer instanceof GeoImageFinder) {
                geoImages.addAll(((GeoImageFinder) layer).findGeoImagesAt(screenBounds));
            }
        }
        return geoImages;
    }
}
