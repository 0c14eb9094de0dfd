/*
 * Holds a list of GeoJSON Features and pushes to a GeoJsonSource, whose ID is a random UUID by
 * default, those whose minZoom and maxZoom range contains the current integer camera zoom.
 * addToMap must run first: it records the map and style and adds the empty source, and until then
 * updateSource does nothing. add, remove, replace and clear only change the in-memory list;
 * nothing reaches the map until updateSource or updateSourceForZoomLevel is called.
 * lastFeaturesShown lets zoom-triggered updates skip when the visible set has not changed.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.internal.SourceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

class FeatureSource {

    /**
     * Every feature, whatever its zoom range, in insertion order.
     */
    private final List<Feature> features = new ArrayList<>();
    /**
     * Features most recently pushed to the source, compared against on zoom-only updates.
     */
    private final Collection<Feature> lastFeaturesShown = new ArrayList<>();
    private final String sourceId;
    @Nullable
    private MapboxMap mapboxMap;
    @Nullable
    private Style mapboxStyle;
    private final SourceFactory sourceFactory;

    FeatureSource() {
        this(new SourceFactory(), UUID.randomUUID().toString());
    }

    FeatureSource(SourceFactory sourceFactory, String sourceId) {
        this.sourceFactory = sourceFactory;
        this.sourceId = sourceId;
    }

    /**
     * Bounds are inclusive and each feature must carry numeric minZoom and maxZoom properties; for
     * example, at zoom 5 a feature with range 3 to 5 is kept and one with range 6 to 10 is
     * dropped.
     */
    private List<Feature> filterFeaturesForZoom(Collection<Feature> features, int zoom) {
        List<Feature> filtered = new ArrayList<>(features.size());
        for (Feature feature : features) {
            if (zoom >= feature.getNumberProperty("minZoom").intValue()
                    && zoom <= feature.getNumberProperty("maxZoom").intValue()) {
                filtered.add(feature);
            }
        }
        return filtered;
    }

    private void updateSource(boolean onlyUpdateForZoomChange) {
        // Read into a local once so the null check and later use see the same value.
        Style mapboxStyle = this.mapboxStyle;
        if (mapboxStyle != null) {
            GeoJsonSource geoJsonSource = (GeoJsonSource) mapboxStyle.getSourceAs(sourceId);
            if (geoJsonSource != null) {
                // The camera zoom is truncated toward zero, so 5.9 filters as zoom 5.
                int currentZoom = (int) mapboxMap.getCameraPosition().zoom;
                List<Feature> currentFeatures = filterFeaturesForZoom(features, currentZoom);
                // A full update always pushes; a zoom-only update pushes only when the filtered
                // list differs in contents or order from what was last shown.
                if (!onlyUpdateForZoomChange || !lastFeaturesShown.equals(currentFeatures)) {
                    lastFeaturesShown.clear();
                    lastFeaturesShown.addAll(currentFeatures);
                    geoJsonSource.setGeoJson(GeoJsonGenerator.toFeatureCollection(currentFeatures));
                }
            }
        }
    }

    void add(Feature feature) {
        Preconditions.checkNotNull(feature, "feature cannot be null");
        features.add(feature);
    }

    void addToMap(MapboxMap mapboxMap, Style style) {
        this.mapboxMap = mapboxMap;
        mapboxStyle = style;
        // Add the source to the map now; the GeoJSON is set on it later.
        style.addSource(sourceFactory.createGeoJsonSource(sourceId));
    }

    void clear() {
        features.clear();
    }

    String getId() {
        return sourceId;
    }

    /**
     * Drops the style, so updateSource does nothing until addToMap is called again, and empties
     * the feature list.
     */
    void invalidate() {
        mapboxStyle = null;
        clear();
    }

    void remove(Feature feature) {
        // List.remove removes only the first feature equal to the argument; an absent feature is
        // ignored.
        features.remove(feature);
    }

    void removeFromMap(Style style) {
        style.removeSource(sourceId);
    }

    /**
     * Keeps the feature's position in the list; when oldFeature is absent nothing changes.
     */
    void replace(Feature oldFeature, Feature newFeature) {
        int indexOfOldFeature = features.indexOf(oldFeature);
        if (indexOfOldFeature >= 0) {
            features.set(indexOfOldFeature, newFeature);
        }
    }

    /**
     * Pushes the filtered features even when they match what was last shown.
     */
    void updateSource() {
        updateSource(false);
    }

    /**
     * Pushes only when the zoom-filtered set differs from the last one shown.
     */
    void updateSourceForZoomLevel() {
        updateSource(true);
    }

}
