package com.weather.pangea.render.grid;

import com.weather.pangea.render.Palette;
import com.weather.pangea.render.RenderConfigurable;
import com.weather.pangea.util.Range;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Specifies the configuration for rendering a grid
 *
 */
public interface GridConfigurable extends RenderConfigurable {

    /**
     * Gets the data range of the data that the grid will render
     * @return The data range if set, null otherwise
     */
    @CheckForNull
    Range<Float> getDataRange();

    /**
     * Gets the palette that the grid will render
     * @return The palette
     */
    @CheckForNull
    Palette getPalette();

    /**
     * Sets the data range of the data that the grid will render
     * @param newDataRange The new data range of the data
     */
    void setDataRange(@Nullable Range<Float> newDataRange);

    /**
     * Sets the palette that the grid will render
     * @param newPalette The new palette
     */
    void setPalette(Palette newPalette);

}
