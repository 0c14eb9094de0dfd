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
     * @return a request that covers the whole world with a single download unit holding all product download units,
     *         or null if there is nothing to download
     */
    @CheckForNull
    static TileRequest createRequest(ProductTypeGroup primaryProductTypeGroup, Layer layer, long time) {
        List<ProductDownloadUnit> productDownloadUnits = primaryProductTypeGroup.createDownloadRequest(time);
        // The caller treats null as nothing to download: it clears its images and reports loaded.
        if (productDownloadUnits.isEmpty()) {
            // nothing to retrieve
            return null;
        }
        
        Collection<TileDownloadUnit> tileDownloadUnits = new ArrayList<>(productDownloadUnits.size());
        // All product units go into one tile unit, so every product's result arrives together.
        tileDownloadUnits.add(new TileDownloadUnit(productDownloadUnits.get(0).getRequestTime(),
                Collections.unmodifiableList(productDownloadUnits), 0));
        
        // The image is not tiled, so one request spans the whole world.
        return new TileRequestBuilder(layer.getId(), new ScreenBounds(LatLngBounds.WORLD, 0))
                .addAllTilesToDownload(tileDownloadUnits).build();
    }
}
