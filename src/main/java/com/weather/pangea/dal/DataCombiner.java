package com.weather.pangea.dal;

import com.weather.pangea.graphics.NativeBuffer;

import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Takes multiple objects and combines them into one object.
 */
@ThreadSafe
public interface DataCombiner {

    /**
     * Combines multiple objects into a single object
     * @param inputs multiple input {@link TileResult}s
     * @return the combined input in a single {@link NativeBuffer}
     */
    @CheckForNull
    NativeBuffer combineData(@Nonnull Map<Integer, TileResult<NativeBuffer>> inputs);

}
