/*
 * Concrete FeatureFilterPipeline that adds no step after clustering: it builds on the filterer,
 * sorter and clusterer given to the base class and passes cluster results and screen bounds
 * through unchanged.
 */
package com.weather.pangea.layer.overlay;

import android.util.Pair;

import com.weather.pangea.geom.ScreenBounds;

import io.reactivex.Observable;

class DefaultFeatureFilterPipeline extends FeatureFilterPipeline {

    DefaultFeatureFilterPipeline(final FeatureFilterer featureFilterer, final FeatureSorter featureSorter, final FeatureClusterer featureClusterer) {
        super(featureFilterer, featureSorter, featureClusterer);
    }

    @Override
    protected Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> createPostClusterObservable(Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> clusterObservable) {
        return clusterObservable;
    }
}
