/*
 * Adapts a tile retriever so that each tile parameter is fetched or prefetched with its own
 * single-element list. The combined result keeps input order. A failure on any tile ends the fetch
 * without returning the results collected so far.
 */
package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a {@link TileRetriever} so that tile requests are made for single tiles, instead of batching.
 */
public class SerialTileRetriever<TileDataT> implements TileRetriever<TileDataT> {

    private final TileRetriever<TileDataT> delegate;

    public SerialTileRetriever(TileRetriever<TileDataT> delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "delegate cannot be null");
    }

    @Override
    public Collection<TileResult<TileDataT>> fetch(List<TileDownloadParameters> tiles) throws IOException, ValidationException {
        Collection<TileResult<TileDataT>> ret = new ArrayList<>(tiles.size());

        for (TileDownloadParameters tile : tiles) {
            Collection<TileResult<TileDataT>> tileResult = delegate.fetch(Collections.singletonList(tile));
            // Results are appended in input order. The delegate may return zero or several results
            // for one tile.
            ret.addAll(tileResult);
        }
        return ret;
    }

    @Override
    public void prefetch(List<TileDownloadParameters> tiles) {
        // Prefetch is split the same way, with one delegate call per tile.
        for (TileDownloadParameters tile : tiles) {
            delegate.prefetch(Collections.singletonList(tile));
        }
    }
}
