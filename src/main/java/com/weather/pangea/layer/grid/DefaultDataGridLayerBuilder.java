/*
 * Collects the settings for a data grid layer, builds the layer, and then pushes the stored
 * palette and data range onto it. Before building, validateReadyForBuild requires a renderer. If
 * no tile processor was given, it creates a DefaultTiledLayerProcessor around that renderer, so
 * the renderer must be set before build. Layer ids combine a grid_ prefix, the product id and a
 * random UUID.
 */
package com.weather.pangea.layer.grid;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.layer.data.managed.DefaultTiledLayerProcessor;
import com.weather.pangea.render.Palette;
import com.weather.pangea.render.grid.LayerTileGridRenderer;
import com.weather.pangea.util.Range;

import java.nio.ByteBuffer;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Implementation of {@link DataGridLayerBuilder}.
 */
public class DefaultDataGridLayerBuilder
        extends AbstractPangeaDataLayerBuilder<LayerTileGridRenderer, ByteBuffer, DataProvider<ByteBuffer>, DataGridLayer, DefaultDataGridLayerBuilder>
        implements DataGridLayerBuilder {

    @Nullable
    private Range<Float> dataRange;

    @Nullable
    private Palette palette;

    public DefaultDataGridLayerBuilder(final PangeaConfig config) {
        super(config);
    }

    @Override
    protected String createId(final String productId) {
        // For example, productId "temp" gives grid_temp_ followed by a random UUID, so two layers
        // for the same product get distinct ids.
        return "grid_" + productId + "_" + UUID.randomUUID();
    }

    @Override
    protected DataGridLayer createLayer() {
        return new DataGridLayer(this);
    }

    @Override
    @CheckForNull
    public Range<Float> getDataRange() {
        return dataRange;
    }

    @Override
    @CheckForNull
    public Palette getPalette() {
        return palette;
    }

    @Override
    protected void postBuild(final DataGridLayer layer) {
        super.postBuild(layer);
        // The palette is applied only when one was set, because the builder's setPalette rejects
        // null and the field otherwise stays null.
        if (null != palette) {
            layer.setPalette(palette);
        }
        // the data range is passed on even when null
        layer.setDataRange(dataRange);
    }

    @Override
    public DataGridLayerBuilder setDataRange(final float minDataValue, final float maxDataValue) {
        dataRange = new Range<>(minDataValue, maxDataValue);
        return this;
    }

    @Override
    public DefaultDataGridLayerBuilder setDataRange(@Nullable final Range<Float> range) {
        dataRange = range;
        return this;
    }

    @Override
    public DefaultDataGridLayerBuilder setPalette(final Palette palette) {
        this.palette = Preconditions.checkNotNull(palette, "palette cannot be null");
        return this;
    }

    @Override
    protected void validateReadyForBuild() {
        // The renderer check comes first because the default tile processor below is built from
        // that renderer.
        Preconditions.checkState(null != getRenderer(), "cannot build without a renderer");
        if (null == getTileProcessor()) {
            setTileProcessor(new DefaultTiledLayerProcessor<>(getRenderer()));
        }
        super.validateReadyForBuild();
    }
}
