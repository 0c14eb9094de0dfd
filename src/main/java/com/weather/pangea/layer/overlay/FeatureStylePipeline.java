/*
 * Turns each clustering result from an observable into one list of overlays and passes it to a
 * consumer. Unclustered features are styled once and keep their overlay on the feature itself
 * until clearStyle removes it. Cluster overlays are cached in a map keyed by cluster that is
 * rebuilt from every result, so it only holds clusters of the latest one. Attaching again or
 * calling destroy disposes the previous subscription, so at most one is live.
 */
package com.weather.pangea.layer.overlay;

import android.util.Pair;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.cluster.Cluster;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeature;
import com.weather.pangea.model.overlay.Overlay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies a {@link FeatureStyler} asynchronously to the features in the projected domain.
 */
class FeatureStylePipeline {
    private final FeatureStyler featureStyler;
    private final ClusterStyler clusterStyler;
    // We keep the clustered overlays so we can reuse them for performance reasons.
    private final Map<Cluster<PointFeature>, Overlay> clusterOverlayMap = new HashMap<>();

    /**
     * Starts disposed so the first attachForStyling can dispose it without a null check.
     */
    private Disposable styleDisposable = Disposables.disposed();

    FeatureStylePipeline(FeatureStyler featureStyler, ClusterStyler clusterStyler) {
        this.featureStyler = Preconditions.checkNotNull(featureStyler, "featureStyler cannot be null");
        this.clusterStyler = Preconditions.checkNotNull(clusterStyler, "clusterStyler cannot be null");
    }

    private Collection<Overlay> getOverlays(Collection<Feature> features, ScreenBounds screenBounds) {
        final Collection<Overlay> overlays = new ArrayList<>(features.size());
        // Regular features set the overlay on the feature directly for performance reasons, clusters keep an internal mapping
        for (final Feature feature : features) {
            overlays.add(style(feature, screenBounds));
        }
        return overlays;
    }

    private Collection<Overlay> getOverlaysForClusters(Collection<Cluster<PointFeature>> clusters, ScreenBounds screenBounds) {
        final Collection<Overlay> overlays = new ArrayList<>(clusters.size());
        for (final Cluster<PointFeature> cluster : clusters) {
            overlays.add(style(cluster, screenBounds));
        }

        // Recompute the set of cluster overlays, removing any old overlays
        clusterOverlayMap.clear();
        // Clearing before refilling means a cluster missing from this result loses its cached
        // overlay and is styled anew if it reappears; the cast holds because style always sets the
        // cluster as the overlay's data.
        for (Overlay overlay : overlays) {
            clusterOverlayMap.put((Cluster<PointFeature>) overlay.getData(), overlay);
        }

        return overlays;
    }

    private Overlay style(Cluster<PointFeature> cluster, ScreenBounds screenBounds) {
        // Reuse depends on an equal cluster, by Cluster's equals and hashCode, having been in the
        // previous result.
        Overlay result = clusterOverlayMap.get(cluster);
        if (result == null) {
            // Style the cluster, as we haven't seen it before
            result = clusterStyler.style(cluster, screenBounds);
        }
        // Set on cached overlays too, so both the data and the map key become this result's
        // cluster instance.
        result.setData(cluster);
        return result;
    }

    private Overlay style(Feature feature, ScreenBounds screenBounds) {
        Overlay overlay = feature.getOverlay();
        // Null until first styled or after clearStyle, so the styler runs once per feature, not
        // once per emission.
        if (overlay == null) {
            overlay = featureStyler.style(feature, screenBounds);
            feature.setOverlay(overlay);
            overlay.setData(feature);
        }
        return overlay;
    }

    void attachForStyling(
            Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> clusteredAndFilteredFeatureObservable,
            Consumer<List<Overlay>> onNextStyledCollectionConsumer) {
        styleDisposable.dispose();

        // Overlays for unclustered features come first in the list, then cluster overlays; the
        // mapping runs on the thread the source emits on.
        styleDisposable = clusteredAndFilteredFeatureObservable
                .map(featuresWithScreenBounds -> {
                    final Collection<Feature> features = featuresWithScreenBounds.first.getFeaturesNotClustered();
                    final Collection<Cluster<PointFeature>> clusters = featuresWithScreenBounds.first.getPointsClustered();
                    final List<Overlay> styledFeatures = new ArrayList<>(features.size() + clusters.size());
                    styledFeatures.addAll(getOverlays(features, featuresWithScreenBounds.second));
                    styledFeatures.addAll(getOverlaysForClusters(clusters, featuresWithScreenBounds.second));
                    return styledFeatures;
                })
                .subscribe(onNextStyledCollectionConsumer);
    }

    void clearStyle(Iterable<Feature> features) {
        // Dropping both caches makes the next emission call both stylers again for these features
        // and for every cluster.
        clusterOverlayMap.clear();
        for (Feature feature : features) {
            feature.clearOverlay();
        }
    }

    void destroy() {
        styleDisposable.dispose();
    }
}
