/*
 * Collects settings for a StreamingFeatureLayer and turns them into a FeatureHandler plus a
 * required feature source. The clustering, computing, filtering, sorting, styling, offscreen and
 * opacity settings are not stored here. They are forwarded to a FeatureHandlerBuilder, and the
 * getters read them back from it. During preBuild the FeatureHandler is created from that builder
 * and the renderer, unless one was injected through setFeatureHandler, and validateReadyForBuild
 * rejects a build without a feature source. The layer is created from this builder and can fetch
 * the handler through getFeatureHandler.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.render.overlay.OverlayRenderer;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class DefaultStreamingFeatureLayerBuilder
        extends
        AbstractLayerBuilder<OverlayRenderer, StreamingFeatureLayer, DefaultStreamingFeatureLayerBuilder>
        implements StreamingFeatureLayerBuilder {

    /**
     * Stays null until preBuild or an explicit setFeatureHandler call. Once set, preBuild keeps it
     * and builds no other handler, so the settings held in featureHandlerBuilder then have no
     * effect.
     */
    private FeatureHandler featureHandler;
    /**
     * Holds the handler settings. Each setter reassigns this field with the value returned by the
     * builder's setter, so the stored builder is always the latest one.
     */
    private FeatureHandlerBuilder featureHandlerBuilder;
    @Nullable
    private Observable<? extends Collection<? extends Feature>> featureSource;

    public DefaultStreamingFeatureLayerBuilder(PangeaConfig config) {
        super(config);
        // The handler builder is seeded with the config's application context and event bus. A
        // replacement passed to setFeatureHandlerBuilder has to bring its own.
        this.featureHandlerBuilder = new FeatureHandlerBuilder(
           config.getApplicationContext(), config.getEventBus());
    }

    private FeatureHandler createFeatureHandler() {
        // The renderer must already be set on this builder by the time preBuild runs. A null
        // renderer is rejected here with this message rather than inside the handler builder.
        OverlayRenderer renderer = Preconditions.checkNotNull(getRenderer(),
                "renderer cannot be null");

        // Every setting made so far on featureHandlerBuilder, such as a cluster algorithm or
        // styler, goes into the handler together with the renderer.
        return featureHandlerBuilder.setRenderer(renderer).build();
    }

    @Override
    protected String createId() {
        return "streaming_feature_layer_" + UUID.randomUUID();
    }

    @Override
    protected StreamingFeatureLayer createLayer() {
        return new StreamingFeatureLayer(getThis());
    }

    @Override
    @CheckForNull
    public ClusterAlgorithm getClusterAlgorithm() {
        return featureHandlerBuilder.getClusterAlgorithm();
    }

    @Override
    @CheckForNull
    public ClusterStyler getClusterStyler() {
        return featureHandlerBuilder.getClusterStyler();
    }

    @Override
    public int getClusteringDistance() {
        return featureHandlerBuilder.getClusteringDistance();
    }

    @Override
    @CheckForNull
    public FeatureComputer getFeatureComputer() {
        return featureHandlerBuilder.getFeatureComputer();
    }

    @Override
    @CheckForNull
    public FeatureFilterer getFeatureFilterer() {
        return featureHandlerBuilder.getFeatureFilterer();
    }

    /**
     * Package-private hand-off for the layer. It returns null before preBuild unless a handler was
     * injected.
     */
    FeatureHandler getFeatureHandler() {
        return featureHandler;
    }

    @Override
    @CheckForNull
    public FeatureSorter getFeatureSorter() {
        return featureHandlerBuilder.getFeatureSorter();
    }

    @Override
    @CheckForNull
    public Observable<? extends Collection<? extends Feature>> getFeatureSource() {
        return featureSource;
    }

    @Override
    @CheckForNull
    public FeatureStyler getFeatureStyler() {
        return featureHandlerBuilder.getFeatureStyler();
    }

    @Override
    public float getOpacityThreshold() {
        return featureHandlerBuilder.getOpacityThreshold();
    }

    @Override
    protected DefaultStreamingFeatureLayerBuilder getThis() {
        return this;
    }

    @Override
    public boolean isFilterOffscreenFeatures() {
        return featureHandlerBuilder.isFilterOffscreenFeatures();
    }

    @Override
    protected void preBuild() {
        super.preBuild();

        // The null check lets a handler given through setFeatureHandler take precedence over
        // building a new one.
        if (featureHandler == null) {
            featureHandler = createFeatureHandler();
        }
    }

    @Override
    public StreamingFeatureLayerBuilder setClusterAlgorithm(
            @Nullable ClusterAlgorithm clusterAlgorithm) {
        // Unlike the other setters, this one is annotated to accept null.
        this.featureHandlerBuilder = this.featureHandlerBuilder
                .setClusterAlgorithm(clusterAlgorithm);
        return this;
    }

    @Override
    public StreamingFeatureLayerBuilder setClusterStyler(ClusterStyler clusterStyler) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setClusterStyler(clusterStyler);
        return getThis();
    }

    @Override
    public StreamingFeatureLayerBuilder setClusteringDistance(int clusteringDistance) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setClusteringDistance(clusteringDistance);
        return getThis();
    }

    @Override
    public StreamingFeatureLayerBuilder setFeatureComputer(FeatureComputer featureComputer) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setFeatureComputer(featureComputer);
        return getThis();
    }

    @Override
    public StreamingFeatureLayerBuilder setFeatureFilterer(FeatureFilterer featureFilterer) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setFeatureFilterer(featureFilterer);
        return getThis();
    }

    /**
     * Package-private route that bypasses the handler builder entirely; see preBuild.
     */
    StreamingFeatureLayerBuilder setFeatureHandler(FeatureHandler featureHandler) {
        this.featureHandler = featureHandler;
        return this;
    }

    StreamingFeatureLayerBuilder setFeatureHandlerBuilder(
            FeatureHandlerBuilder featureHandlerBuilder) {
        // Replacing the handler builder drops every handler setting made on the previous one. Call
        // it before the other setters if they should take effect.
        this.featureHandlerBuilder = featureHandlerBuilder;
        return this;
    }

    @Override
    public StreamingFeatureLayerBuilder setFeatureSorter(FeatureSorter featureSorter) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setFeatureSorter(featureSorter);
        return getThis();
    }

    @Override
    public DefaultStreamingFeatureLayerBuilder setFeatureSource(
            Observable<? extends Collection<? extends Feature>> overlaySource) {
        // The source is null-checked when set, so getFeatureSource returns null only while no
        // source has been given.
        this.featureSource = Preconditions.checkNotNull(overlaySource, "overlaySource cannot be null");
        return getThis();
    }

    @Override
    public StreamingFeatureLayerBuilder setFeatureStyler(FeatureStyler featureStyler) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setFeatureStyler(featureStyler);
        return getThis();
    }

    @Override
    public StreamingFeatureLayerBuilder setFilterOffscreenFeatures(boolean filterOffscreenFeatures) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setFilterOffscreenFeatures(filterOffscreenFeatures);
        return this;
    }

    @Override
    public StreamingFeatureLayerBuilder setOpacityThreshold(float opacityThreshold) {
        this.featureHandlerBuilder = this.featureHandlerBuilder.setOpacityThreshold(opacityThreshold);
        return this;
    }

    @Override
    protected void validateReadyForBuild() {
        super.validateReadyForBuild();

        // Runs after the superclass checks. A builder with no source is rejected even when every
        // other setting is valid.
        Preconditions.checkState(featureSource != null, "cannot build layer without setting a feature source");
    }

}
