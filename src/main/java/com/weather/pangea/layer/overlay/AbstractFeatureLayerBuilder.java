package com.weather.pangea.layer.overlay;

import android.os.Handler;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.geom.cluster.NonHierarchicalDistanceBasedAlgorithm;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CountingThreadFactory;
import com.weather.pangea.util.measurements.Dp;

import java.util.concurrent.Executors;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Abstract base class for the builders to create FeatureLayer Layer objects.
 */
public abstract class AbstractFeatureLayerBuilder<BuilderT extends AbstractFeatureLayerBuilder<BuilderT>>
        extends AbstractOverlayRenderedLayerBuilder<BuilderT> {

    /**
     * The default tile edge is given in dp. The constructor converts it to pixels for the device
     * density.
     */
    private static final int DEFAULT_MAP_TILE_SIZE = 256;

    @Nullable private FeatureFilterer featureFilterer;
    @Nullable private FeatureSorter featureSorter;
    @Nullable private FeatureStyler featureStyler;
    @Nullable private ClusterStyler clusterStyler;
    @Nullable private ClusterAlgorithm clusterAlgorithm;
    @Nullable private FeatureComputer featureComputer;
    @Nullable private FeatureClusterer featureClusterer;
    private int clusteringDistance;
    private int mapTileSize;
    private boolean filterOffscreenFeatures;
    private FeatureStylePipeline stylePipeline;

    private FeatureSet featureSet;

    protected AbstractFeatureLayerBuilder(final PangeaConfig pangeaConfig) {
        super(pangeaConfig);
        this.featureSet = new FeatureSet(pangeaConfig.getEventBus());
        // This value is stored in pixels, so setMapTileSize expects pixels rather than dp.
        this.mapTileSize = (int) Dp.toPixel(DEFAULT_MAP_TILE_SIZE, pangeaConfig.getApplicationContext());
    }

    /**
     * Specify the {@link FeatureFilterer} for features in this layer.
     * This is optional.
     *
     * @param featureFilterer the feature filterer
     * @return this builder
     */
    public BuilderT setFeatureFilterer(final FeatureFilterer featureFilterer) {
        // The required-object setters reject null. setClusterAlgorithm, by contrast, accepts null
        // to clear the algorithm.
        this.featureFilterer = Preconditions.checkNotNull(featureFilterer,  "featureFilterer cannot be null");
        return getThis();
    }

    /**
     * Specify the {@link FeatureSorter} for features in this layer.
     * This is optional.
     *
     * @param featureSorter the feature sorter
     * @return this builder
     */
    public BuilderT setFeatureSorter(final FeatureSorter featureSorter) {
        this.featureSorter = Preconditions.checkNotNull(featureSorter, "featureSorter cannot be null");
        return getThis();
    }

    /**
     * Specify the {@link FeatureStyler} for features in this layer.
     * This is optional.
     *
     * @param featureStyler the feature styler
     * @return this builder
     */
    public BuilderT setFeatureStyler(final FeatureStyler featureStyler) {
        this.featureStyler = Preconditions.checkNotNull(featureStyler, "featureStyler cannot be null");
        return getThis();
    }

    /**
     * Specify the {@link FeatureComputer} for features in this layer.
     * This is optional.
     *
     * @param featureComputer the feature computer
     * @return this builder
     */
    public BuilderT setFeatureComputer(final FeatureComputer featureComputer) {
        this.featureComputer = Preconditions.checkNotNull(featureComputer, "featureComputer cannot be null");
        return getThis();
    }

    /**
     * Specify the {@link ClusterStyler} for clusters of features in this layer.
     * This is optional.
     *
     * @param clusterStyler the cluster styler
     * @return this builder
     */
    public BuilderT setClusterStyler(final ClusterStyler clusterStyler) {
        this.clusterStyler = Preconditions.checkNotNull(clusterStyler, "clusterStyler cannot be null");
        return getThis();
    }

    /**
     * Specify the distance to use for clustering features in this layer.
     * A positive distance creates the default cluster algorithm if neither
     * {@link #setClusterAlgorithm(ClusterAlgorithm) setClusterAlgorithm} nor
     * {@link #setFeatureClusterer(FeatureClusterer) setFeatureClusterer} is called.
     *
     * @param clusteringDistance the clustering distance
     * @return this builder
     */
    public BuilderT setClusteringDistance(final int clusteringDistance) {
        this.clusteringDistance = clusteringDistance;
        return getThis();
    }

    /**
     * Specify the {@link ClusterAlgorithm} for features in this layer.
     * This is optional.
     *
     * @param clusterAlgorithm the cluster algorithm
     * @return this builder
     */
    public BuilderT setClusterAlgorithm(@Nullable final ClusterAlgorithm clusterAlgorithm) {
        this.clusterAlgorithm = clusterAlgorithm;
        return getThis();
    }

    /**
     * Specify the size of the map tiles in pixels.
     * This is optional.
     *
     * @param mapTileSize the map tile size
     * @return this builder
     */
    public BuilderT setMapTileSize(final int mapTileSize) {
        this.mapTileSize = mapTileSize;
        return getThis();
    }

    /**
     *
     * @param filterOffscreenFeatures if features should be filtered to those visible on-screen
     * @return this builder
     */
    public BuilderT setFilterOffscreenFeatures(final boolean filterOffscreenFeatures) {
        this.filterOffscreenFeatures = filterOffscreenFeatures;
        return getThis();
    }

    @CheckForNull
    FeatureComputer getFeatureComputer() {
        return featureComputer;
    }

    FeatureSet getFeatureSet() {
        return featureSet;
    }

    /**
     * Replaces the feature set the constructor created from the config's event bus.
     */
    BuilderT setFeatureSet(FeatureSet featureSet) {
        this.featureSet = featureSet;
        return getThis();
    }

    @CheckForNull
    FeatureStylePipeline getStylePipeline() {
        return stylePipeline;
    }

    boolean isFilterOffscreenFeatures() {
        return filterOffscreenFeatures;
    }

    BuilderT setStylePipeline(FeatureStylePipeline stylePipeline) {
        this.stylePipeline = stylePipeline;
        return getThis();
    }

    FeatureFilterer getFeatureFilterer() {
        return featureFilterer;
    }

    FeatureSorter getFeatureSorter() {
        return featureSorter;
    }

    FeatureStyler getFeatureStyler() {
        return featureStyler;
    }

    ClusterStyler getClusterStyler() {
        return clusterStyler;
    }

    ClusterAlgorithm getClusterAlgorithm() {
        return clusterAlgorithm;
    }

    int getClusteringDistance() {
        return clusteringDistance;
    }

    int getMapTileSize() {
        return mapTileSize;
    }

    @CheckForNull
    FeatureClusterer getFeatureClusterer() {
        return this.featureClusterer;
    }

    BuilderT setFeatureClusterer(final FeatureClusterer featureClusterer) {
        this.featureClusterer = featureClusterer;
        return getThis();
    }

    /**
     * Fills in unset collaborators before the layer is built. An explicitly set feature clusterer
     * wins. Otherwise a given cluster algorithm is used. The default distance algorithm is created
     * only when neither is set and the clustering distance is positive, so a distance of 0 or less
     * leaves clustering off.
     */
    protected void createDefaultValues() {
        if (featureComputer == null) {
            featureComputer = new DefaultFeatureComputer();
        }

        // The filterer, sorter and stylers are used only when no pipeline was set. With an
        // explicit pipeline, those setters have no effect.
        if (stylePipeline == null) {
            stylePipeline = createPipeline();
        }

        //Clusterer defaults
        if (featureClusterer == null) {
            if (clusterAlgorithm == null && clusteringDistance > 0) {
                // The map tile size passed here is in pixels.
                clusterAlgorithm = new NonHierarchicalDistanceBasedAlgorithm(clusteringDistance, mapTileSize);
            }
            if (clusterAlgorithm != null) {
                // Each clusterer gets its own single-thread executor. new Handler() binds to the
                // calling thread's Looper, so this must run on a thread that has one.
                featureClusterer = new FeatureClusterer(clusterAlgorithm,
                        Executors.newSingleThreadExecutor(new CountingThreadFactory("PangeaFeatureClustering")),
                        new Handler());
            }
        }
    }

    protected void postBuildConfig(final FeatureLayer layer) {
        if (featureClusterer != null) {
            // The clusterer exists before the layer, so the layer can only be attached as its
            // listener after construction.
            featureClusterer.setListener(layer);
        }
    }

    /**
     * Creates and returns the layer pipeline, using the default {@link FeatureFilterer},
     * {@link FeatureSorter}, {@link FeatureStyler}, and {@link ClusterStyler} for any that were not specified
     *
     * @return the pipeline
     */
    private FeatureStylePipeline createPipeline() {
        // Defaults are written back into the builder fields, so the getters return them after the
        // build.
        if (featureFilterer == null) {
            featureFilterer = new DefaultFeatureFilterer();
        }

        if (featureSorter == null) {
            featureSorter = new DefaultFeatureSorter();
        }

        if (featureStyler == null) {
            featureStyler = new DefaultFeatureStyler();
        }

        if (clusterStyler == null) {
            clusterStyler = new DefaultClusterStyler(getPangeaConfig().getApplicationContext());
        }

        return new FeatureStylePipeline(featureFilterer, featureSorter, featureStyler, clusterStyler);
    }
}
