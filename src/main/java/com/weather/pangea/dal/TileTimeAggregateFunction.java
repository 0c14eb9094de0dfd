/*
 * Maps a download parameter to a key holding only its tile and request time, so parameters that
 * differ in other fields share one key.
 */
package com.weather.pangea.dal;

import com.weather.pangea.util.Function;

public class TileTimeAggregateFunction implements Function<TileDownloadParameters, TileTimeKey> {
    /**
     * The private constructor makes this the only instance.
     */
    public static final TileTimeAggregateFunction INSTANCE = new TileTimeAggregateFunction();

    private TileTimeAggregateFunction() {

    }

    @Override
    public TileTimeKey apply(TileDownloadParameters input) {
        return new TileTimeKey(input.getTile(), input.getTileRequestTime());
    }


}
