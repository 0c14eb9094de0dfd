/*
 * Adapts a LayerTileRenderer to the TiledLayerProcessor interface. Each setter forwards its
 * argument unchanged to the renderer, and the class keeps no state of its own. The renderer is
 * fixed at construction.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.LayerTileRenderer;

import java.util.Collection;
import java.util.Map;

public class DefaultTiledLayerProcessor<DataT> implements TiledLayerProcessor<DataT> {

    private final LayerTileRenderer<DataT> renderer;

    public DefaultTiledLayerProcessor(LayerTileRenderer<DataT> renderer) {
        // Rejecting null here means the forwarding calls never meet a null renderer.
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
    }

    @Override
    public void setCurrentTiles(OnScreenLayerTiles<DataT> currentTiles) {
        renderer.setCurrentTiles(currentTiles);
    }

    @Override
    public void setLayerBounds(LatLngBounds allTimesLayerBounds) {
        // These bounds cover all layer times, and the builder sets them from getLayerBounds during
        // preBuild.
        renderer.setLayerBounds(allTimesLayerBounds);
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> layerTimes) {
        renderer.setLayerTimes(layerTimes);
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfo) {
        renderer.setProductInfoMap(productInfo);
    }

    @Override
    public void setTime(LayerTimeInfo time) {
        renderer.setTime(time);
    }

    @Override
    public void setZoomOffset(int zoomOffset) {
        renderer.setZoomOffset(zoomOffset);
    }

}
