package com.weather.pangea.dal;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;

import io.reactivex.Observer;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Retrieves all the tiles at once using the {@link TileRetriever} without any filtering or aggregation.
 *
 * @param <TileDataT> the type data to retrieve
 */
class DefaultTileDownloader<TileDataT> implements TileDownloader<TileDataT> {
    private static final String TAG = "DefaultTileDownloader";
    private final TileRetriever<TileDataT> tileRetriever;

    /**
     * Creates a {@link DefaultTileDownloader} from the specified {@link TileRetriever}.
     *
     * @param tileRetriever the {@link TileRetriever} to use for retrieving the tiles
     */
    DefaultTileDownloader(final TileRetriever<TileDataT> tileRetriever) {
        this.tileRetriever = Preconditions.checkNotNull(tileRetriever, "tileRetriever cannot be null");
    }

    @Override
    public void download(final List<TileDownloadParameters> tiles, final Observer<TileResult<TileDataT>> consumer) {
        Collection<TileResult<TileDataT>> results;
        try {
            // Any checked failure becomes a FAILED result for every requested tile, so the
            // consumer sees one result per tile and never an error signal from here. Unchecked
            // exceptions still propagate.
            results = tileRetriever.fetch(tiles);
        } catch (IOException | ValidationException e) {
            LogUtil.e(TAG, "Failed to retrieve tiles", e);
            results = TileResult.createResultFor(tiles, TileResult.Status.FAILED);
        }
        // Only onNext is called; completion is left to the caller.
        for (TileResult<TileDataT> result : results) {
            consumer.onNext(result);
        }
    }

    @Override
    public void prefetch(final List<TileDownloadParameters> tiles) {
        tileRetriever.prefetch(tiles);
    }
}
