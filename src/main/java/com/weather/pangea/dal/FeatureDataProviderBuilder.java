package com.weather.pangea.dal;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.util.Function;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * {@link DataProviderBuilder} for {@link FeatureDataProvider}. Feature data requires extra parsing steps in addition to the standard parsing of {@link
 * DataProviderBuilder}.
 */
public class FeatureDataProviderBuilder extends DataProviderBuilder<Collection<Feature>> {
    private FeatureDetailsParser featureDetailsParser;
    private FeatureDetailsRetriever featureDetailsRetriever;

    /**
     * Creates a {@link FeatureDataProviderBuilder}.
     *
     * @param pangeaConfig the {@link PangeaConfig} which holds global configuration information.
     */
    public FeatureDataProviderBuilder(final PangeaConfig pangeaConfig) {
        super(pangeaConfig);
    }

    @Override
    public FeatureDataProvider build() {
        // Must be settled before super.build(), because createInstance passes this builder to the
        // FeatureDataProvider constructor, which reads the retriever.
        if (featureDetailsRetriever == null) {
            final UrlBuilder urlBuilder = getUrlBuilder();
            // Needs both a url builder and a details parser; otherwise details requests return an
            // empty map rather than failing.
            if (urlBuilder != null && featureDetailsParser != null) {
                featureDetailsRetriever = new HttpFeatureDetailsRetriever(getPangeaConfig().getHttpClient(), urlBuilder, featureDetailsParser);
            } else {
                featureDetailsRetriever = new EmptyFeatureDetailsRetriever();
            }
        }
        // The cast holds because createInstance is overridden to return a FeatureDataProvider.
        return (FeatureDataProvider) super.build();
    }

    @Override
    protected FeatureDataProvider createInstance() {
        return new FeatureDataProvider(this);
    }

    /**
     * Same construction as the parent, narrowed to feature collections.
     */
    @Override
    protected TileRetriever<Collection<Feature>> createTileRetriever() {
        final UrlBuilder urlBuilder = getUrlBuilder();
        final TileParser<Collection<Feature>> tileParser = getTileParser();
        Preconditions.checkState(urlBuilder != null, "Cannot tile retriever with urlBuilder not set");
        Preconditions.checkState(tileParser != null, "Cannot tile retriever with tileParser not set");
        return new HttpTileRetriever<>(getPangeaConfig().getHttpClient(), urlBuilder, tileParser);
    }

    @CheckForNull
    protected FeatureDetailsParser getFeatureDetailsParser() {
        return featureDetailsParser;
    }

    @CheckForNull
    protected FeatureDetailsRetriever getFeatureDetailsRetriever() {
        return featureDetailsRetriever;
    }

    /**
     * The setters are overridden only to return this subclass type so calls keep chaining.
     */
    @Override
    public FeatureDataProviderBuilder setDownloadManager(final DownloadManager downloadManager) {
        super.setDownloadManager(downloadManager);
        return this;
    }

    /**
     * Sets the {@link FeatureDetailsParser} used for parsing the feature details. Used together with the url builder when no
     * {@link FeatureDetailsRetriever} has been set.
     *
     * @param featureDetailsParser the parser used for parsing the feature details
     * @return this {@link FeatureDataProviderBuilder}
     */
    public FeatureDataProviderBuilder setFeatureDetailsParser(final FeatureDetailsParser featureDetailsParser) {
        this.featureDetailsParser = Preconditions.checkNotNull(featureDetailsParser, "featureDetailsParser cannot be null");
        return this;
    }

    /**
     * Sets the {@link FeatureDetailsRetriever} used for retrieving the details of the features. Defaults to {@link HttpFeatureDetailsRetriever}
     * when the url builder and details parser are set, otherwise to {@link EmptyFeatureDetailsRetriever}.
     *
     * @param featureDetailsRetriever the retriever used for retrieving the feature details
     * @return this {@link FeatureDataProviderBuilder}
     */
    public FeatureDataProviderBuilder setFeatureDetailsRetriever(final FeatureDetailsRetriever featureDetailsRetriever) {
        // Takes precedence: build() creates a default only when none was set.
        this.featureDetailsRetriever = Preconditions.checkNotNull(featureDetailsRetriever, "featureDetailsRetriever cannot be null");
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setProductInfoParser(final ProductInfoParser productInfoParser) {
        super.setProductInfoParser(productInfoParser);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setProductInfoRetriever(final ProductInfoRetriever productInfoRetriever) {
        super.setProductInfoRetriever(productInfoRetriever);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setTileCoverageParser(final TileCoverageParser tileCoverageParser) {
        super.setTileCoverageParser(tileCoverageParser);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setTileCoverageRetriever(final TileCoverageRetriever tileCoverageRetriever) {
        super.setTileCoverageRetriever(tileCoverageRetriever);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setTileParser(final TileParser<Collection<Feature>> tileParser) {
        super.setTileParser(tileParser);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setTileRequestAggregateFunction(final Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction) {
        super.setTileRequestAggregateFunction(tileRequestAggregateFunction);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setTileRetriever(final TileRetriever<Collection<Feature>> tileRetriever) {
        super.setTileRetriever(tileRetriever);
        return this;
    }

    @Override
    public FeatureDataProviderBuilder setUrlBuilder(final UrlBuilder urlBuilder) {
        super.setUrlBuilder(urlBuilder);
        return this;
    }
}
