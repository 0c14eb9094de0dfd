package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A pool of Features used to reuse mappings between Features and concrete Overlays. To keep the
 * FeaturesPool from growing without limits, we store Features as weak references. This allows
 * the GC to clean up Features that are no longer being used, but that are still being held by the
 * pool.
 */
class FeaturePool {
    /**
     * Keys are weak in a WeakHashMap. The value refers to the same feature only weakly; a strong
     * value would keep its own key reachable, and the entry would never be dropped.
     */
    private final Map<Feature, WeakReference<Feature>> featureMap;

    FeaturePool() {
        this.featureMap = new WeakHashMap<>();
    }

    Feature getFeature(final Feature temporaryFeature) {
        final WeakReference<Feature> featureWeakRef = featureMap.get(temporaryFeature);
        // Lookup uses equals and hashCode. An equal temporary feature returns the earlier instance
        // unless it was collected; then the temporary one becomes the pooled instance.
        Feature feature = (featureWeakRef == null) ? null : featureWeakRef.get();

        if (feature == null) {
            feature = temporaryFeature;
            featureMap.put(feature, new WeakReference<>(feature));
        }

        return feature;
    }

    Collection<Feature> getFeatures() {
        // The size is only an upper bound, because cleared references are skipped.
        final Collection<Feature> features = new ArrayList<>(featureMap.size());

        for (WeakReference<Feature> featureReference : featureMap.values()) {
            final Feature feature = featureReference.get();

            if (feature != null) {
                features.add(feature);
            }
        }

        return features;
    }
}
