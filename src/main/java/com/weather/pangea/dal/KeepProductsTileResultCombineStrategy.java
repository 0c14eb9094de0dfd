/*
 * Rebuilds the results of a combined tile download so that every input product still gets its own
 * result. Only the product whose type matches the configured primary type receives the combined
 * data. combineWithoutData stamps the given status on every input and gives each no data.
 * combineWithData gives the primary the supplied buffer, gives other products that completed an
 * empty buffer, and gives the rest nothing.
 */
package com.weather.pangea.dal;

import com.weather.pangea.graphics.NativeBuffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Always keeps the other products, replacing the primary with the result given.
 */
@ThreadSafe
class KeepProductsTileResultCombineStrategy implements TileResultCombineStrategy<NativeBuffer> {

    /**
     * Product type whose result receives the combined data; each input's product type is compared
     * against it.
     */
    private final int primaryType;

    KeepProductsTileResultCombineStrategy(int primaryType) {
        this.primaryType = primaryType;
    }

    @Override
    public Collection<TileResult<NativeBuffer>> combineWithoutData(TileResult.Status status,
                                                                   Map<Integer, TileResult<NativeBuffer>> results) {
        final Collection<TileResult<NativeBuffer>> combinedResults = new ArrayList<TileResult<NativeBuffer>>(results.size());
        for (TileResult<NativeBuffer> tileResult : results.values()) {
            // The input's own status and data are dropped; only its download parameters are kept.
            combinedResults.add(new TileResult<NativeBuffer>(tileResult.getTileDownloaded(), status, null));
        }

        return combinedResults;
    }

    @Override
    public Collection<TileResult<NativeBuffer>> combineWithData(@Nullable NativeBuffer data,
                                                                Map<Integer, TileResult<NativeBuffer>> inputResults) {
        final Collection<TileResult<NativeBuffer>> combinedResults = new ArrayList<TileResult<NativeBuffer>>(inputResults.size());

        for (TileResult<NativeBuffer> inputResult : inputResults.values()) {
            final ProductDownloadUnit downloadUnit = inputResult.getTileDownloaded().getProductDownloadUnit();
            final int type = downloadUnit.getProduct().getType();

            final NativeBuffer combinedData;
            // Example: with primaryType 3, a type-3 input gets data (NO_DATA if data is null). A
            // COMPLETE type-5 input gets a zero-length buffer, so it still reports COMPLETE. A
            // type-5 input with any other status ends as NO_DATA.
            if (type == primaryType) {
                combinedData = data;
            } else if (inputResult.getStatus() == TileResult.Status.COMPLETE){
                combinedData = NativeBuffer.allocate(0);
            } else {
                combinedData = null;
            }
            // Status follows data presence alone, so an empty buffer still counts as COMPLETE.
            final TileResult.Status combinedStatus = combinedData == null ? TileResult.Status.NO_DATA : TileResult.Status.COMPLETE;
            combinedResults.add(new TileResult<NativeBuffer>(inputResult.getTileDownloaded(), combinedStatus, combinedData));
        }

        return combinedResults;
    }
}
