package com.weather.pangea.dal.ssds.tileserver;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DataProviderBuilder;
import com.weather.pangea.dal.DisabledCoverageRetriever;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.RasterTileParser;
import com.weather.pangea.dal.TileCoverageParser;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;

/**
 * This class provides methods to build a {@link DataProvider} for the TileServer.
 *
 * @see #build()
 */
public class TileServerDataProviderBuilder extends DataProviderBuilder<Bitmap> {
    /**
     * These defaults are used unless setTileServerRoot or setShardCount is called before build.
     */
    static final String DEFAULT_PRODUCTION_URL = "https://api.tileservice.example/v3/TileServer";
    static final int PRODUCTION_SHARD_COUNT = 4;

    // Stencil Options.
    public static final String STENCIL_DIMENSION = "stencil";
    /**
     * Values for the STENCIL_DIMENSION key.
     */
    public static final String STENCIL_LAND = "true";
    public static final String STENCIL_NONE = "false";
    public static final String STENCIL_WATER = "compliment";

    private final String apiKey;

    private String rootUrl = DEFAULT_PRODUCTION_URL;
    private int shardCount = PRODUCTION_SHARD_COUNT;
    private final String productSet;

    /**
     * Creates a TileServerDataProviderBuilder.
     *
     * @param pangeaConfig the {@link PangeaConfig} to use
     * @param apiKey       a valid SSDS api key
     * @param productSet   the set of products
     * @see #build()
     */
    public TileServerDataProviderBuilder(PangeaConfig pangeaConfig, String apiKey, String productSet) {
        super(pangeaConfig);
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        this.productSet = Preconditions.checkNotNull(productSet, "productSet cannot be null");
    }

    /**
     * Builds a data provider for the TileServer.
     *
     * @return a non-null DataProvider
     */
    @Override
    public DataProvider<Bitmap> build() {
        // Defaults only fill gaps, so components set explicitly take priority. A custom UrlBuilder
        // ignores rootUrl, productSet and shardCount.
        if (getUrlBuilder() == null) {
            setUrlBuilder(new TileServerUrlBuilder(rootUrl, apiKey, productSet, shardCount));
        }

        // The default parser is added only when neither a parser nor a retriever was supplied.
        if (getProductInfoParser() == null && getProductInfoRetriever() == null) {
            setProductInfoParser(new TileServerProductInfoParser(rootUrl));
        }

        // This always replaces any coverage retriever, so one passed to setTileCoverageRetriever
        // does not reach the built provider.
        setTileCoverageRetriever(new DisabledCoverageRetriever());

        // Raster tiles are parsed by default unless a tile retriever or parser was supplied.
        if (getTileRetriever() == null && getTileParser() == null) {
            setTileParser(new RasterTileParser());
        }

        return super.build();
    }

    /**
     * Sets a download manager.
     *
     * @param downloadManager a non-null {@link DownloadManager}
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setDownloadManager(DownloadManager downloadManager) {
        // Overridden only to return this subtype, so chained calls can still reach setShardCount
        // and setTileServerRoot.
        super.setDownloadManager(downloadManager);
        return this;
    }

    /**
     * Sets a product info parser.
     *
     * @param productInfoParser a non-null ProductInfoParser
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setProductInfoParser(ProductInfoParser productInfoParser) {
        super.setProductInfoParser(productInfoParser);
        return this;
    }

    /**
     * Sets a product info retriever.
     *
     * @param productInfoRetriever a non-null ProductInfoRetriever
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setProductInfoRetriever(ProductInfoRetriever productInfoRetriever) {
        super.setProductInfoRetriever(productInfoRetriever);
        return this;
    }

    /**
     * Sets the number of shards to use for URLs.
     *
     * @param shardCount the number of shards
     * @return this Builder for method chaining
     */
    public TileServerDataProviderBuilder setShardCount(int shardCount) {
        // Not checked. It only takes effect when build creates the default TileServerUrlBuilder.
        this.shardCount = shardCount;
        return this;
    }

    /**
     * Sets a Tile coverage parser.
     *
     * @param tileCoverageParser a non-null TileCoverageParser
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setTileCoverageParser(TileCoverageParser tileCoverageParser) {
        super.setTileCoverageParser(tileCoverageParser);
        return this;
    }

    /**
     * Sets a Tile coverage retriever.
     *
     * @param tileCoverageRetriever a non-null TileCoverageRetriever
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setTileCoverageRetriever(TileCoverageRetriever tileCoverageRetriever) {
        super.setTileCoverageRetriever(tileCoverageRetriever);
        return this;
    }

    /**
     * Sets a {@link TileParser}
     *
     * @param tileParser a non-null TileParser
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setTileParser(TileParser<Bitmap> tileParser) {
        super.setTileParser(tileParser);
        return this;
    }

    @Override
    public TileServerDataProviderBuilder setTileRequestAggregateFunction(
            Function<? super TileDownloadParameters, ?> aggregateFunction) {

        super.setTileRequestAggregateFunction(aggregateFunction);
        return this;
    }

    @Override
    public TileServerDataProviderBuilder setTileRetriever(TileRetriever<Bitmap> retriever) {
        super.setTileRetriever(retriever);
        return this;
    }

    /**
     * @param rootUrl the root url to use
     * @return this Builder for method chaining
     */
    public TileServerDataProviderBuilder setTileServerRoot(String rootUrl) {
        // Also used by the default product info parser to form tile data URLs.
        this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
        return this;
    }

    /**
     * Sets a url builder.
     *
     * @param urlBuilder a non-null UrlBuilder
     * @return this Builder for method chaining
     */
    @Override
    public TileServerDataProviderBuilder setUrlBuilder(UrlBuilder urlBuilder) {
        super.setUrlBuilder(urlBuilder);
        return this;
    }
}
