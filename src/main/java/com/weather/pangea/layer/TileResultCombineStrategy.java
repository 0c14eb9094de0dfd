/*
 * Turns the per-product tile results that are being merged into at most one result for a new
 * product type. Everything except the product identity is borrowed from the primary product's
 * result. Both entry points first derive download parameters from the primary result. They then
 * either wrap caller-supplied data, with a status chosen by whether that data is null, or attach a
 * given status with no data. When the map has no entry for the primary product, neither entry
 * point builds a result and both return an empty list.
 */
package com.weather.pangea.layer;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileDownloadParametersBuilder;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductIdentifierBuilder;
import com.weather.pangea.model.product.ProductKey;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builds combined results from the download parameters of the primary product's result.
 */
class TileResultCombineStrategy<TileDataT> {
    /**
     * Product type stamped on the combined result's identifier; it may equal the primary type,
     * since the builder falls back to that when no replacement type is set.
     */
    private final int newProductType;
    /**
     * Key used to look up the primary result in the type-keyed map passed to each combine call.
     */
    private final Integer primaryProductType;

    TileResultCombineStrategy(int newProductType, int primaryProductType) {
        this.newProductType = newProductType;
        this.primaryProductType = primaryProductType;
    }

    /**
     * Returns null only when the primary product has no entry in the map. Otherwise it copies
     * tile, timing, product info, weight and layer bounds from the primary result's parameters and
     * swaps in a new product identifier.
     */
    @CheckForNull
    private TileDownloadParameters createNewParameters(
            Map<Integer, TileResult<TileDataT>> resultsToCombine
    ) {
        TileResult<TileDataT> primaryResult = resultsToCombine.get(primaryProductType);
        if (primaryResult == null) {
            return null;
        }
        final TileDownloadParameters primaryDownloadParams = primaryResult.getTileDownloaded();
        final ProductDownloadUnit primaryProductDownload = primaryDownloadParams.getProductDownloadUnit();
        final ProductIdentifier primaryProductId = primaryProductDownload.getProduct();
        // The new identifier keeps the primary's extra dimensions but replaces type and key; with
        // newProductType 7 the key text is "Combined key for 7 from " followed by the primary
        // key's string form.
        final ProductIdentifier newId = new ProductIdentifierBuilder()
                .setProductKey(
                        new ProductKey("Combined key for " + newProductType + " from " + primaryProductId.getProductKey()))
                .setExtraDimensions(primaryProductId.getExtraDimensions())
                .setType(newProductType)
                .build();
        final ProductDownloadUnit newDownload =
                new ProductDownloadUnit(newId, primaryProductDownload.getRequestTime());

        return new TileDownloadParametersBuilder()
                .setProductDownloadUnit(newDownload)
                .setTileRequestTime(primaryDownloadParams.getTileRequestTime())
                .setTile(primaryDownloadParams.getTile())
                .setProductInfo(primaryDownloadParams.getProductInfo())
                .setWeight(primaryDownloadParams.getWeight())
                .setLayerBounds(primaryDownloadParams.getLayerBounds())
                .build();
    }

    /**
     * Creates a single result from the combined data, using the primary result's parameters. A {@code null}
     * {@code newTileData} yields a NO_DATA result; no primary result yields an empty collection.
     */
    Collection<TileResult<TileDataT>> combineWithData(
            @Nullable TileDataT newTileData,
            Map<Integer, TileResult<TileDataT>> resultsToCombine
    ) {
        final TileDownloadParameters params = createNewParameters(resultsToCombine);
        if (params == null) {
            return Collections.emptyList();
        }
        final TileResult<TileDataT> result =
                newTileData == null ?
                        new TileResult<>(params, TileResult.Status.NO_DATA, null) :
                        new TileResult<>(params, TileResult.Status.COMPLETE, newTileData);
        return Collections.singletonList(result);
    }

    /**
     * Used when the combined outcome is a status rather than data, so the single result carries
     * the given status and null data.
     */
    Collection<TileResult<TileDataT>> combineWithoutData(
            TileResult.Status result,
            Map<Integer, TileResult<TileDataT>> resultsToCombine
    ) {
        final TileDownloadParameters params = createNewParameters(resultsToCombine);
        if (params == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new TileResult<>(params, result, null));
    }
}
