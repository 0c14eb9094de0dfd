/*
 * Assembles a DefaultDataFeatureLayer from a PangeaConfig plus options for feature clustering,
 * styling, filtering, sorting and computing. Those options are stored in a FeatureHandlerBuilder,
 * and every option getter and setter here forwards to it. During build, preBuild fills in whatever
 * was not injected: a FeatureDetailsFetcher for the first product, a FeatureHandler from the
 * handler builder, a FeatureTiledLayerProcessor, and a mapping function wrapped with a
 * FeaturePool. postBuild then gives the finished layer to that tile processor, which had to exist
 * before the layer did.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.geom.cluster.ClusterAlgorithm;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.layer.data.managed.TiledLayerProcessor;
import com.weather.pangea.layer.internal.FeatureDetailsFetcher;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.RequestGenerator;
import com.weather.pangea.render.overlay.OverlayRenderer;
import com.weather.pangea.util.Function;
import com.weather.pangea.util.IdentityFunction;

import java.util.Collection;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builder class for {@link DefaultDataFeatureLayer}s.
 */
public class DefaultDataFeatureLayerBuilder
        extends AbstractPangeaDataLayerBuilder<OverlayRenderer, Collection<Feature>, FeatureDataProvider, DefaultDataFeatureLayer, DefaultDataFeatureLayerBuilder>
        implements DataFeatureLayerBuilder {

    /**
     * Builder used to create the FeatureHandler.
     */
    private FeatureHandlerBuilder featureHandlerBuilder;

    /**
     * Fetcher for feature details; null until injected through setFeatureDetailsFetcher or created
     * in preBuild from the first product and the data provider.
     */
    private FeatureDetailsFetcher featureDetailsFetcher;

    /**
     * Handler built from featureHandlerBuilder in preBuild unless one is injected first; once it
     * is set, later changes to the handler builder's options no longer reach it.
     */
    private FeatureHandler featureHandler;

    public DefaultDataFeatureLayerBuilder(PangeaConfig config) {
        // The public constructor makes its own FeatureHandlerBuilder from the config's application
        // context and event bus; the package-private constructor below lets a different handler
        // builder be supplied.
        this(config, new FeatureHandlerBuilder(config.getApplicationContext(), config.getEventBus()));
    }

    DefaultDataFeatureLayerBuilder(PangeaConfig config, FeatureHandlerBuilder featureHandlerBuilder) {
        super(config);
        // A null handler builder fails here at construction rather than at build time, since every
        // option getter and setter dereferences it.
        this.featureHandlerBuilder = Preconditions.checkNotNull(featureHandlerBuilder, "featureHandlerBuilder can not be null");
    }

    private FeatureHandler createFeatureHandler() {
        // Attaches the renderer the base builder holds at this moment, so the renderer should be
        // set before build is called.
        return featureHandlerBuilder.setRenderer(getRenderer()).build();
    }

    private FeatureValidator createFeatureValidator() {
        // The validity window comes from the base builder's valid-backwards and valid-forwards
        // settings as they stand when preBuild runs.
        return new FeatureValidator(getValidBackwards(), getValidForwards());
    }

    private TiledLayerProcessor<Collection<Feature>> createTiledLayerProcessor(FeatureHandler featureHandler, FeatureValidator featureValidator) {
        // Each processor gets its own new FeatureTimeDedupper, so no dedupper instance is shared
        // between layers built here.
        return new FeatureTiledLayerProcessor(featureHandler, featureValidator, new FeatureTimeDedupper());
    }

    @Override
    protected String createId(final String dataProviderId) {
        // Example: a data provider id of p1 gives data_feature_layer_p1_ followed by a random
        // UUID, so two layers over the same provider still get distinct ids.
        return String.format("data_feature_layer_%s_%s", dataProviderId, UUID.randomUUID());
    }

    @Override
    protected DefaultDataFeatureLayer createLayer() {
        return new DefaultDataFeatureLayer(this);
    }

    @Override
    protected RequestGenerator createRequestGenerator() {
        return new FeatureRequestGenerator();
    }

    /**
     * Clustering and feature options live only in featureHandlerBuilder; this and the following
     * option getters read them straight from it, so they reflect every setter call made so far.
     */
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
    FeatureDetailsFetcher getFeatureDetailsFetcher() {
        return featureDetailsFetcher;
    }

    @CheckForNull
    @Override
    public FeatureFilterer getFeatureFilterer() {
        return featureHandlerBuilder.getFeatureFilterer();
    }

    @CheckForNull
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
    protected DefaultDataFeatureLayerBuilder getThis() {
        return this;
    }

    @Override
    public boolean isFilterOffscreenFeatures() {
        return featureHandlerBuilder.isFilterOffscreenFeatures();
    }

    @Override
    protected void postBuild(final DefaultDataFeatureLayer layer) {
        // The tile processor is created in preBuild, before the layer exists, so the layer is
        // attached to it here afterwards; a processor of another type set by the caller is left
        // untouched.
        if (getTileProcessor() instanceof FeatureTiledLayerProcessor) {
            ((FeatureTiledLayerProcessor) getTileProcessor()).setLayer(layer);
        }
        super.postBuild(layer);
    }

    @Override
    protected void preBuild() {
        if (getFeatureDetailsFetcher() == null) {
            // Uses only the first product from getProducts; with no products, iterator().next()
            // throws NoSuchElementException and the build fails.
            featureDetailsFetcher = new FeatureDetailsFetcher(getProducts().iterator().next(), getDataProvider());
        }

        // An injected handler is kept as is, which means cluster, style and filter options given
        // to this builder do not apply to it.
        if (getFeatureHandler() == null) {
            featureHandler = createFeatureHandler();
        }

        // A caller-supplied tile processor is kept unchanged and receives no FeatureValidator or
        // FeatureHandler from this builder.
        if (getTileProcessor() == null) {
            setTileProcessor(createTiledLayerProcessor(featureHandler, createFeatureValidator()));
        }

        final Function<Collection<TileResult<Collection<Feature>>>, Collection<TileResult<Collection<Feature>>>> mappingFunction = getMappingFunction();
        // With no mapping function set, an IdentityFunction stands in, so FeatureMappingFunction
        // always has a function to wrap.
        final Function<Collection<TileResult<Collection<Feature>>>, Collection<TileResult<Collection<Feature>>>> secondFunction =
                mappingFunction == null ? new IdentityFunction<>() : mappingFunction;
        // The mapping function is replaced by a FeatureMappingFunction holding a fresh FeaturePool
        // together with the previous function.
        setMappingFunction(
                new FeatureMappingFunction(
                        new FeaturePool(),
                        secondFunction
                )
        );
        // The base preBuild runs only after the fetcher, handler, processor and mapping function
        // above are in place.
        super.preBuild();
    }

    @Override
    public DefaultDataFeatureLayerBuilder setClusterAlgorithm(@Nullable ClusterAlgorithm clusterAlgorithm) {
        // The builder returned by each handler-builder setter is stored back into the field, so
        // these setters work whether that setter changes the builder in place or returns another
        // one.
        featureHandlerBuilder = featureHandlerBuilder.setClusterAlgorithm(clusterAlgorithm);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setClusterStyler(ClusterStyler clusterStyler) {
        featureHandlerBuilder = featureHandlerBuilder.setClusterStyler(clusterStyler);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setClusteringDistance(int clusteringDistance) {
        featureHandlerBuilder = featureHandlerBuilder.setClusteringDistance(clusteringDistance);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setFeatureComputer(FeatureComputer featureComputer) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureComputer(featureComputer);
        return this;
    }

    DefaultDataFeatureLayerBuilder setFeatureDetailsFetcher(FeatureDetailsFetcher featureDetailsFetcher) {
        // Package-private injection point; a fetcher set here stops preBuild from creating one.
        this.featureDetailsFetcher = featureDetailsFetcher;
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setFeatureFilterer(final FeatureFilterer featureFilterer) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureFilterer(featureFilterer);
        return this;
    }

    DefaultDataFeatureLayerBuilder setFeatureHandler(FeatureHandler featureHandler) {
        this.featureHandler = featureHandler;
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setFeatureSorter(final FeatureSorter featureSorter) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureSorter(featureSorter);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setFeatureStyler(final FeatureStyler featureStyler) {
        featureHandlerBuilder = featureHandlerBuilder.setFeatureStyler(featureStyler);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setFilterOffscreenFeatures(boolean filterOffscreenFeatures) {
        featureHandlerBuilder = featureHandlerBuilder.setFilterOffscreenFeatures(filterOffscreenFeatures);
        return this;
    }

    @Override
    public DefaultDataFeatureLayerBuilder setOpacityThreshold(float minimumFeatureOpacity) {
        featureHandlerBuilder = featureHandlerBuilder.setOpacityThreshold(minimumFeatureOpacity);
        return this;
    }
}
