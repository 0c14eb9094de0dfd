package com.weather.pangea.layer;

import com.weather.pangea.dal.TileResult;

import java.nio.ByteBuffer;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Combines the data of several tiles of one place and time, keyed by product type, into one
 * buffer, e.g. the u and v wind parts into one particle data tile.
 */
@ThreadSafe
public interface DataCombiner {

    @CheckForNull
    ByteBuffer combineData(Map<Integer, TileResult<ByteBuffer>> allTileResults);
}
