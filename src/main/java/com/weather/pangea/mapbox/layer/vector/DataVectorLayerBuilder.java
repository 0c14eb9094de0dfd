/*
 * Builds DataVectorLayer instances on top of the shared data layer builder, adding a
 * MapLayerVectorRenderer, a feature finder and a feature details fetcher. validateReadyForBuild
 * creates the renderer from the group filler, template creator, first product, layer bounds and
 * zoom range when none was set. preBuild creates the finder from that renderer and the fetcher
 * from the first product and data provider. postBuild binds the finder to the finished layer. The
 * layer constructor reads the finder and fetcher straight from this builder, so both must be
 * filled in before createLayer runs.
 */
package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractDataLayerBuilder;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.layer.internal.FeatureDetailsFetcher;
import com.weather.pangea.layer.overlay.FeatureRequestGenerator;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.MapboxResourceHandler;
import com.weather.pangea.mapbox.NoOpMapboxResourceHandler;
import com.weather.pangea.mapbox.renderer.vector.MapLayerVectorRenderer;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.RequestGenerator;

import java.util.Collection;
import java.util.UUID;

import javax.annotation.CheckForNull;

public class DataVectorLayerBuilder
    extends
    AbstractDataLayerBuilder<MapLayerVectorRenderer, Collection<Feature>, FeatureDataProvider, DataVectorLayer, DataVectorLayerBuilder>
    implements VectorLayerBuilder<DataVectorLayer, DataVectorLayerBuilder>,
    DataLayerBuilder<Collection<Feature>, FeatureDataProvider, DataVectorLayer, DataVectorLayerBuilder>
{

    private LayerGroupFiller layerGroupFiller;
    private TileUrlTemplateCreator templateCreator;
    /**
     * Defaults to a no-op handler so the renderer never receives a null handler; the setter also
     * rejects null.
     */
    private MapboxResourceHandler mapboxResourceHandler = new NoOpMapboxResourceHandler();
    /**
     * Clickable by default; the flag only reaches a finder that preBuild creates, so a finder
     * injected through setFinder keeps its own flag.
     */
    private boolean clickable = true;

    private VectorLayerFeatureFinder finder;
    private FeatureDetailsFetcher featureDetailsFetcher;

    public DataVectorLayerBuilder(final PangeaConfig pangeaConfig) {
        super(pangeaConfig);
    }

    @Override
    protected String createId(final String requestTimeId) {
        // Appends a random UUID so two layers built for the same request time still get different
        // ids, e.g. data_vector_layer_ followed by the time id, an underscore and the UUID.
        return "data_vector_layer_" + requestTimeId + "_" + UUID.randomUUID();
    }

    @Override
    protected DataVectorLayer createLayer() {
        return new DataVectorLayer(this);
    }

    @Override
    protected RequestGenerator createRequestGenerator() {
        return new FeatureRequestGenerator();
    }

    @CheckForNull
    /* package */ FeatureDetailsFetcher getFeatureDetailsFetcher() {
        return featureDetailsFetcher;
    }

    @CheckForNull
    /* package */ VectorLayerFeatureFinder getFinder() {
        return finder;
    }

    @CheckForNull
    @Override
    public LayerGroupFiller getLayerGroupFiller() {
        return layerGroupFiller;
    }

    @Override
    public MapboxResourceHandler getMapboxResourceHandler() {
        return mapboxResourceHandler;
    }

    @CheckForNull
    public TileUrlTemplateCreator getTileUrlTemplateCreator() {
        return templateCreator;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    protected void postBuild(final DataVectorLayer layer) {
        // Binds the finder before the superclass post-build step; without it the finder's layer
        // stays null and its touch and vector queries throw on layer.isVisible().
        this.finder.setLayer(layer);
        super.postBuild(layer);
    }

    @Override
    protected void preBuild() {
        // Only fills in a finder or fetcher left unset, so ones injected through the package
        // setters are kept.
        if (getFinder() == null) {
            // VectorLayerFeatureFinder rejects a null renderer, so a renderer must already be set
            // when this runs.
            this.finder = new VectorLayerFeatureFinder(this.clickable, getRenderer());
        }

        if (getFeatureDetailsFetcher() == null) {
            // Uses only the first product; an empty product set makes next() throw
            // NoSuchElementException.
            this.featureDetailsFetcher = new FeatureDetailsFetcher(getProducts().iterator().next(), getDataProvider());
        }
        super.preBuild();
    }

    @Override
    public DataVectorLayerBuilder setClickable(final boolean isClickable) {
        this.clickable = isClickable;
        return this;
    }

    /* package */ DataVectorLayerBuilder setFeatureDetailsFetcher(final FeatureDetailsFetcher featureDetailsFetcher) {
        this.featureDetailsFetcher = featureDetailsFetcher;
        return this;
    }

    /* package */ DataVectorLayerBuilder setFinder(final VectorLayerFeatureFinder finder) {
        this.finder = finder;
        return this;
    }

    @Override
    public DataVectorLayerBuilder setLayerGroupFiller(final LayerGroupFiller layerGroupFiller) {
        this.layerGroupFiller = Preconditions.checkNotNull(layerGroupFiller, "layerGroupFiller cannot be null");
        return this;
    }

    @Override
    public DataVectorLayerBuilder setMapboxResourceHandler(final MapboxResourceHandler mapboxResourceHandler) {
        this.mapboxResourceHandler = Preconditions.checkNotNull(mapboxResourceHandler,
            "mapboxResourceHandler cannot be null");
        return this;
    }

    public DataVectorLayerBuilder setTileUrlTemplateCreator(final TileUrlTemplateCreator templateCreator) {
        this.templateCreator = Preconditions.checkNotNull(templateCreator, "templateCreate cannot be null");
        return this;
    }

    @Override
    protected void validateReadyForBuild() {
        // A preset renderer skips every check in this block, including the filler, template and
        // product checks.
        if (getRenderer() == null) {
            Preconditions.checkState(this.layerGroupFiller != null, "layerGroupFiller cannot be null");
            Preconditions.checkState(this.templateCreator != null, "templateCreate cannot be null");
            // Checked before next() below so an empty product set fails with this message rather
            // than NoSuchElementException.
            Preconditions.checkState(!getProducts().isEmpty(), "cannot build layer without products");

            // Only the first product in iteration order drives the renderer, even when several
            // products are set.
            final ProductIdentifier product = getProducts().iterator().next();
            setRenderer(new MapLayerVectorRenderer(this.layerGroupFiller, this.mapboxResourceHandler, this.templateCreator,
                product, getLayerBounds(), getMinimumZoom(), getMaximumZoom()));
        }

        super.validateReadyForBuild();
    }
}
