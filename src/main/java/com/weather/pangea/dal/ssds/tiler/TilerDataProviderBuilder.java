package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DataProviderBuilder;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.TileCoverageParser;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.TileTimeAggregateFunction;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;

import java.nio.ByteBuffer;

/**
 * Data provider builder with Tiler defaults. The setters are overridden only to return this type
 * for chaining.
 */
public class TilerDataProviderBuilder extends DataProviderBuilder<ByteBuffer> {

    /**
     * The dimension to control stenciling a product.
     * @see #STENCIL_LAND
     * @see #STENCIL_WATER
     * @see #STENCIL_NONE
     */
    public static final String STENCIL_DIMENSION = "stencil";

    /**
     * If this value is the dimension value used with {@link #STENCIL_DIMENSION}, then the product
     * will be stenciled to only include land.
     */
    public static final String STENCIL_LAND = "true";
    /**
     * If this value is the dimension value used with {@link #STENCIL_DIMENSION}, then the product
     * will be stenciled to only include water.
     */
    public static final String STENCIL_WATER = "compliment";
    /**
     * If this value is the dimension value used with {@link #STENCIL_DIMENSION}, then the product
     * will be unstenciled (all terrain types included).
     */
    public static final String STENCIL_NONE = "false";

    /**
     * The default root URL for the Tiler API
     */
    static final String TILER_HTTP_ROOT = "https://api.weather.com/v2/tiler";
    /**
     * The default number of DNS shards
     */
    static final int PRODUCTION_SHARD_COUNT = 4;
    /**
     * The root URL and shard count are read only when build() creates the default URL builder.
     */
    private final String apiKey;
    private String tilerRoot = TILER_HTTP_ROOT;
    private int shardCount = PRODUCTION_SHARD_COUNT;

    /**
     * Initializes instance
     *
     * @param config the config used when building the dataProvider
     * @param apiKey the Tiler API key
     * @throws java.lang.NullPointerException if apiKey is null
     */
    public TilerDataProviderBuilder(PangeaConfig config, String apiKey) {
        super(config);
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
    }

    @Override
    public DataProvider<ByteBuffer> build() {
        // Defaults fill only what was not set, so explicit setters always win.
        if (getTileRequestAggregateFunction() == null) {
            setTileRequestAggregateFunction(TileTimeAggregateFunction.INSTANCE);
        }
        if (getUrlBuilder() == null) {
            // The root, key and shard count are taken at this point. If a URL builder was set,
            // setTilerRoot and setShardCount have no effect.
            setUrlBuilder(new TilerUrlBuilder(tilerRoot, apiKey, shardCount));
        }
        // The default parser is used only when neither a parser nor a retriever was given. Setting
        // a retriever alone leaves the parser unset.
        if (getProductInfoParser() == null && getProductInfoRetriever() == null) {
            setProductInfoParser(new TilerProductInfoParser());
        }
        // The same rule applies to tiles: a custom tile retriever without a parser gets no default
        // parser.
        if (getTileRetriever() == null && getTileParser() == null) {
            setTileParser(new TilerTileParser());
        }
        return super.build();
    }

    @Override
    public TilerDataProviderBuilder setDownloadManager(DownloadManager manager) {
        super.setDownloadManager(manager);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setProductInfoParser(ProductInfoParser productInfoParser) {
        super.setProductInfoParser(productInfoParser);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setProductInfoRetriever(
            ProductInfoRetriever productInfoRetriever) {
        super.setProductInfoRetriever(productInfoRetriever);
        return this;
    }

    /**
     * Sets the number of DNS shards used when building URLs
     * @param shardCount the number of DNS shards to send when building URLs
     */
    public TilerDataProviderBuilder setShardCount(int shardCount) {
        // The count is not checked here; it is passed unchanged to the URL builder.
        this.shardCount = shardCount;
        return this;
    }

    @Override
    public TilerDataProviderBuilder setTileCoverageParser(TileCoverageParser tileCoverageParser) {
        super.setTileCoverageParser(tileCoverageParser);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setTileCoverageRetriever(
            TileCoverageRetriever tileCoverageRetriever) {
        super.setTileCoverageRetriever(tileCoverageRetriever);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setTileParser(TileParser<ByteBuffer> tileParser) {
        super.setTileParser(tileParser);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setTileRequestAggregateFunction(
            Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction) {
        super.setTileRequestAggregateFunction(tileRequestAggregateFunction);
        return this;
    }

    @Override
    public TilerDataProviderBuilder setTileRetriever(TileRetriever<ByteBuffer> tileRetriever) {
        super.setTileRetriever(tileRetriever);
        return this;
    }

    /**
     * Sets root URL for the Tiler API, defaults to {@value #TILER_HTTP_ROOT}
     *
     * @param tilerRoot the root URL for the Tiler API. Must be non-null
     * @throws java.lang.NullPointerException if tilerRoot is null
     */
    public TilerDataProviderBuilder setTilerRoot(String tilerRoot) {
        this.tilerRoot = Preconditions.checkNotNull(tilerRoot, "tilerRoot cannot be null");
        return this;
    }

    @Override
    public TilerDataProviderBuilder setUrlBuilder(UrlBuilder urlBuilder) {
        super.setUrlBuilder(urlBuilder);
        return this;
    }
}
