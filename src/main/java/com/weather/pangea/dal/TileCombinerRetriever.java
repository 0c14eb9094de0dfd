/*
 * Wraps another tile retriever: fetch passes the requests to the delegate, then hands the
 * downloaded results to a combiner built from the organizer, data combiner and primary type, and
 * returns its output. Prefetch goes straight to the delegate.
 */
package com.weather.pangea.dal;

import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

/**
 * The decorator class for the core logic of combining products into one NativeBuffer.
 * It will fetch tiles via a delegate, then hand them off to be combined.
 */
@ThreadSafe
public class TileCombinerRetriever implements TileRetriever<NativeBuffer> {
    private final TileRetriever<NativeBuffer> delegate;
    private final TileResultCombiner combiner;

    public TileCombinerRetriever(int primary, TileCombineResultOrganizer organizer,
                                 TileRetriever<NativeBuffer> tileRetriever,
                                 DataCombiner dataCombiner) {
        // Checked once here, so fetch and prefetch can call the delegate without null checks.
        this.delegate = Preconditions.checkNotNull(tileRetriever, "delegate cannot be null");
        // The combiner is built once, so its organizer, data combiner and primary type stay fixed
        // for this retriever's lifetime.
        combiner = new TileResultCombinerBuilder()
                .setResultOrganizer(organizer)
                .setDataCombiner(dataCombiner)
                .setPrimaryProductType(primary)
                .build();
    }

    @Override
    public Collection<TileResult<NativeBuffer>> fetch(List<TileDownloadParameters> requests) throws IOException, ValidationException {
        Collection<TileResult<NativeBuffer>>  resultsFromDownload = delegate.fetch(requests);
        // An exception thrown by the delegate propagates before the combiner runs.
        return combiner.combineResults(resultsFromDownload);
    }

    @Override
    public void prefetch(List<TileDownloadParameters> requests) {
        // Nothing is returned from prefetch, so there are no results to combine.
        delegate.prefetch(requests);
    }
}
