/*
 * Exposes a grid layer's palette, data range and point inspection by passing each call to its tile
 * grid renderer, which holds that state; the layer keeps no copy of its own.
 * DefaultDataGridLayerBuilder creates it and then applies the builder's palette and data range to
 * it after construction.
 */
package com.weather.pangea.layer.grid;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.layer.data.managed.PangeaDataLayer;
import com.weather.pangea.render.Palette;
import com.weather.pangea.render.grid.LayerTileGridRenderer;
import com.weather.pangea.util.Range;

import io.reactivex.Single;

import java.nio.ByteBuffer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

class DataGridLayer extends PangeaDataLayer<LayerTileGridRenderer, ByteBuffer> implements GridLayer {

    DataGridLayer(final DefaultDataGridLayerBuilder builder) {
        super(builder);
    }

    @CheckForNull
    @Override
    public Range<Float> getDataRange() {
        return renderer.getDataRange();
    }

    @CheckForNull
    @Override
    public Palette getPalette() {
        return renderer.getPalette();
    }

    /**
     * The value comes back asynchronously as a Single produced by the renderer.
     */
    @Override
    public Single<Float> inspect(final LatLng latLng) {
        return renderer.inspect(latLng);
    }

    @Override
    public void setDataRange(@Nullable final Range<Float> dataRange) {
        renderer.setDataRange(dataRange);
    }

    @Override
    public void setPalette(final Palette palette) {
        renderer.setPalette(palette);
    }
}
