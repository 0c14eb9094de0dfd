/*
 * Configures a feature data provider that reads from Tessera by extending the generic
 * FeatureDataProviderBuilder with a member key, a map key and a root URL. build() fills in Tessera
 * defaults for the URL builder, product info parser and tile parser, but only where the caller
 * left those parts unset. It then hands assembly to the superclass. The setter overrides call the
 * superclass setter and return this subtype, so a chain of calls can still reach setRootUrl. The
 * root URL matters only if no URL builder has been set by the time build() runs.
 */
package com.weather.pangea.dal.tessera;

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

/**
 * Builder for constructing instances of {@link FeatureDataProvider} that retrieve data from Tessera.
 */
public class TesseraFeatureDataProviderBuilder extends FeatureDataProviderBuilder {
    /**
     * Root URL used for the default TesseraUrlBuilder when setRootUrl is never called.
     */
    static final String DEFAULT_TESSERA_ROOT = "https://wsimap0.weather.com/201205/en-US";

    /**
     * Passed with mapKey to the default TesseraUrlBuilder, so neither key is used when the caller
     * supplies its own URL builder.
     */
    private final String memberKey;
    private final String mapKey;
    /**
     * The only mutable field here; it is read once, in build().
     */
    private String rootUrl = DEFAULT_TESSERA_ROOT;

    /**
     * Null keys are rejected here rather than in build(), so a builder that exists always holds
     * both keys.
     */
    public TesseraFeatureDataProviderBuilder(PangeaConfig config, String memberKey, String mapKey) {
        super(config);
        this.memberKey = Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
        this.mapKey = Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
    }


    @Override
    public FeatureDataProvider build() {
        // The default URL builder is created from rootUrl as it stands now, so setRootUrl must
        // come before build(); a caller-supplied URL builder wins and rootUrl is then ignored.
        if (getUrlBuilder() == null) {
            setUrlBuilder(new TesseraUrlBuilder(rootUrl, memberKey, mapKey));
        }
        // The default parser is added only when neither a retriever nor a parser was set. A caller
        // who sets only a custom retriever gets no parser from this method.
        if (getProductInfoRetriever() == null && getProductInfoParser() == null) {
            setProductInfoParser(new TesseraProductInfoParser());
        }
        // The same rule applies to tiles: setting only a tile retriever suppresses the default
        // TesseraFeatureParser.
        if (getTileRetriever() == null && getTileParser() == null) {
            setTileParser(new TesseraFeatureParser());
        }

        // The superclass builds from whatever components are set once the defaults above are
        // applied.
        return super.build();
    }

    /**
     * This setter and the ones below add no behaviour; they only narrow the return type for
     * chaining.
     */
    @Override
    public TesseraFeatureDataProviderBuilder setDownloadManager(DownloadManager downloadManager) {
        super.setDownloadManager(downloadManager);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setFeatureDetailsParser(FeatureDetailsParser parser) {
        super.setFeatureDetailsParser(parser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setFeatureDetailsRetriever(FeatureDetailsRetriever retriever) {
        super.setFeatureDetailsRetriever(retriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setProductInfoParser(ProductInfoParser parser) {
        super.setProductInfoParser(parser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setProductInfoRetriever(ProductInfoRetriever retriever) {
        super.setProductInfoRetriever(retriever);
        return this;
    }

    /**
     * Set the Tessera root URL that is used when constructing a URL. URL builder must be null when
     * {@link #build()} is called.
     *
     * @param rootUrl root url for building other Tessera URLs (cannot be null)
     * @return this builder
     * @see TesseraUrlBuilder
     * @see #setUrlBuilder(UrlBuilder)
     */
    public TesseraFeatureDataProviderBuilder setRootUrl(String rootUrl) {
        // The new root is stored for build(); it has no effect on a URL builder that is already
        // set.
        this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileCoverageParser(TileCoverageParser parser) {
        super.setTileCoverageParser(parser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileCoverageRetriever(TileCoverageRetriever retriever) {
        super.setTileCoverageRetriever(retriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileParser(TileParser<Collection<Feature>> tileParser) {
        super.setTileParser(tileParser);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileRequestAggregateFunction(Function<? super TileDownloadParameters, ?> function) {
        super.setTileRequestAggregateFunction(function);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setTileRetriever(TileRetriever<Collection<Feature>> tileRetriever) {
        super.setTileRetriever(tileRetriever);
        return this;
    }

    @Override
    public TesseraFeatureDataProviderBuilder setUrlBuilder(UrlBuilder builder) {
        super.setUrlBuilder(builder);
        return this;
    }
}
