package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.cluster.ClusterAlgorithm;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Provides a way to set parameters for a {@link FeatureLayer}
 */
public interface FeatureLayerBuilder<LayerT extends FeatureLayer, BuilderT extends FeatureLayerBuilder<LayerT, BuilderT>> extends OverlayDisplayingLayerBuilder<LayerT, BuilderT> {
    /**
     * Gets the assigned feature clustering algorithm or null
     * @return the assigned feature clustering algorithm or null
     */
    @CheckForNull
    ClusterAlgorithm getClusterAlgorithm();

    /**
     * Gets the assigned cluster styler or null
     * @return the assigned cluster styler or null
     */
    @CheckForNull
    ClusterStyler getClusterStyler();

    /**
     * Gets the assigned feature clustering distance
     * @return the assigned feature clustering distance
     */
    int getClusteringDistance();

    /**
     * Gets the assigned feature computer or null
     * @return the assigned feature computer or null
     */
    @CheckForNull
    FeatureComputer getFeatureComputer();

    /**
     * Gets the assigned feature filterer or null
     * @return the assigned feature filterer or null
     */
    @CheckForNull
    FeatureFilterer getFeatureFilterer();

    /**
     * Gets the assigned feature sorter or null
     * @return the assigned feature sorter or null
     */
    @CheckForNull
    FeatureSorter getFeatureSorter();

    /**
     * Gets the assigned feature styler or null
     * @return the assigned feature styler or null
     */
    @CheckForNull
    FeatureStyler getFeatureStyler();

    /**
     * Gets whether the layer is set to filter offscreen features
     * @return true if the layer is set to filter offscreen features; otherwise, false
     */
    boolean isFilterOffscreenFeatures();

    /**
     * Set an user defined implementation of ClusterAlgorithm to be used for clustering Feature overlays
     * @param clusterAlgorithm the ClusterAlgorithm implementation to be used to cluster Feature overlays
     * @return this builder
     */
    BuilderT setClusterAlgorithm(@Nullable ClusterAlgorithm clusterAlgorithm);

    /**
     * Sets an user defined implementation of ClusterStyler to be invoked before rendering Cluster overlays
     * @param clusterStyler the ClusterStyler implementation to be used to style Cluster overlays
     * @return this builder
     */
    BuilderT setClusterStyler(ClusterStyler clusterStyler);

    /**
     * Sets the distance in pixels within which grouping of Feature overlays is to be performed
     * @param clusteringDistance the distance in pixels within which grouping of Feature overlays is to be performed
     * @return this builder
     */
    BuilderT setClusteringDistance(int clusteringDistance);

    /**
     * Set an implementation of {@link FeatureComputer} to be used for calculating a compute value for each {@link Feature}.
     * @param featureComputer the {@link FeatureComputer} implementation to be used for calculating a compute value
     * @return this builder
     */
    BuilderT setFeatureComputer(FeatureComputer featureComputer);

    /**
     * Set an implementation of {@link FeatureFilterer} to be used for filtering the layer's Features.
     * @param featureFilterer the FeatureFilterer implementation to be used for filtering Features
     * @return this builder
     */
    BuilderT setFeatureFilterer(FeatureFilterer featureFilterer);

    /**
     * Set an implementation of {@link FeatureSorter} to be used for sorting the layer's Features prior to rendering
     * @param featureSorter the FeatureSorter implementation to be used for sorting Features
     * @return this builder
     */
    BuilderT setFeatureSorter(FeatureSorter featureSorter);

    /**
     * Set an implementation of {@link FeatureStyler} to be used for styling the layer's Features prior to rendering
     * @param featureStyler the FeatureStyler implementation to be used for styling Features
     * @return this builder
     */
    BuilderT setFeatureStyler(FeatureStyler featureStyler);

    /**
     * Sets whether the layer is set to filter offscreen features
     * @param filterOffscreenFeatures true if the layer is set to filter offscreen features; otherwise, false
     * @return this builder
     */
    BuilderT setFilterOffscreenFeatures(boolean filterOffscreenFeatures);
}
