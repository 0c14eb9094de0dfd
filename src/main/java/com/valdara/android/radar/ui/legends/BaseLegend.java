package com.valdara.android.radar.ui.legends;

import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.List;

/**
 * Base interface of legend that represent model for heading and legend items;
 */

public interface BaseLegend {
    /**
     * get heading for current legend
     *
     * @return heading for current legend
     */
    int getHeading();

    /**
     * get corresponding layer type
     *
     * @return {@link LayerType}
     */
    LayerType getLayerType();

    /**
     * get legend items list
     *
     * @return {@link BaseLegendItem} list
     */
    List<BaseLegendItem> getLegendItems();
}
