package com.weather.pangea.render.graphics;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.ClientSideRenderingLayer;
import com.weather.pangea.renderer.v2.Palette;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.TileFilter;
import com.weather.pangea.util.Range;

import javax.annotation.Nullable;

/**
 * A class used for initializing the pangea {@link ClientSideRenderingLayer}.
 */
class ClientSideInitializer extends LayerInitializer<ClientSideRenderingLayer> {

    private final Palette palette;
    @Nullable
    private final Range<Float> dataRange;

    /**
     * Creates a new initializer using the given data.
     *
     * @param opacity the initial opacity (must be in the <tt>[0.0 - 1.0]</tt> range)
     * @param tileFilter an initial tile-filtering function
     * @param palette the color palette
     * @param dataRange the data range, or {@code null} if data is not clipped before input to the
     * palette
     */
    ClientSideInitializer(float opacity, @Nullable TileFilter tileFilter, Palette palette, @Nullable Range<Float> dataRange) {
        super(opacity, tileFilter);
        // The palette is required. dataRange may be null, which turns clipping off.
        this.palette = Preconditions.checkNotNull(palette, "palette cannot be null");
        this.dataRange = dataRange;
    }

    @Override
    void initialize(ClientSideRenderingLayer layer, RendererCommandQueue queue) {
        layer.setPalette(queue, palette);
        // The range is set before filtering is enabled, so filtering starts with the new bounds in
        // place.
        if (dataRange == null) {
            layer.enableTileDataFiltering(queue, false);
        } else {
            layer.setTileDataRange(queue, dataRange.start, dataRange.end);
            layer.enableTileDataFiltering(queue, true);
        }
        // Base initialization is queued after the palette and data range commands.
        super.initialize(layer, queue);
    }
}
