/*
 * Turns layer tiles into per-product download parameters and indexes tiles by coordinate and
 * request time. createDownloadParameters walks each tile's download unit and emits one parameter
 * object per product, looking up that product's metadata in the supplied map.
 * createDownloadParametersMap keys each tile by its coordinate plus its download unit's request
 * time. The class holds no state and cannot be instantiated.
 */
package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class RequestUtil {

    private RequestUtil() {
    }

    private static TileDownloadParameters createDownloadParameter(Map<ProductIdentifier, ProductInfo> productInfoMap,
                                                                  LayerTile<?> tile,
                                                                  ProductDownloadUnit productDownloadUnit,
                                                                  int weight) {
        // Every product in a tile's download unit must have an entry in the map. Otherwise
        // checkState fails with "Requesting tiles for unknown product".
        ProductInfo productInfo = productInfoMap.get(productDownloadUnit.getProduct());
        Preconditions.checkState(productInfo != null, "Requesting tiles for unknown product");

        // The request time comes from the tile's download unit, so all products of one tile share
        // that time. Layer bounds keep the builder's default.
        return new TileDownloadParametersBuilder()
                .setProductDownloadUnit(productDownloadUnit)
                .setTile(tile.getCoordinate())
                .setTileRequestTime(tile.getDownloadUnit().getTileRequestTime())
                .setProductInfo(productInfo)
                .setWeight(weight)
                .build();
    }

    public static Collection<TileDownloadParameters> createDownloadParameters(Map<ProductIdentifier,
                                                                              ProductInfo> productInfoMap,
                                                                              Collection<? extends LayerTile<?>> tiles,
                                                                              int weight) {
        // The list is sized by tile count, but it gets one entry per product per tile. For
        // example, 3 tiles with 2 products each yield 6 entries.
        Collection<TileDownloadParameters> allTileDownloadParams = new ArrayList<>(tiles.size());
        for (LayerTile<?> tile : tiles) {
            for (ProductDownloadUnit productDownloadUnit : tile.getDownloadUnit().getProducts()) {
                allTileDownloadParams.add(createDownloadParameter(productInfoMap, tile, productDownloadUnit, weight));
            }
        }
        return allTileDownloadParams;
    }

    public static <DataT> Map<TileTimeKey, LayerTile<DataT>> createDownloadParametersMap(Collection<LayerTile<DataT>>
                                                                                                 tiles) {
        Map<TileTimeKey, LayerTile<DataT>> ret = new HashMap<>(tiles.size());
        for (LayerTile<DataT> tile : tiles) {
            // Tiles with the same coordinate and request time share a key, so the later tile in
            // iteration order replaces the earlier one.
            ret.put(new TileTimeKey(tile.getCoordinate(), tile.getDownloadUnit().getTileRequestTime()), tile);
        }
        return ret;
    }
}
