package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the active overlay list and its features in a FeatureSource; every mutator ends by pushing
 * the source once.
 */
abstract class AbstractOverlaySource {
// ---------- Protected fields
    protected final List<Overlay> activeOverlays = new ArrayList<>();
    /**
     * Weak keys let an entry go once its overlay is no longer referenced elsewhere.
     */
    protected final Map<Overlay, Feature> overlaySourceMap = new WeakHashMap<>();
    protected FeatureSource featureSource;

// ---------- Constructors
    AbstractOverlaySource(FeatureSource featureSource) {
        this.featureSource = featureSource;
    }

// ---------- Private methods
    private void removeOverlays(Iterable<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof OverlayGroup) {
                // Groups have no feature of their own; their members are removed recursively.
                removeOverlays(((OverlayGroup) overlay).getOverlays());
            }
            else {
                Feature feature = overlaySourceMap.get(overlay);
                // Overlays with no recorded feature, such as after invalidate cleared the map, are
                // skipped.
                if (feature != null) {
                    featureSource.remove(feature);
                }
            }
        }
    }

// ---------- Protected methods
    /**
     * Generic addition of features to be implemented in the inheriting sources */
    protected abstract void addOverlays(Iterable<? extends Overlay> overlays);

    protected abstract boolean processUpdates(Iterable<? extends Overlay> overlays);

// ---------- Package (default) methods
    /**
     * Adds overlays into internal storage, creates its Features, adds them and then updates features source */
    void addAllOverlays(Collection<? extends Overlay> overlays) {
        addOverlays(overlays);

        activeOverlays.addAll(overlays);
        featureSource.updateSource();
    }

    void addToMap(MapboxMap mapboxMap, Style style) {
        featureSource.addToMap(mapboxMap, style);
    }

    void clearOverlays() {
        activeOverlays.clear();
        featureSource.clear();

        featureSource.updateSource();
    }

    String getId() {
        return featureSource.getId();
    }

    /**
     * Get all active overlays.
     *
     * @return all active overlays
     */
    List<Overlay> getOverlays() {
        return Collections.unmodifiableList(activeOverlays);
    }

    /**
     * Invalidates the feature source and clears the overlay-to-feature mapping.
     */
    void invalidate() {
        featureSource.invalidate();
        overlaySourceMap.clear();
    }

    /**
     * Updates every active overlay and its associated feature if it changed
     *
     * @return boolean indicating if a feature has been updated */
    boolean processUpdates() {
        // The source is pushed only when at least one feature actually changed.
        boolean featureUpdated = processUpdates(activeOverlays);

        if (featureUpdated) {
            featureSource.updateSource();
        }

        return featureUpdated;
    }

    /**
     * Removes active overlays from internal storage and their respective Features
     */
    void removeAllOverlays(Collection<? extends Overlay> overlays) {
        // The active list is updated first, then the matching features are removed, including
        // those of group members.
        activeOverlays.removeAll(overlays);

        removeOverlays(overlays);

        featureSource.updateSource();
    }

    void removeFromMap(Style style) {
        featureSource.removeFromMap(style);
    }

    /**
     * Replaces the active overlays of the overlay source if they differ from the current ones.
     *
     * @param overlays the active overlays
     * @return {@code true} if {@code overlays} is different from the overlays previously active
     */
    boolean setOverlays(Collection<? extends Overlay> overlays) {
        // When containsSame holds, nothing is rebuilt and no source update is pushed.
        boolean result = !CollectionUtils.containsSame(overlays, activeOverlays);
        if (result) {
            // The rebuild starts from scratch: all features are cleared, then every overlay's
            // features are added again.
            featureSource.clear();

            activeOverlays.clear();
            activeOverlays.addAll(overlays);

            addOverlays(overlays);

            featureSource.updateSource();
        }
        return result;
    }

    /**
     * Updates the source according to the current zoom level, without changing state
     */
    void updateFeatureSourceForZoomLevel() {
        featureSource.updateSourceForZoomLevel();
    }
}
