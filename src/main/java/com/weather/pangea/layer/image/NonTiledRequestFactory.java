package com.weather.pangea.layer.image;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.dal.TileRequest;
import com.weather.pangea.dal.TileRequestBuilder;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Creates tile requests for non-tiled image data.
 */
@ThreadSafe
final class NonTiledRequestFactory {
    /**
     * Holds static methods only.
     */
    private NonTiledRequestFactory() {
    }
    
    /**
     * @param primaryProductTypeGroup contains all product information necessary to build a tile request
     * @param layer to build the request for
     * @param time to generate requests for
     * @return a request that covers the whole world with one download unit per product download unit, or null if
     *         there is nothing to download
     */
    @CheckForNull
    static TileRequest createRequest(ProductTypeGroup primaryProductTypeGroup, Layer layer, long time) {
        List<ProductDownloadUnit> productDownloadUnits = primaryProductTypeGroup.createDownloadRequest(time);
        // The caller treats null as nothing to download and leaves its state and images unchanged.
        if (productDownloadUnits.isEmpty()) {
            // nothing to retrieve
            return null;
        }
        
        Collection<TileDownloadUnit> tileDownloadUnits = new ArrayList<>(productDownloadUnits.size());
        for (ProductDownloadUnit productDownloadUnit : productDownloadUnits) {
            // Each product unit becomes its own tile unit, so three product units give three tile
            // units with one product each.
            tileDownloadUnits.add(new TileDownloadUnit(productDownloadUnit.getRequestTime(),
                    Collections.singletonList(productDownloadUnit), 0));
        }
        
        // The image is not tiled, so one request spans the whole world.
        return new TileRequestBuilder(layer.getId(), new ScreenBounds(LatLngBounds.WORLD, 0))
                .addAllTilesToDownload(tileDownloadUnits).build();
    }
}
