/*
 * Builds a DefaultSimpleFeatureLayer around a single FeatureHandler. Cluster, style, filter, sort,
 * compute and opacity options are kept in a FeatureHandlerBuilder, and this builder's option
 * getters and setters forward to it. preBuild combines that handler builder with the renderer to
 * make the FeatureHandler, which the layer constructor then reads back through getFeatureHandler.
 * The zoom range defaults to 0 through 21 and each layer gets a random id.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class DefaultSimpleFeatureLayerBuilder
        extends AbstractLayerBuilder<OverlayRenderer, DefaultSimpleFeatureLayer, DefaultSimpleFeatureLayerBuilder>
        implements SimpleFeatureLayerBuilder {

    /**
     * Default zoom range applied in the constructor; a later setMinimumZoom or setMaximumZoom call
     * overrides it.
     */
    private static final int MAX_ZOOM = 21;
    private static final int MIN_ZOOM = 0;

    /**
     * Builder used to create the FeatureHandler.
     */
    private FeatureHandlerBuilder featureHandlerBuilder;

    private FeatureHandler featureHandler;

    public DefaultSimpleFeatureLayerBuilder(PangeaConfig config) {
        super(config);
        // The handler builder draws on the config's application context and event bus; it can be
        // swapped through setFeatureHandlerBuilder.
        featureHandlerBuilder = new FeatureHandlerBuilder(config.getApplicationContext(), config.getEventBus());
        setMinimumZoom(MIN_ZOOM);
        setMaximumZoom(MAX_ZOOM);
    }

    private FeatureHandler createFeatureHandler() {
        // Fails with a message when no renderer has been set, before the handler builder is used.
        final OverlayRenderer renderer = Preconditions.checkNotNull(getRenderer(), "renderer cannot be null");
        return featureHandlerBuilder
                .setRenderer(renderer)
                .build();
    }

    @Override
    protected String createId() {
        // Produces simple_feature_layer_ followed by a random UUID, so each layer built gets a
        // distinct id.
        return "simple_feature_layer_" + UUID.randomUUID();
    }

    @Override
    protected DefaultSimpleFeatureLayer createLayer() {
        return new DefaultSimpleFeatureLayer(this);
    }

    @CheckForNull
    @Override
    public ClusterAlgorithm getClusterAlgorithm() {
        return featureHandlerBuilder.getClusterAlgorithm();
    }

    @CheckForNull
    @Override
    public ClusterStyler getClusterStyler() {
        return featureHandlerBuilder.getClusterStyler();
    }

    @Override
    public int getClusteringDistance() {
        return featureHandlerBuilder.getClusteringDistance();
    }

    @CheckForNull
    @Override
    public FeatureComputer getFeatureComputer() {
        return featureHandlerBuilder.getFeatureComputer();
    }

    @CheckForNull
    @Override
    public FeatureFilterer getFeatureFilterer() {
        return featureHandlerBuilder.getFeatureFilterer();
    }

    /**
     * Null until preBuild or setFeatureHandler supplies one; the layer constructor reads it from
     * here.
     */
    FeatureHandler getFeatureHandler() {
        return featureHandler;
    }

    @CheckForNull
    @Override
    public FeatureSorter getFeatureSorter() {
        return featureHandlerBuilder.getFeatureSorter();
    }

    @CheckForNull
    @Override
    public FeatureStyler getFeatureStyler() {
        return featureHandlerBuilder.getFeatureStyler();
    }

    @Override
    public float getOpacityThreshold() {
        return featureHandlerBuilder.getOpacityThreshold();
    }

    @Override
    public boolean isFilterOffscreenFeatures() {
        return featureHandlerBuilder.isFilterOffscreenFeatures();
    }

    @Override
    protected void preBuild() {
        // Base checks run first, then a handler is created only if none was injected; an injected
        // handler ignores every option set on this builder.
        super.preBuild();
        if (featureHandler == null) {
            featureHandler = createFeatureHandler();
        }
    }

    @Override
    public SimpleFeatureLayerBuilder setClusterAlgorithm(@Nullable ClusterAlgorithm clusterAlgorithm) {
        // Stores whichever builder the setter returns, so chaining keeps working if it hands back
        // a new instance; these setters return the SimpleFeatureLayerBuilder interface rather than
        // this concrete type.
        featureHandlerBuilder = featureHandlerBuilder.setClusterAlgorithm(clusterAlgorithm);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setClusterStyler(ClusterStyler clusterStyler) {
        featureHandlerBuilder = featureHandlerBuilder.setClusterStyler(clusterStyler);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setClusteringDistance(int clusteringDistance) {
        featureHandlerBuilder = featureHandlerBuilder.setClusteringDistance(clusteringDistance);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setFeatureComputer(FeatureComputer featureComputer) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureComputer(featureComputer);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setFeatureFilterer(final FeatureFilterer featureFilterer) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureFilterer(featureFilterer);
        return this;
    }

    SimpleFeatureLayerBuilder setFeatureHandler(final FeatureHandler featureHandler) {
        // An injected handler makes preBuild skip creating one.
        this.featureHandler = featureHandler;
        return this;
    }

    SimpleFeatureLayerBuilder setFeatureHandlerBuilder(final FeatureHandlerBuilder featureHandlerBuilder) {
        // Replacing the handler builder drops every option already set through the forwarding
        // setters, since those options live in the old builder.
        this.featureHandlerBuilder = featureHandlerBuilder;
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setFeatureSorter(final FeatureSorter featureSorter) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureSorter(featureSorter);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setFeatureStyler(final FeatureStyler featureStyler) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureStyler(featureStyler);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setFilterOffscreenFeatures(boolean filterOffscreenFeatures) {
        featureHandlerBuilder = featureHandlerBuilder.setFilterOffscreenFeatures(filterOffscreenFeatures);
        return this;
    }

    @Override
    public SimpleFeatureLayerBuilder setOpacityThreshold(float minimumFeatureOpacity) {
        featureHandlerBuilder = featureHandlerBuilder.setOpacityThreshold(minimumFeatureOpacity);
        return this;
    }
}
