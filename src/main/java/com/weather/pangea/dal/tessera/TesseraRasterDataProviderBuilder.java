/*
 * Configures a data provider for Tessera raster tiles. build fills in Tessera defaults only where
 * the caller left a slot empty: a TesseraUrlBuilder made from the root URL and keys, a
 * TesseraProductInfoParser and a RasterTileParser. It then defers to the base builder. The setter
 * overrides only narrow the return type so calls chain without casts.
 */
package com.weather.pangea.dal.tessera;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DataProviderBuilder;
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

public class TesseraRasterDataProviderBuilder extends DataProviderBuilder<Bitmap> {

    private final String memberKey;
    private final String mapKey;

    /**
     * Read only inside build, so setRootUrl must be called before build, and it has no effect once
     * a custom UrlBuilder is set.
     */
    private String rootUrl = "https://maptiles.example/201205/en-US"; // default if one is not specified by user

    /**
     * memberKey and mapKey are used only to create the default TesseraUrlBuilder in build.
     */
    public TesseraRasterDataProviderBuilder(PangeaConfig config, String memberKey, String mapKey) {
        super(config);

        this.memberKey = Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
        this.mapKey = Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
    }

    @Override
    public DataProvider<Bitmap> build() {
        // set defaults only if user hasn't explicitly given an implementation

        if (getUrlBuilder() == null) {
            setUrlBuilder(new TesseraUrlBuilder(rootUrl, memberKey, mapKey));
        }

        // The default parser is added only when neither a product info retriever nor a parser was
        // given; supplying either leaves that slot as the caller set it.
        if (getProductInfoRetriever() == null && getProductInfoParser() == null) {
            setProductInfoParser(new TesseraProductInfoParser());
        }

        // Same rule for tiles: the raster parser is installed only when neither a tile retriever
        // nor a tile parser was given.
        if (getTileRetriever() == null && getTileParser() == null) {
            TileParser<Bitmap> parser = new RasterTileParser();
            setTileParser(parser);
        }

        return super.build();
    }

    @Override
    public TesseraRasterDataProviderBuilder setDownloadManager(DownloadManager downloadManager) {
        super.setDownloadManager(downloadManager);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setProductInfoParser(ProductInfoParser productInfoParser) {
        super.setProductInfoParser(productInfoParser);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setProductInfoRetriever(ProductInfoRetriever productInfoRetriever) {
        super.setProductInfoRetriever(productInfoRetriever);
        return this;
    }

    /**
     * Changes the root used for the default URL builder; the path segments and query are added
     * later by TesseraUrlBuilder.
     */
    public TesseraRasterDataProviderBuilder setRootUrl(String rootUrl) {
        this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setTileCoverageParser(TileCoverageParser tileCoverageParser) {
        super.setTileCoverageParser(tileCoverageParser);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setTileCoverageRetriever(TileCoverageRetriever tileCoverageRetriever) {
        super.setTileCoverageRetriever(tileCoverageRetriever);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setTileParser(TileParser<Bitmap> tileParser) {
        super.setTileParser(tileParser);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setTileRequestAggregateFunction(Function<? super TileDownloadParameters, ?> tileRequestAggregateFunction) {
        super.setTileRequestAggregateFunction(tileRequestAggregateFunction);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setTileRetriever(TileRetriever<Bitmap> tileRetriever) {
        super.setTileRetriever(tileRetriever);
        return this;
    }

    @Override
    public TesseraRasterDataProviderBuilder setUrlBuilder(UrlBuilder urlBuilder) {
        super.setUrlBuilder(urlBuilder);
        return this;
    }
}
