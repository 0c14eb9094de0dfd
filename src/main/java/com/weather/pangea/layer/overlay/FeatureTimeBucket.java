package com.weather.pangea.layer.overlay;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stores the {@link Feature}s retrieved from a "time bucket" (API term) or other such discrete grouping we use to
 * organize valid data. The data source may deliver clones of the same {@link Feature}, so we un-dupe the features by delegating to
 * {@link FeaturePool#getFeature(Feature)}.
 * <p>
 * We may request data from discrete time boundaries (time buckets) and requests may fail, so we signal an error using
 * the {@link #onError()} method.
 */
class FeatureTimeBucket {
    private final Collection<Feature> features = new ArrayList<>();
    private final FeaturePool featurePool;

    /**
     * loaded and failed are tracked separately. retry clears only failed, so a bucket that has
     * loaded stays complete.
     */
    private volatile boolean failed;
    private volatile boolean loaded;

    FeatureTimeBucket(FeaturePool featurePool) {
        this.featurePool = Preconditions.checkNotNull(featurePool, "featurePool cannot be null");
    }

    public Collection<Feature> getFeatures() {
        // Read-only view that reflects features added later by onComplete.
        return Collections.unmodifiableCollection(this.features);
    }

    public boolean isLoadComplete() {
        return loaded || failed;
    }

    /**
     * Each feature goes through the pool so that copies of the same feature resolve to the pooled
     * instance.
     */
    void onComplete(Iterable<Feature> newFeatures) {
        for (Feature feature : newFeatures) {
            features.add(this.featurePool.getFeature(feature));
        }

        loaded = true;
    }

    void onError() {
        failed = true;
    }

    void onNoData() {
        loaded = true;
    }

    void retry() {
        failed = false;
    }
}
