package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.offline.OfflineProcessor;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;
import com.weather.pangea.util.IdentityFunction;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/** Builder for {@link DataProvider}. */
public class DataProviderBuilder<TileDataT> {
    /**
     * Every other dependency is optional when set; build() decides which ones must be present and
     * creates defaults for the rest.
     */
    private final PangeaConfig pangeaConfig;
    private ProductInfoParser productInfoParser;
    private ProductInfoRetriever productInfoRetriever;
    private TileCoverageParser tileCoverageParser;
    private TileCoverageRetriever tileCoverageRetriever;
    private DownloadManager downloadManager;
    private TileParser<TileDataT> tileParser;
    private TileRetriever<TileDataT> tileRetriever;
    private OfflineProcessor offlineProcessor;
    private TileDownloadJobFactory<TileDataT> tileDownloadJobFactory;
    private UrlBuilder urlBuilder;
    /**
     * Null means no bundling: the job factory then gets an identity function, so each request
     * stays its own group.
     */
    @Nullable
    private Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction;

    /**
     * Creates a {@code DataProviderBuilder}.
     *
     * @param pangeaConfig the {@link PangeaConfig} which holds global configuration information.
     */
    public DataProviderBuilder(final PangeaConfig pangeaConfig) {
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
    }

    /**
     * A supplied coverage retriever is kept as is. Otherwise an HTTP one is built only when both
     * the coverage parser and the url builder are set; failing that, the fallback reports every
     * tile as covered. Both build() paths call this, and once the field is set later calls change
     * nothing.
     */
    private void createCoverageRetrieverIfNecessary() {
        if (tileCoverageRetriever == null && tileCoverageParser != null && urlBuilder != null) {
            tileCoverageRetriever = new HttpTileCoverageRetriever(pangeaConfig.getHttpClient(), urlBuilder, tileCoverageParser,
                pangeaConfig.getCoverageCacheSize());
        } else if (tileCoverageRetriever == null) {
            tileCoverageRetriever = new DisabledCoverageRetriever();
        }
    }

    /**
     * Always replaces any earlier processor. The url builder may still be null here when both
     * retrievers were supplied directly.
     */
    private void createOfflineProcessor() {
        createCoverageRetrieverIfNecessary();
        offlineProcessor = new OfflineProcessor(tileCoverageRetriever, urlBuilder);
    }

    /**
     * Does nothing when a factory was set through setTileDownloadJobFactory, so the retriever,
     * coverage and aggregate settings are then not applied to that factory.
     */
    private void createTileDownloadJobFactory() {
        if (tileDownloadJobFactory == null) {
            if (tileRetriever == null) {
                tileRetriever = createTileRetriever();
            }
            createCoverageRetrieverIfNecessary();
            // Each wrapper takes the previous downloader, so the factory receives the bounding box
            // wrapper, which holds the coverage wrapper, which holds the plain retriever
            // downloader.
            TileDownloader<TileDataT> tileDownloader = new DefaultTileDownloader<>(tileRetriever);
            tileDownloader = new CoverageFilteredTileDownloader<>(tileCoverageRetriever, tileDownloader);
            tileDownloader = new BoundingBoxFilteredTileDownloader<>(tileDownloader);
            Function<? super TileDownloadParameters, ?> aggregateFunction = tileRequestAggregateFunction;
            if (aggregateFunction == null) {
                aggregateFunction = new IdentityFunction<>();
            }
            tileDownloadJobFactory = new TileDownloadJobFactory<>(tileDownloader, aggregateFunction);
        }
    }

    /**
     * Builds a new {@code DataProvider} which will download Pangea data for a product.
     *
     * @return a new {@code DataProvider}
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public DataProvider<TileDataT> build() {
        // && binds tighter than ||: either a product info retriever alone, or both a url builder
        // and a product info parser.
        Preconditions.checkState(productInfoRetriever != null || urlBuilder != null && productInfoParser != null,
                "Must specify either productInfoRetriever or urlBuilder and productInfoParser");
        // Same rule for tiles; this check is what lets createTileRetriever find both values when
        // no tile retriever was set.
        Preconditions.checkState(tileRetriever != null || urlBuilder != null && tileParser != null,
                "Must specify either tileRetriever or urlBuilder and tileParser");
        // setDownloadManager accepts null, so a missing or nulled manager is first caught here.
        Preconditions.checkState(downloadManager != null, "downloadManager cannot be null");
        if (productInfoRetriever == null) {
            productInfoRetriever = new HttpProductInfoRetriever(pangeaConfig.getHttpClient(), urlBuilder, productInfoParser);
        }
        // Order matters: both steps must finish before createInstance hands this builder to the
        // provider constructor, so the fields are filled first.
        createTileDownloadJobFactory();
        createOfflineProcessor();
        return createInstance();
    }

    /** Creates the new instance for this {@code DataProviderBuilder}. Sub-classes should override this. */
    protected DataProvider<TileDataT> createInstance() {
        // A subclass build() that casts the result of super.build() relies on its override of this
        // method.
        return new DataProvider<>(this);
    }

    /** Creates the {@link TileRetriever} for this {@code DataProviderBuilder}. Sub-classes should override this. */
    protected TileRetriever<TileDataT> createTileRetriever() {
        // Reads through the getters so subclass overrides are honored. Only called from build()
        // when no tile retriever was set.
        final UrlBuilder urlBuilder = getUrlBuilder();
        final TileParser<TileDataT> tileParser = getTileParser();
        Preconditions.checkState(urlBuilder != null, "Cannot tile retriever with urlBuilder not set");
        Preconditions.checkState(tileParser != null, "Cannot tile retriever with tileParser not set");
        return new HttpTileRetriever<>(getPangeaConfig().getHttpClient(), urlBuilder, tileParser);
    }

    @CheckForNull
    protected DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Null until build() has run.
     */
    OfflineProcessor getOfflineProcessor() {
        return offlineProcessor;
    }

    protected PangeaConfig getPangeaConfig() {
        return pangeaConfig;
    }

    @CheckForNull
    protected ProductInfoParser getProductInfoParser() {
        return productInfoParser;
    }

    @CheckForNull
    protected ProductInfoRetriever getProductInfoRetriever() {
        return productInfoRetriever;
    }

    @CheckForNull
    protected TileCoverageParser getTileCoverageParser() {
        return tileCoverageParser;
    }

    @CheckForNull
    protected TileCoverageRetriever getTileCoverageRetriever() {
        return tileCoverageRetriever;
    }

    /**
     * Null until build() unless set directly.
     */
    @CheckForNull
    TileDownloadJobFactory<TileDataT> getTileDownloadJobFactory() {
        return tileDownloadJobFactory;
    }

    @CheckForNull
    protected TileParser<TileDataT> getTileParser() {
        return tileParser;
    }

    @CheckForNull
    protected Function<? super TileDownloadParameters, ?> getTileRequestAggregateFunction() {
        return tileRequestAggregateFunction;
    }

    @CheckForNull
    protected TileRetriever<TileDataT> getTileRetriever() {
        return tileRetriever;
    }

    @CheckForNull
    protected UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    /**
     * Sets the {@link DownloadManager} to use for this {@code DataProviderBuilder}. Required.
     *
     * @param downloadManager the {@code DownloadManager} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setDownloadManager(final DownloadManager downloadManager) {
        // Accepts null here; build() rejects a missing manager.
        this.downloadManager = downloadManager;
        return this;
    }

    /**
     * Sets the {@link ProductInfoParser} to be used by this {@code DataProviderBuilder}. Required unless {@link
     * #setProductInfoRetriever(ProductInfoRetriever)} has been called.
     *
     * @param productInfoParser the {@code ProductInfoParser} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setProductInfoParser(final ProductInfoParser productInfoParser) {
        this.productInfoParser = Preconditions.checkNotNull(productInfoParser, "productInfoParser cannot be null");
        return this;
    }

    /**
     * Sets the {@link ProductInfoRetriever} to be used by this {@code DataProviderBuilder}. Required unless {@link #setUrlBuilder(UrlBuilder)} and
     * {@link #setProductInfoParser(ProductInfoParser)} is specified.
     *
     * @param productInfoRetriever the {@code ProductInfoRetriever} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setProductInfoRetriever(final ProductInfoRetriever productInfoRetriever) {
        this.productInfoRetriever = Preconditions.checkNotNull(productInfoRetriever, "productInfoRetriever cannot be null");
        return this;
    }

    /**
     * Sets the {@link TileCoverageParser} to be used by this {@code DataProviderBuilder}. Used together with the url builder when
     * {@link #setTileCoverageRetriever(TileCoverageRetriever)} has not been called; otherwise coverage checks are disabled.
     *
     * @param tileCoverageParser the {@code TileCoverageParser} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setTileCoverageParser(final TileCoverageParser tileCoverageParser) {
        this.tileCoverageParser = Preconditions.checkNotNull(tileCoverageParser, "tileCoverageParser cannot be null");
        return this;
    }

    /**
     * Sets the {@link TileCoverageRetriever} to be used by this {@code DataProviderBuilder}. Optional; takes precedence over
     * {@link #setTileCoverageParser(TileCoverageParser)}.
     *
     * @param tileCoverageRetriever the {@code TileCoverageRetriever} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setTileCoverageRetriever(final TileCoverageRetriever tileCoverageRetriever) {
        this.tileCoverageRetriever = Preconditions.checkNotNull(tileCoverageRetriever, "tileCoverageRetriever cannot be null");
        return this;
    }

    /**
     * Sets the {@link TileDownloadJobFactory} to be used by this {@code DataProviderBuilder}. If not set, one is created on build.
     *
     * @param tileDownloadJobFactory the {@code TileDownloadJobFactory} to use
     * @return this {@link DataProviderBuilder}
     */
    DataProviderBuilder<TileDataT> setTileDownloadJobFactory(final TileDownloadJobFactory<TileDataT> tileDownloadJobFactory) {
        // Accepts null; build() then creates the default factory.
        this.tileDownloadJobFactory = tileDownloadJobFactory;
        return this;
    }

    /**
     * Sets the {@link TileParser} to use for tiles created by this {@code DataProviderBuilder}. Required unless
     * {@link #setTileRetriever(TileRetriever)} is specified.
     *
     * @param tileParser the {@code TileParser} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setTileParser(final TileParser<TileDataT> tileParser) {
        this.tileParser = Preconditions.checkNotNull(tileParser, "tileParser cannot be null");
        return this;
    }

    /**
     * Sets the {@link Function} to use for bundling requests together. This is an advanced usage that provides
     * the ability to batch requests together based on grouping all similar requests into a single request.
     * By default, no bundling occurs.
     *
     * @param tileRequestAggregateFunction the function that groups similar requests into a single request
     * @return this builder
     */
    public DataProviderBuilder<TileDataT> setTileRequestAggregateFunction(
        final Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction) {
        this.tileRequestAggregateFunction = Preconditions.checkNotNull(tileRequestAggregateFunction,
            "tileRequestAggregateFunction cannot be null");
        return this;
    }

    /**
     * Sets the {@link TileRetriever} to use for downloading from the product. Required unless {@link #setUrlBuilder(UrlBuilder)} and {@link
     * #setTileParser(TileParser)} is specified.
     *
     * @param tileRetriever the {@code TileRetriever} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setTileRetriever(final TileRetriever<TileDataT> tileRetriever) {
        this.tileRetriever = Preconditions.checkNotNull(tileRetriever, "tileRetriever cannot be null");
        return this;
    }

    /**
     * Sets the {@link UrlBuilder} to be used by this {@code DataProviderBuilder}. Required unless {@link #setProductInfoRetriever(ProductInfoRetriever)}
     * and {@link #setTileRetriever(TileRetriever)} are both specified.
     *
     * @param urlBuilder the {@code UrlBuilder} to use
     * @return this {@link DataProviderBuilder}
     */
    public DataProviderBuilder<TileDataT> setUrlBuilder(final UrlBuilder urlBuilder) {
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "urlBuilder cannot be null");
        return this;
    }
}
