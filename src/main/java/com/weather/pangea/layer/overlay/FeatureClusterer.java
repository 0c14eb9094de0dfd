/*
 * Splits features into clusters of point features and everything else. Only PointFeatures are
 * handed to the ClusterAlgorithm. Clusters of two or more items are reported as clustered, and
 * every other feature, including non-point features and points left alone in a one-item cluster,
 * comes back unclustered in its input order. Without an algorithm every feature comes back
 * unclustered.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.cluster.Cluster;
import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.annotation.Nullable;

class FeatureClusterer {

    static class ClusterResults {

        private final Collection<Cluster<PointFeature>> pointsClustered;
        private final Collection<Feature> featuresNotClustered;

        ClusterResults(Collection<Feature> featuresNotClustered,
                Collection<Cluster<PointFeature>> pointsClustered) {
            // Both collections are wrapped as read-only views, so callers cannot change the
            // results through them.
            this.featuresNotClustered = Collections.unmodifiableCollection(featuresNotClustered);
            this.pointsClustered = Collections.unmodifiableCollection(pointsClustered);
        }

        Collection<Feature> getFeaturesNotClustered() {
            return featuresNotClustered;
        }

        Collection<Cluster<PointFeature>> getPointsClustered() {
            return pointsClustered;
        }

    }

    @Nullable
    private final ClusterAlgorithm clusterAlgorithm;

    FeatureClusterer(@Nullable ClusterAlgorithm clusterAlgorithm) {
        this.clusterAlgorithm = clusterAlgorithm;
    }

    ClusterResults cluster(Collection<Feature> features, int zoom) throws InterruptedException {

        if (clusterAlgorithm == null) {
            // The input is copied so the result does not share the caller's collection.
            return new ClusterResults(new ArrayList<>(features), Collections.<Cluster<PointFeature>> emptyList());
        }

        Collection<PointFeature> pointFeatures = new ArrayList<>();

        for (Feature feature : features) {
            if (feature instanceof PointFeature) {
                pointFeatures.add((PointFeature) feature);
            }
        }

        // Thread.interrupted clears the flag while checking it. Callers that catch the exception
        // must restore the flag themselves, as FeatureFilterPipeline does.
        if (Thread.interrupted()) {
            throw new InterruptedException("Interrupted while creating clusters");
        }

        Collection<Cluster<PointFeature>> clusteredPoints = clusterAlgorithm.cluster(pointFeatures, zoom);

        Collection<Cluster<PointFeature>> pointsClustered = new ArrayList<>();
        // A HashSet keeps the membership test in the final loop fast on average; it relies on
        // Feature's equals and hashCode.
        Collection<Feature> clusteredFeatures = new HashSet<>();

        // only clusters of more than one point count as clustered
        for (Cluster<PointFeature> cluster : clusteredPoints) {

            if (cluster.size() > 1) {
                pointsClustered.add(cluster);
                clusteredFeatures.addAll(cluster.getItems());
            }
        }

        // Example: 10 features with clusters of sizes 3, 2 and 1 give 5 clustered features, so
        // capacity 5 is reserved. The point in the one-item cluster ends up in this unclustered
        // list.
        Collection<Feature> featuresNotClustered = new ArrayList<>(features.size() - clusteredFeatures.size());

        for (Feature feature : features) {
            if (!clusteredFeatures.contains(feature)) {
                featuresNotClustered.add(feature);
            }
        }

        return new ClusterResults(featuresNotClustered, pointsClustered);

    }

}
