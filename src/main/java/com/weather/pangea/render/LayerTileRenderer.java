package com.weather.pangea.render;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collection;
import java.util.Map;

/**
 * Defines an interface for a renderer that is able to render map tiles.
 *
 * @param <DataT> The type of tile data to render
 */
public interface LayerTileRenderer<DataT> extends Renderer {

    /**
     * Used to supply the renderer the data to use.
     *
     * @param data the OnScreenData to render.
     */
    void setCurrentTiles(OnScreenLayerTiles<DataT> data);

    /**
     * Sets the available data times for the associated layer.
     *
     * @param layerTimes The collection of times available.
     */
    void setLayerTimes(Collection<RequestTime> layerTimes);

    /**
     * Sets the time (frame) for the associated layer.
     *
     * @param time The time which the renderer should display
     */
    void setTime(LayerTimeInfo time);

    /**
     * Sets the zoom offset for this Renderer.
     *
     * @param zoomOffset The zoom offset.
     */
    default void setZoomOffset(int zoomOffset) {
        // Default is to do nothing
    }

    /**
     * Sets the bounds of the layer.
     *
     * @param layerBounds The bounds of the layer.
     */
    default void setLayerBounds(LatLngBounds layerBounds) {
        // Default is to do nothing
    }

    /**
     * A no-op default, so renderers that ignore product metadata need not implement it.
     */
    default void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Default is to do nothing
    }
}
