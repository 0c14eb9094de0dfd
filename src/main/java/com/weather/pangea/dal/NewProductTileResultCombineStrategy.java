/*
 * Replaces a map of per-product tile results with at most one result, for a new product of a
 * configured type derived from the primary product's result. Both combine methods first call
 * createNewParameters. It copies the tile, request times, product info, weight and layer bounds
 * from the primary result and builds a new product identifier. When the map has no entry for the
 * primary type, both methods return an empty list. Otherwise they return a single result: the
 * given status with no data, or COMPLETE with the data, falling back to NO_DATA when data is null.
 */
package com.weather.pangea.dal;

import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductKey;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Creates a new product based on the primaryType.
 */
@ThreadSafe
class NewProductTileResultCombineStrategy<TileDataT> implements TileResultCombineStrategy<TileDataT> {

    private final int newProductType;
    /**
     * Key used to find the primary result in the results map inside createNewParameters.
     */
    private final Integer primaryProductType;

    NewProductTileResultCombineStrategy(int newProductType, int primaryProductType) {
        this.newProductType = newProductType;
        this.primaryProductType = primaryProductType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<TileResult<TileDataT>> combineWithoutData(TileResult.Status status,
                                                   Map<Integer, TileResult<TileDataT>> results) {

        final TileDownloadParameters newParameters = createNewParameters(results);
        // Without a primary result there is nothing to derive the new product from, so no result
        // is reported.
        if (newParameters == null) {
            return Collections.emptyList();
        }

        // Results for the other products in the map are not passed on; only the new product is
        // reported.
        return Collections.singletonList(new TileResult<TileDataT>(newParameters, status, null));
    }

    @Override
    public Collection<TileResult<TileDataT>> combineWithData(@Nullable TileDataT data,
                                                                Map<Integer, TileResult<TileDataT>> results) {

        final TileDownloadParameters newParameters = createNewParameters(results);
        if (newParameters == null) {
            return Collections.emptyList();
        }

        final TileResult<TileDataT> combinedResult = data == null
                ? new TileResult<TileDataT>(newParameters, TileResult.Status.NO_DATA, null)
                : new TileResult<TileDataT>(newParameters, TileResult.Status.COMPLETE, data);

        return Collections.singletonList(combinedResult);
    }

    @CheckForNull
    private TileDownloadParameters createNewParameters(Map<Integer, TileResult<TileDataT>> results) {
        // Only the primary entry is read; the other entries do not affect the new parameters.
        final TileResult<TileDataT> primaryResult = results.get(primaryProductType);
        if (primaryResult == null) {
            return null;
        }

        final TileDownloadParameters primaryDownloadParameters = primaryResult.getTileDownloaded();
        final ProductDownloadUnit primaryProductDownloadUnit = primaryDownloadParameters.getProductDownloadUnit();
        final ProductIdentifier primaryProductIdentifier = primaryProductDownloadUnit.getProduct();
        // The key embeds both sources. For example, newProductType 7 from primary key K gives
        // "Combined key for 7 from " followed by K's string form. Extra dimensions carry over
        // unchanged.
        final ProductIdentifier newProductIdentifier = new ProductIdentifier(
                new ProductKey("Combined key for " + newProductType + " from " + primaryProductIdentifier.getProductKey()),
                primaryProductIdentifier.getExtraDimensions(),
                newProductType);
        // Reuses the primary unit's request time, so the new product is tied to the same request.
        final ProductDownloadUnit newProductDownloadUnit = new ProductDownloadUnit(
                newProductIdentifier,
                primaryProductDownloadUnit.getRequestTime());

        // Every tile-level setting is copied from the primary, so the combined result describes
        // the same tile, bounds and weight as the primary download.
        return new TileDownloadParametersBuilder()
                .setProductDownloadUnit(newProductDownloadUnit)
                .setTileRequestTime(primaryDownloadParameters.getTileRequestTime())
                .setTile(primaryDownloadParameters.getTile())
                .setProductInfo(primaryDownloadParameters.getProductInfo())
                .setWeight(primaryDownloadParameters.getWeight())
                .setLayerBounds(primaryDownloadParameters.getLayerBounds())
                .build();
    }
}
