/*
 * Lets the map search overlays across all layers without knowing which layers hold them.
 * findOverlayTouchedAt returns the touched overlay from the highest layer that reports one.
 * findOverlaysAt gathers each layer's overlays in bottom-up order.
 */
package com.weather.pangea.map;

import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.OverlayFinder;
import com.weather.pangea.model.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.CheckForNull;

/**
 * Delegates the touchedAt execution to the appropriate {@link Layer}
 */
class LayerOverlayFinder implements OverlayFinder {
    private final LayersManager layersManager;

    LayerOverlayFinder(LayersManager layersManager) {
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    @CheckForNull
    @Override
    public Overlay findOverlayTouchedAt(RectF screenBounds) {

        // Find the overlay in the topmost layer first
        final List<Layer> layers = layersManager.getLayers();
        // Iterating from the end of the copy means a hit in an upper layer hides any overlay below
        // it at the same spot.
        final ListIterator<Layer> iterator = layers.listIterator(layers.size());
        while (iterator.hasPrevious()) {
            final Layer layer = iterator.previous();
            if (layer instanceof OverlayFinder) {
                Overlay overlay = ((OverlayFinder) layer).findOverlayTouchedAt(screenBounds);
                if (overlay != null) {
                    return overlay;
                }
            }
        }
        return null;
    }

    @Override
    public List<Overlay> findOverlaysAt(RectF screenBounds) {
        List<Overlay> overlays = new ArrayList<>();
        for (Layer layer : layersManager.getLayers()) {
            if (layer instanceof OverlayFinder) {
                // Nothing is deduplicated here; each layer's list is appended as returned, so the
                // result is empty only when no layer finds anything.
                overlays.addAll(((OverlayFinder) layer).findOverlaysAt(screenBounds));
            }
        }
        return overlays;
    }
}
