package com.weather.pangea.layer.grid;

import com.weather.pangea.layer.LayerBuilder;
import com.weather.pangea.render.Palette;
import com.weather.pangea.util.Range;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builds instances of {@link GridLayer}.
 */
public interface GridLayerBuilder <LayerT extends GridLayer,
        BuilderT extends GridLayerBuilder<LayerT, BuilderT>>
        extends LayerBuilder<LayerT, BuilderT> {

    /**
     * Gets the current data range, if set.
     *
     * @return the data range, or {@code null} if unset.
     */
    @CheckForNull
    Range<Float> getDataRange();

    /**
     * Gets the {@link Palette}, if set.
     *
     * @return the palette, or {@code null} if unset.
     */
    @CheckForNull
    Palette getPalette();

    /**
     * Sets the data range
     *
     * @param minDataValue the minimum value for the data
     * @param maxDataValue the max value for the data
     * @return this builder, useful for chaining
     */
    BuilderT setDataRange(final float minDataValue, final float maxDataValue);

    /**
     * Sets the data range
     *
     * @param dataValueRange the min-max value range
     * @return this builder, useful for chaining
     */
    BuilderT setDataRange(
            @Nullable
            Range<Float> dataValueRange);

    /**
     * Set the palette used to display this layer
     *
     * @param palette the palette to draw grid with.
     * @return this builder, useful for chaining
     */
    BuilderT setPalette(Palette palette);
}
