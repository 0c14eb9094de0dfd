/*
 * Builds map raster layers that carry Bitmap tile data, giving each one an id with a random
 * suffix. Before the layer is created, a renderer that retrieves raw data is given a tile
 * retriever chosen from the data provider. A provider with no URL builder gets a PNG retriever. A
 * provider with a URL builder gets an HTTP retriever that uses the config's HTTP client and a
 * parser that leaves tile bytes unparsed. Other renderers are left as they were configured.
 */
package com.weather.pangea.layer.raster;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.HttpTileRetriever;
import com.weather.pangea.dal.NoParseTileParser;
import com.weather.pangea.dal.PngTileRetriever;
import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.layer.data.AbstractDataLayerBuilder;
import com.weather.pangea.layer.data.map.MapDataLayer;
import com.weather.pangea.render.map.MapLayerRenderer;
import com.weather.pangea.render.map.RawDataRetrievingRenderer;

import java.util.UUID;

/**
 * An implementation of the raster layer builder for the map.
 */
public class MapRasterLayerBuilder extends AbstractDataLayerBuilder<MapLayerRenderer, Bitmap, DataProvider<Bitmap>, MapDataLayer<MapLayerRenderer, Bitmap>, MapRasterLayerBuilder> implements RasterLayerBuilder
{

    /**
     * Creates a new MapRasterLayerBuilder for the map.
     * @param pangeaConfig The pangea config.
     */
    public MapRasterLayerBuilder(PangeaConfig pangeaConfig)
    {
        super(pangeaConfig);
    }

    @Override
    protected String createId(final String keyword)
    {
        // The random UUID keeps ids distinct even for the same keyword, so two layers built for
        // one keyword get different suffixes.
        return "raster_" + keyword + "_" + UUID.randomUUID();
    }

    /**
     * Creates a new layer using the provided configuration.
     *
     * @return The MapDataLayer.
     */
    @Override
    protected MapDataLayer<MapLayerRenderer, Bitmap> createLayer()
    {
        MapLayerRenderer renderer = getRenderer();
        // Only renderers that fetch raw data need a retriever; any other renderer reaches the
        // layer exactly as configured.
        if (renderer instanceof RawDataRetrievingRenderer) {
            DataProvider<Bitmap> dataProvider = getDataProvider();
            final UrlBuilder urlBuilder = dataProvider.getUrlBuilder();
            TileRetriever tileRetriever = urlBuilder == null
                    ? new PngTileRetriever(dataProvider)
                    : new HttpTileRetriever<>(getPangeaConfig().getHttpClient(), urlBuilder, new NoParseTileParser());
            ((RawDataRetrievingRenderer)renderer).setTileRetriever(tileRetriever);
        }
        return new MapDataLayer<>(this);
    }
}
