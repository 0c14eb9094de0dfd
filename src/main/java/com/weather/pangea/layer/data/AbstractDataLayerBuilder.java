package com.weather.pangea.layer.data;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.animation.TimeProvider;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.EarlierTimeRequestGenerator;
import com.weather.pangea.layer.FallbackRequestGenerator;
import com.weather.pangea.layer.IdentityRequestTimesFilterer;
import com.weather.pangea.layer.LaterTimeRequestGenerator;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.RequestTimesFilterer;
import com.weather.pangea.layer.internal.AdjustableTimer;
import com.weather.pangea.layer.internal.ProductInfoFailureConsumer;
import com.weather.pangea.layer.internal.ProductInfoRefresher;
import com.weather.pangea.layer.internal.ProductSettings;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.layer.internal.SlidableRange;
import com.weather.pangea.model.product.NearestTimeRequestGenerator;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.RequestGenerator;
import com.weather.pangea.render.Renderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base builder for layers backed by a {@link DataProvider}.
 *
 */
public abstract class AbstractDataLayerBuilder<RendererT extends Renderer, DataT, DataProviderT extends DataProvider<DataT>, LayerT extends Layer, BuilderT extends AbstractDataLayerBuilder<RendererT, DataT, DataProviderT, LayerT, BuilderT>>
        extends AbstractLayerBuilder<RendererT, LayerT, BuilderT> {
    /**
     * Null means "use dataLevelOfDetailOffset". The getter falls back to it, so a null value never
     * reaches callers.
     */
    @Nullable
    private Integer animatingDataLevelOfDetailOffset;
    private int dataLevelOfDetailOffset;
    private DataProviderT dataProvider;
    private boolean animating;
    @Nullable
    private LayerProductSupport layerProductSupport;
    @Nullable
    private Long refreshRate;
    @Nullable
    private Long validForwards;
    @Nullable
    private Long validBackwards;
    private LatLngBounds layerBounds;
    private boolean offline;
    private boolean overScan;
    private RequestTimesFilterer requestTimesFilterer;
    private boolean tiled;
    private boolean pickClosestTime;
    private Collection<ProductIdentifier> products;
    @Nullable
    private ProductInfoRefresher productInfoRefresher;
    private boolean placeholdersEnabled;
    @Nullable
    private LayerTimeManager timeManager;
    @Nullable
    private SlidableRange slidableRange;

    /**
     * @param pangeaConfig current pangea config
     */
    protected AbstractDataLayerBuilder(final PangeaConfig pangeaConfig) {
        super(pangeaConfig);

        // Defaults: animating, whole-world bounds, tiled, overscan on, no filtering, and no
        // validity window.
        animating = true;
        animatingDataLevelOfDetailOffset = null;
        layerBounds = LatLngBounds.WORLD;
        pickClosestTime = false;
        tiled = true;
        // Empty until setProduct or setProducts is called; validateReadyForBuild rejects an empty
        // list at build time.
        products = Collections.emptyList();
        requestTimesFilterer = IdentityRequestTimesFilterer.getInstance();
        overScan = true;
        placeholdersEnabled = false;
        validBackwards = null;
        validForwards = null;
    }

    /**
     * Every product shares one request generator. Only the first product in iteration order gets
     * the configured filterer, so product order decides which one is filtered. For example, with
     * products A and B, A uses requestTimesFilterer and B uses the identity filterer.
     */
    private void createLayerProductSupport() {
        final RequestGenerator requestGenerator = createRequestGenerator();
        final List<ProductTypeGroup> productTypeGroups = new ArrayList<>(products.size());
        for (final ProductIdentifier product : products) {
            // only filter the first product
            productTypeGroups.add(createProductTypeGroup(product, requestGenerator,
                    productTypeGroups.isEmpty() ? requestTimesFilterer : IdentityRequestTimesFilterer
                            .getInstance()));
        }

        // Reached only from preBuild, after validation, so products is non-empty here.
        layerProductSupport = new LayerProductSupport(productTypeGroups, pangeaConfig.getEventBus());
    }

    private ProductTypeGroup createProductTypeGroup(final ProductIdentifier product, final RequestGenerator requestGenerator,
            final RequestTimesFilterer requestTimesFilterer) {
        final ProductSettings productSettings = new ProductSettings(product, requestTimesFilterer, validBackwards,
                validForwards);
        return new ProductTypeGroup(productSettings, requestGenerator);
    }

    /**
     * Relies on productInfoRefresher being non-null. preBuild always creates one if none was set,
     * so this must run only after preBuild.
     */
    private void setupProductInfoFailures(final Layer layer) {
        final ProductInfoFailureConsumer productInfoFailureConsumer = new ProductInfoFailureConsumer(layer,
                pangeaConfig.getEventBus());

        productInfoRefresher.getErrorStream().subscribe(productInfoFailureConsumer);
    }

    /**
     * Called from AbstractLayerBuilder.preBuild, which runs at the end of this class's preBuild,
     * after layerProductSupport exists. Calling it earlier fails this check.
     */
    @Override
    protected String createId() {
        Preconditions.checkNotNull(layerProductSupport, "layerProductSupport cannot be null");
        return createId(layerProductSupport.getPrimaryProductName());
    }

    @SuppressWarnings({ "WeakerAccess", "unused" })
    protected abstract String createId(String firstProduct);

    /**
     * Creates a request generator for a layer's products.
     * <p/>
     * Will use a {@link NearestTimeRequestGenerator} if the {@code pickClosestTime} flag is set to true. If this flag is not set a {@link
     * FallbackRequestGenerator} is created with chain containing a {@link EarlierTimeRequestGenerator} and {@link LaterTimeRequestGenerator}.
     *
     * @return request generator to use
     */
    protected RequestGenerator createRequestGenerator() {
        // The fallback chain tries the earlier-time generator first and the later-time generator
        // only after it.
        return pickClosestTime ? new NearestTimeRequestGenerator()
                : new FallbackRequestGenerator(Arrays.asList(new EarlierTimeRequestGenerator(), new LaterTimeRequestGenerator()));
    }

    /**
     * When no animating offset was set this matches the plain offset. For example, with an offset
     * of 2 and no animating offset, it returns 2.
     */
    public int getAnimatingDataLevelOfDetailOffset() {
        return (animatingDataLevelOfDetailOffset == null) ? getDataLevelOfDetailOffset() : animatingDataLevelOfDetailOffset;
    }

    public int getDataLevelOfDetailOffset() {
        return dataLevelOfDetailOffset;
    }

    @CheckForNull
    public DataProviderT getDataProvider() {
        return dataProvider;
    }

    public LatLngBounds getLayerBounds() {
        return layerBounds;
    }

    @CheckForNull
    public LayerProductSupport getLayerProductSupport() {
        return layerProductSupport;
    }

    /**
     * Returns the first product. If there are no products set it returns {@code null}.
     *
     * @return the first product or {@code null} if no products are set
     */
    @CheckForNull
    public ProductIdentifier getProduct() {
        // Returns the first element in the collection's iteration order, or null when the
        // collection is empty.
        for (final ProductIdentifier product : getProducts()) {
            return product;
        }
        return null;
    }

    @CheckForNull
    public ProductInfoRefresher getProductInfoRefresher() {
        return productInfoRefresher;
    }

    public Collection<ProductIdentifier> getProducts() {
        return products;
    }

    @CheckForNull
    public Long getRefreshRate() {
        return refreshRate;
    }

    public RequestTimesFilterer getRequestTimesFilterer() {
        return requestTimesFilterer;
    }

    @CheckForNull
    public LayerTimeManager getTimeManager() {
        return timeManager;
    }

    @CheckForNull
    public Long getValidBackwards() {
        return validBackwards;
    }

    @CheckForNull
    public Long getValidForwards() {
        return validForwards;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isOverScan() {
        return overScan;
    }

    public boolean isPickClosestTime() {
        return pickClosestTime;
    }

    public boolean isPlaceholdersEnabled() {
        return placeholdersEnabled;
    }

    public boolean isTiled() {
        return tiled;
    }

    /**
     * layerProductSupport is always non-null here because preBuild creates it when none was
     * supplied.
     */
    @Override
    protected void postBuild(final LayerT layer) {
        super.postBuild(layer);
        setupProductInfoFailures(layer);
        layerProductSupport.setLayer(layer);
        // slidableRange is only created alongside a builder-made time manager. It stays null when
        // setTimeManager supplied one.
        if (slidableRange != null) {
            slidableRange.setLayer(layer);
        }
    }

    @Override
    protected void preBuild() {
        // dataProvider is non-null here because build() runs validateReadyForBuild first. A
        // supplied refresher is used as is, and products and refreshRate are not applied to it.
        if (productInfoRefresher == null) {
            productInfoRefresher = new ProductInfoRefresher(new AdjustableTimer(refreshRate),
                    dataProvider.refreshProductInfo(products));
        }
        // Must come before the time manager, which is built around layerProductSupport.
        if (layerProductSupport == null) {
            createLayerProductSupport();
        }
        if (timeManager == null) {
            final EventBus eventBus = pangeaConfig.getEventBus();
            // Created even for a non-animating manager, which does not use it. postBuild still
            // hands it the layer.
            slidableRange = new SlidableRange(eventBus);
            timeManager = animating ? new AnimatingTimeManager(layerProductSupport, slidableRange, eventBus)
                    : new NonAnimatingTimeManager(layerProductSupport, new TimeProvider());
        }
        // Must stay last: the id is generated here, and createId needs layerProductSupport.
        super.preBuild();
    }

    /**
     * @param animating animating done on the layer
     * @return current builder instance
     */
    public BuilderT setAnimating(final boolean animating) {
        this.animating = animating;
        return getThis();
    }

    /**
     * @param animatingDataLevelOfDetailOffset data level of detail delta to be used when in animation
     * @return current builder instance
     */
    public BuilderT setAnimatingDataLevelOfDetailOffset(final int animatingDataLevelOfDetailOffset) {
        this.animatingDataLevelOfDetailOffset = animatingDataLevelOfDetailOffset;
        return getThis();
    }

    /**
     * @param dataLevelOfDetailOffset data level of detail delta for this layer
     * @return current builder instance
     */
    public BuilderT setDataLevelOfDetailOffset(final int dataLevelOfDetailOffset) {
        this.dataLevelOfDetailOffset = dataLevelOfDetailOffset;
        return getThis();
    }

    /**
     * @param dataProvider tiled data provider to be used for this layer
     * @return current builder instance
     */
    public BuilderT setDataProvider(final DataProviderT dataProvider) {
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null");
        return getThis();
    }

    /**
     * Set the latitude and longitude bounds for this layer.
     *
     * @param layerBounds the lat lng bounds of this layer
     * @return current builder instance
     */
    public BuilderT setLayerBounds(final LatLngBounds layerBounds) {
        this.layerBounds = layerBounds;
        return getThis();
    }

    public BuilderT setLayerProductSupport(final LayerProductSupport layerProductSupport) {
        this.layerProductSupport = layerProductSupport;
        return getThis();
    }

    /**
     * @param offline whether this layer should request data without accessing the network
     * @return current builder instance
     */
    public BuilderT setOffline(final boolean offline) {
        this.offline = offline;
        return getThis();
    }

    /**
     * overScan defaults to true, but allow overriding
     *
     * @param overScan whether the layer should display tiles beyond the edge of the map
     * @return current builder instance
     */
    public BuilderT setOverScan(final boolean overScan) {
        this.overScan = overScan;
        return getThis();
    }

    /**
     * @param pickClosestTime set to true, will request data for the layers closest time otherwise the closest time not after the current time
     * @return current builder instance
     */
    public BuilderT setPickClosestTime(final boolean pickClosestTime) {
        this.pickClosestTime = pickClosestTime;
        return getThis();
    }

    public BuilderT setPlaceholdersEnabled(boolean placeholdersEnabled) {
        this.placeholdersEnabled = placeholdersEnabled;
        return getThis();
    }

    /**
     * @param product product to be retrieved
     * @return current builder instance
     */
    public BuilderT setProduct(final ProductIdentifier product) {
        Preconditions.checkNotNull(product, "product cannot be null");
        // Replaces any products set before with this single one.
        this.products = Collections.singletonList(product);
        return getThis();
    }

    public BuilderT setProductInfoRefresher(final ProductInfoRefresher productInfoRefresher) {
        this.productInfoRefresher = productInfoRefresher;
        return getThis();
    }

    protected BuilderT setProducts(final Collection<ProductIdentifier> products) {
        // The collection is copied, so later changes to the caller's collection do not affect the
        // builder. Passing null fails in the ArrayList constructor.
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        Preconditions.checkArgument(!this.products
                .isEmpty(), "Requires at least one product");
        return getThis();
    }

    /**
     * @param refreshRate refresh rate for the layer
     * @return current builder instance
     */
    public BuilderT setRefreshRate(@Nullable final Long refreshRate) {
        this.refreshRate = refreshRate;
        return getThis();
    }

    /**
     * Set the RequestTimeFilterer for the layer.
     *
     * @param requestTimesFilterer The RequestTimesFilterer to use.
     * @return The LayerBuilder instance
     */
    public BuilderT setRequestTimesFilterer(final RequestTimesFilterer requestTimesFilterer) {
        this.requestTimesFilterer = Preconditions.checkNotNull(requestTimesFilterer, "requestTimesFilterer cannot be null");
        return getThis();
    }

    /**
     * @param tiled if tiling is enabled on this layer
     * @return current builder instance
     */
    public BuilderT setTiled(final boolean tiled) {
        this.tiled = tiled;
        return getThis();
    }

    /**
     * @param timeManager time manager for this layer
     * @return this
     */
    public BuilderT setTimeManager(@Nullable final LayerTimeManager timeManager) {
        this.timeManager = timeManager;
        return getThis();
    }

    /**
     * @param validBackwards length in milliseconds where data is valid behind current time
     * @return current builder instance
     */
    public BuilderT setValidBackwards(@Nullable final Long validBackwards) {
        this.validBackwards = validBackwards;
        return getThis();
    }

    /**
     * @param validForwards length in milliseconds where data is valid after the current time
     * @return current builder instance
     */
    public BuilderT setValidForwards(@Nullable final Long validForwards) {
        this.validForwards = validForwards;
        return getThis();
    }

    @Override
    protected void validateReadyForBuild() {
        super.validateReadyForBuild();
        Preconditions.checkState(dataProvider != null, "cannot build layer without setting a DataProvider");
        // Catches builders where neither setProduct nor setProducts was called, since products
        // defaults to an empty list.
        Preconditions.checkState(!this.products.isEmpty(), "cannot build layer without products");
    }
}
