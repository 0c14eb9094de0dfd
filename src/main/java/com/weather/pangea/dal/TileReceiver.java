package com.weather.pangea.dal;

import java.util.Collection;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Implementations receive the results of tile downloads.
 *
 * <p>The generic parameter {@code UserDataT} enables the originator of a request to supply
 * additional user-defined information about the request.</p>
 *
 * @see #onCompletion(Collection, TileRequest, Object)
 */
@ThreadSafe
public interface TileReceiver<TileDataT, UserDataT> {

    /**
     * Receives the result of a request to download some number of tiles.
     *
     * <p>Implementations should assume this method is called on an arbitrary thread.</p>
     *
     * @param tileResults the results of the tile downloads
     * @param tileRequest the metadata for the entire request
     * @param requestData any user data associated with request
     */
    void onCompletion(Collection<TileResult<TileDataT>> tileResults, TileRequest tileRequest, UserDataT requestData);
}
