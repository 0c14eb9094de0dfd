package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collection;
import java.util.Map;

/**
 * interface for a class that can process tiled layers based on certain state events
 */
public interface TiledLayerProcessor<DataT> {
    /**
     * The layer bounds have changed. may be null
     * @param layerBounds the bounds
     */
    default void setLayerBounds(LatLngBounds layerBounds) {
        // NO-OP
    }

    /**
     * New set of bounding tiles for the give onscreen surface have been calculated
     *
     * @param targetTiles the tiles currently on screen
     */
    void setCurrentTiles(OnScreenLayerTiles<DataT> targetTiles);

    /**
     * One of only two methods every processor must implement.
     */
    void setLayerTimes(Collection<RequestTime> layerTimes);

    /**
     * Default ignores product info. Implementations receive the caller's map, not a copy.
     */
    default void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
    }

    /**
     * Set the screen bounds for the currently visible layer tiles
     * @param screenBoundsRequest the current screen bounds
     */
    default void setScreenBounds(ScreenBounds screenBoundsRequest) {
        // NO-OP
    }

    /**
     * setter for the AnimationTimeInfo for a given layer to operate on
     *
     * @param currentTime a {@link LayerTimeInfo} object
     */
    default void setTime(LayerTimeInfo currentTime) {
        // NO-OP
    }

    /**
     * Receives each value from the tile manager's LOD offset stream while the layer is resumed.
     */
    default void setZoomOffset(int offset) {
        // NO-OP
    }
}
