package com.weather.pangea.layer.overlay;

import android.util.Pair;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.cluster.Cluster;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.Predicate;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clusters and filters features for off screen features and clusters.
 */
class OnScreenFeatureFilterPipeline extends FeatureFilterPipeline {
    private static final String TAG = "OnScrFeatFilterPipe";

    // For all except clustering, we pad screen bounds so we handle the case where we're wiggling the
    // map, or the map is zoomed out sufficiently that we have more than one tile worth of data loaded
    // and labels cutoff at the edges would render correctly.
    static final double SCREEN_BOUNDS_PADDING = 1.10;

    OnScreenFeatureFilterPipeline(FeatureFilterer featureFilterer, FeatureSorter featureSorter,
            FeatureClusterer featureClusterer) {
        super(featureFilterer, featureSorter, featureClusterer);
    }

    /**
     * On interrupt the whole result is an empty list, not a partial one. The interrupt flag is
     * left set.
     */
    private <Type> List<Type> filterWithInterruption(Iterable<Type> items, Predicate<Type> predicate){
        final List<Type> filtered = new ArrayList<>();
        for(Type item: items) {
            if (Thread.currentThread().isInterrupted()) {
                LogUtil.d(TAG, "Got interrupted when filtering offscreen features/clusters");
                return Collections.emptyList();
            }
            if (predicate.test(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    @Override
    protected Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> createPostClusterObservable(Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> clusterObservable) {
        // combineLatest re-runs the filtering whenever either the cluster results or the screen
        // bounds change. Results clustered at a different zoom than the current bounds are
        // dropped.
        return Observable.combineLatest(
            clusterObservable,
            screenBoundsSubject,
            Pair::new)
        .filter(clusteredAndCurrentScreenBounds -> {
            // Toss anything that is stale due to zoom level changing
            return clusteredAndCurrentScreenBounds.first.second.getZoom() ==
                    clusteredAndCurrentScreenBounds.second.getZoom();
        })
        .switchMap(clusteredAndCurrentScreenBounds ->
            // Filter stuff that is off-screen. We do this asynchronously, and cancel when new bounds
            // come in, as the entire result set becomes stale
            Observable.fromCallable(() -> {
                // Disposal by switchMap can interrupt this callable's computation thread, which
                // filterWithInterruption checks between items.
                final FeatureClusterer.ClusterResults clusterResults = clusteredAndCurrentScreenBounds.first.first;
                final ScreenBounds screenBounds = clusteredAndCurrentScreenBounds.second;
                // Both features and clusters are tested against the padded bounds. Features are
                // tested by intersection and clusters by their point.
                final LatLngBounds paddedBounds = screenBounds.getBounds().scale(SCREEN_BOUNDS_PADDING);
                return new Pair<>(
                        new FeatureClusterer.ClusterResults(
                                filterWithInterruption(clusterResults.getFeaturesNotClustered(),
                                        feature -> feature.intersects(paddedBounds)),
                                filterWithInterruption(clusterResults.getPointsClustered(),
                                        cluster -> paddedBounds.contains(cluster.getGeoPoint()))),
                        screenBounds
                );
            })
            .subscribeOn(Schedulers.computation()
        ));
    }
}
