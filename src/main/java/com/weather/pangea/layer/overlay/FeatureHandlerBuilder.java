/*
 * Gathers the collaborators a FeatureHandler needs and fills in whatever was not set when build()
 * runs. The constructor already creates a FeatureSet from the event bus and converts the 256 dp
 * tile size to pixels, so both exist before any setter runs. build() first insists on a renderer,
 * then creates defaults in a fixed order (computer, clusterer, then pipeline) because the default
 * pipeline is wired with the clusterer. FeatureHandler's constructor then reads everything back
 * through the getters.
 */
package com.weather.pangea.layer.overlay;

import android.content.Context;

import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.geom.cluster.NonHierarchicalDistanceBasedAlgorithm;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.overlay.OverlayRenderer;
import com.weather.pangea.util.measurements.Dp;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * Builder for {@link FeatureHandler}
 */
class FeatureHandlerBuilder {
    /**
     * Tile size in dp; it is converted to pixels once per builder and handed to the default
     * clustering algorithm.
     */
    private static final int DEFAULT_MAP_TILE_SIZE = 256;

    private final Context context;

    /**
     * Stays null unless it is set here or created by createFeatureClusterer; a null value is
     * passed on to FeatureClusterer as is.
     */
    @Nullable
    private ClusterAlgorithm clusterAlgorithm;
    private ClusterStyler clusterStyler;
    private FeatureComputer featureComputer;
    private FeatureClusterer featureClusterer;
    private FeatureFilterer featureFilterer;
    private FeaturePipeline featurePipeline;
    private FeatureSet featureSet;
    private FeatureSorter featureSorter;
    private FeatureStyler featureStyler;
    private OverlayRenderer renderer;
    /**
     * Defaults to 0 and is handed unchanged to FeatureHandler for its touch lookups.
     */
    private float opacityThreshold;
    /**
     * Defaults to 0, which means no default clustering algorithm is created.
     */
    private int clusteringDistance;
    private boolean filterOffscreenFeatures;

    private final int mapTileSize;

    FeatureHandlerBuilder(final Context context, final EventBus eventBus) {
        this.context = Preconditions.checkNotNull(context, "Context can not be null");

        featureSet = new FeatureSet(Preconditions.checkNotNull(eventBus, "EventBus can not be null"));
        // The cast to int drops any fractional pixel part of the converted size.
        mapTileSize = (int) Dp.toPixel(DEFAULT_MAP_TILE_SIZE, context);
    }

    /**
     * Only fills fields that are still null, so anything a caller set survives. The clusterer must
     * exist before createPipeline runs, since the filter pipelines are built with it.
     */
    private void createDefaults() {
        if (featureComputer == null) {
            featureComputer = new DefaultFeatureComputer();
        }

        if (featureClusterer == null) {
            featureClusterer = createFeatureClusterer();
        }

        if (featurePipeline == null) {
            featurePipeline = createPipeline();
        }
    }

    private FeatureClusterer createFeatureClusterer() {
        // A caller-supplied algorithm always wins; otherwise one is made only for a positive
        // distance. For example, a distance of 50 yields NonHierarchicalDistanceBasedAlgorithm(50,
        // mapTileSize), while 0 or a negative value leaves the algorithm null.
        if (clusterAlgorithm == null && clusteringDistance > 0) {
            clusterAlgorithm = new NonHierarchicalDistanceBasedAlgorithm(clusteringDistance, mapTileSize);
        }

        return new FeatureClusterer(clusterAlgorithm);
    }

    /**
     * Runs only when no pipeline was supplied, so with a caller-supplied pipeline the filterer,
     * sorter and both stylers stay null and their getters return null.
     */
    private FeaturePipeline createPipeline() {
        if (featureFilterer == null) {
            featureFilterer = new DefaultFeatureFilterer();
        }

        if (featureSorter == null) {
            featureSorter = new DefaultFeatureSorter();
        }

        if (featureStyler == null) {
            featureStyler = new DefaultFeatureStyler(context);
        }

        if (clusterStyler == null) {
            clusterStyler = new DefaultClusterStyler(context);
        }

        // The flag picks between the on-screen and default filter pipelines; both take the same
        // filterer, sorter and clusterer.
        final FeatureFilterPipeline filterPipeline = filterOffscreenFeatures ?
                new OnScreenFeatureFilterPipeline(featureFilterer, featureSorter, featureClusterer)
                : new DefaultFeatureFilterPipeline(featureFilterer, featureSorter, featureClusterer);

        final FeatureStylePipeline stylePipeline = new FeatureStylePipeline(featureStyler, clusterStyler);

        return new FeaturePipeline(filterPipeline, stylePipeline);
    }

    FeatureHandler build() {
        // Checked before createDefaults, so a build without a renderer fails without creating any
        // defaults.
        Preconditions.checkArgument(renderer != null, "OverlayRenderer is not set");
        createDefaults();
        return new FeatureHandler(this);
    }

    @CheckForNull
    ClusterAlgorithm getClusterAlgorithm() {
        return clusterAlgorithm;
    }

    ClusterStyler getClusterStyler() {
        return clusterStyler;
    }

    int getClusteringDistance() {
        return clusteringDistance;
    }

    FeatureClusterer getFeatureClusterer() {
        return featureClusterer;
    }

    FeatureComputer getFeatureComputer() {
        return featureComputer;
    }

    FeatureFilterer getFeatureFilterer() {
        return featureFilterer;
    }

    FeaturePipeline getFeaturePipeline() {
        return featurePipeline;
    }

    FeatureSet getFeatureSet() {
        return featureSet;
    }

    FeatureSorter getFeatureSorter() {
        return featureSorter;
    }

    FeatureStyler getFeatureStyler() {
        return featureStyler;
    }

    float getOpacityThreshold() {
        return opacityThreshold;
    }

    OverlayRenderer getRenderer() {
        return renderer;
    }

    boolean isFilterOffscreenFeatures() {
        return filterOffscreenFeatures;
    }

    /**
     * Null is allowed and means the algorithm is derived from the clustering distance at build
     * time.
     */
    FeatureHandlerBuilder setClusterAlgorithm(@Nullable final ClusterAlgorithm clusterAlgorithm) {
        this.clusterAlgorithm = clusterAlgorithm;
        return this;
    }

    FeatureHandlerBuilder setClusterStyler(final ClusterStyler clusterStyler) {
        this.clusterStyler = Preconditions.checkNotNull(clusterStyler, "clusterStyler cannot be null");
        return this;
    }

    FeatureHandlerBuilder setClusteringDistance(final int clusteringDistance) {
        this.clusteringDistance = clusteringDistance;
        return this;
    }

    FeatureHandlerBuilder setFeatureClusterer(final FeatureClusterer featureClusterer) {
        this.featureClusterer = Preconditions.checkNotNull(featureClusterer, "featureClusterer cannot be null");
        return this;
    }

    FeatureHandlerBuilder setFeatureComputer(final FeatureComputer featureComputer) {
        this.featureComputer = Preconditions.checkNotNull(featureComputer, "featureComputer cannot be null");
        return this;
    }

    FeatureHandlerBuilder setFeatureFilterer(final FeatureFilterer featureFilterer) {
        this.featureFilterer = Preconditions.checkNotNull(featureFilterer, "featureFilterer cannot be null");
        return this;
    }

    FeatureHandlerBuilder setFeaturePipeline(final FeaturePipeline featurePipeline) {
        // Accepts null without a check; a null pipeline is replaced with a default in build().
        this.featurePipeline = featurePipeline;
        return this;
    }

    FeatureHandlerBuilder setFeatureSet(final FeatureSet featureSet) {
        // Replaces the set that the constructor built from the event bus.
        this.featureSet = featureSet;
        return this;
    }

    FeatureHandlerBuilder setFeatureSorter(final FeatureSorter featureSorter) {
        this.featureSorter = Preconditions.checkNotNull(featureSorter, "featureSorter cannot be null");
        return this;
    }

    FeatureHandlerBuilder setFeatureStyler(final FeatureStyler featureStyler) {
        this.featureStyler = Preconditions.checkNotNull(featureStyler, "featureStyler cannot be null");
        return this;
    }

    FeatureHandlerBuilder setFilterOffscreenFeatures(final boolean filterOffscreenFeatures) {
        this.filterOffscreenFeatures = filterOffscreenFeatures;
        return this;
    }

    FeatureHandlerBuilder setOpacityThreshold(final float opacityThreshold) {
        this.opacityThreshold = opacityThreshold;
        return this;
    }

    FeatureHandlerBuilder setRenderer(final OverlayRenderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        return this;
    }
}
