/*
 * Builds Pangea-managed raster layers for Bitmap tiles around a LayerTileRenderer, with ids of the
 * form raster_<keyword>_<random UUID>. Before the base validation runs, it requires a renderer. If
 * no tile processor was set, it installs a default one bound to that renderer.
 */
package com.weather.pangea.layer.raster;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.layer.data.managed.DefaultTiledLayerProcessor;
import com.weather.pangea.layer.data.managed.PangeaDataLayer;
import com.weather.pangea.render.LayerTileRenderer;

import java.util.UUID;

/**
 * An implementation of the raster layer builder for Pangea managed layers.
 */
public class PangeaRasterLayerBuilder extends AbstractPangeaDataLayerBuilder<LayerTileRenderer<Bitmap>, Bitmap, DataProvider<Bitmap>, PangeaDataLayer<LayerTileRenderer<Bitmap>, Bitmap>, PangeaRasterLayerBuilder> implements RasterLayerBuilder
{

    /**
     * Creates a new PangeaRasterLayerBuilder.
     * @param pangeaConfig The pangea config.
     */
    public PangeaRasterLayerBuilder(PangeaConfig pangeaConfig)
    {
        super(pangeaConfig);
    }

    @Override
    protected String createId(final String keyword)
    {
        return "raster_" + keyword + "_" + UUID.randomUUID();
    }

    @Override
    protected PangeaDataLayer<LayerTileRenderer<Bitmap>, Bitmap> createLayer()
    {
        return new PangeaDataLayer<>(this);
    }

    @Override
    protected void validateReadyForBuild()
    {
        // The renderer is checked first because the default tile processor below is constructed
        // from it.
        Preconditions.checkState(getRenderer() != null, "cannot build without a renderer");
        if (getTileProcessor() == null) {
            setTileProcessor(new DefaultTiledLayerProcessor<>(getRenderer()));
        }
        // Base validation runs last so that it already sees the tile processor filled in above.
        super.validateReadyForBuild();
    }
}
