/*
 * Configures and creates a FeatureDataProvider for the FDS vector API. The caller supplies a
 * required api key and may change the host, the max times and any inherited collaborator through
 * chained setters. Each override delegates to the superclass and returns this, so a chain keeps
 * the FDS type. On build, FDS defaults are filled in for the URL builder, the product info parser,
 * the tile parser and the feature details parser wherever the caller left them unset, and then the
 * superclass builds the provider. Setters therefore only take effect if they are called before
 * build.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.FeatureDataProviderBuilder;
import com.weather.pangea.dal.FeatureDetailsParser;
import com.weather.pangea.dal.FeatureDetailsRetriever;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ProductInfoRetriever;
import com.weather.pangea.dal.TileCoverageParser;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.Function;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Builds a FeatureDataProvider for FDS.
 */
public class FdsDataProviderBuilder extends FeatureDataProviderBuilder {

    /**
     * Host used for the FDS URL builder unless setHost replaces it before build.
     */
    static final String DEFAULT_HOST_URL = "https://api.weather.com/v2/vector-api";
    /**
     * Starts as null, and that null is passed unchanged to FdsUrlBuilder unless setMaxTimes sets a
     * value.
     */
    private static final Integer DEFAULT_MAX_TIMES = null;

    private final String apiKey;

    private String host = FdsDataProviderBuilder.DEFAULT_HOST_URL;
    /**
     * Fixed at construction, because there is no setter; the public constructor always passes 1.
     */
    private final int lodOffset;
    @Nullable
    private Integer maxTimes = FdsDataProviderBuilder.DEFAULT_MAX_TIMES;

    /**
     * Initializes the builder with the default Level-Of-Detail offset of 1
     * @param pangeaConfig the shared config
     * @param apiKey the api key for the TWC services
     */
    public FdsDataProviderBuilder(final PangeaConfig pangeaConfig, final String apiKey) {
        // Delegates to the private constructor with a Level-Of-Detail offset of 1.
        this(pangeaConfig, apiKey, 1);
    }

    /**
     * Only the public constructor reaches this, so callers cannot choose the offset.
     */
    private FdsDataProviderBuilder(final PangeaConfig pangeaConfig, final String apiKey, final int lodOffset) {
        super(pangeaConfig);
        // A null key fails here, at construction, rather than later inside build.
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        this.lodOffset = lodOffset;
    }

    @Override
    public FeatureDataProvider build() {
        // Host, lodOffset and maxTimes are read only at this point, so setHost or setMaxTimes have
        // no effect once a URL builder has been supplied.
        if (getUrlBuilder() == null) {
            setUrlBuilder(new FdsUrlBuilder(host, lodOffset, maxTimes, apiKey));
        }
        // A caller-supplied retriever counts as covering this step, so the default parser is
        // installed only when neither a parser nor a retriever was set; the same rule applies to
        // the tile and feature details pairs below.
        if (getProductInfoParser() == null && getProductInfoRetriever() == null) {
            setProductInfoParser(new FdsProductInfoParser());
        }
        if (getTileParser() == null && getTileRetriever() == null) {
            setTileParser(new FdsTileParser());
        }
        if (getFeatureDetailsParser() == null && getFeatureDetailsRetriever() == null) {
            setFeatureDetailsParser(new FdsFeatureDetailsParser());
        }
        // Tile coverage parser and retriever get no FDS default and are passed to the superclass
        // as the caller left them.
        return super.build();
    }

    /**
     * Covariant return type, so that chained calls after this setter still reach the FDS-only
     * setters such as setHost and setMaxTimes.
     */
    @Override
    public FdsDataProviderBuilder setDownloadManager(final DownloadManager downloadManager) {
        super.setDownloadManager(downloadManager);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setFeatureDetailsParser(final FeatureDetailsParser parser) {
        super.setFeatureDetailsParser(parser);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setFeatureDetailsRetriever(final FeatureDetailsRetriever retriever) {
        super.setFeatureDetailsRetriever(retriever);
        return this;
    }

    /**
     * Sets the api host url to make data requests to
     * @param host the host url
     */
    public FdsDataProviderBuilder setHost(final String host) {
        // Null is rejected; an empty or malformed string is accepted here and only reaches
        // FdsUrlBuilder in build.
        this.host = Preconditions.checkNotNull(host, "host cannot be null");
        return this;
    }

    /**
     * Sets the max times to include as valid times for a tile
     * @param maxTimes the maximum amount of times to include
     */
    public FdsDataProviderBuilder setMaxTimes(@Nullable final Integer maxTimes) {
        // Null is accepted and puts the builder back to its default of null.
        this.maxTimes = maxTimes;
        return this;
    }

    @Override
    public FdsDataProviderBuilder setProductInfoParser(final ProductInfoParser parser) {
        super.setProductInfoParser(parser);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setProductInfoRetriever(final ProductInfoRetriever retriever) {
        super.setProductInfoRetriever(retriever);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setTileCoverageParser(final TileCoverageParser parser) {
        super.setTileCoverageParser(parser);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setTileCoverageRetriever(final TileCoverageRetriever retriever) {
        super.setTileCoverageRetriever(retriever);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setTileParser(final TileParser<Collection<Feature>> parser) {
        super.setTileParser(parser);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setTileRequestAggregateFunction(final Function<? super TileDownloadParameters, ?> function) {
        super.setTileRequestAggregateFunction(function);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setTileRetriever(final TileRetriever<Collection<Feature>> retriever) {
        super.setTileRetriever(retriever);
        return this;
    }

    @Override
    public FdsDataProviderBuilder setUrlBuilder(final UrlBuilder builder) {
        super.setUrlBuilder(builder);
        return this;
    }
}
