package com.weather.pangea.dal;

import io.reactivex.Observer;

import java.util.List;

/**
 * Interface for objects that download tiles.
 *
 * @param <TileDataT> The type of tile data.
 */
interface TileDownloader<TileDataT> {

    /**
     * The caller completes the observer after this returns, so all results must be emitted first.
     */
    void download(List<TileDownloadParameters> tiles, Observer<TileResult<TileDataT>> results);

    void prefetch(List<TileDownloadParameters> tiles);
}
