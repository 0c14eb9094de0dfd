/*
 * Wraps a TileResultCombiner as a Function, so it can be passed wherever a transformation from one
 * batch of tile results to another is expected.
 */
package com.weather.pangea.layer;

import com.weather.pangea.dal.TileResult;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.Function;

import java.nio.ByteBuffer;
import java.util.Collection;

import javax.annotation.Nonnull;

public class TileResultCombinerFunction implements Function<Collection<TileResult<ByteBuffer>>, Collection<TileResult<ByteBuffer>>> {
    private final TileResultCombiner resultCombiner;

    public TileResultCombinerFunction(TileResultCombiner resultCombiner) {
        this.resultCombiner = Preconditions.checkNotNull(resultCombiner, "resultCombiner cannot be null");
    }

    @Nonnull
    @Override
    public Collection<TileResult<ByteBuffer>> apply(Collection<TileResult<ByteBuffer>> downloadResults) {
        // May return the same collection it was given when the combiner finds nothing to merge.
        return resultCombiner.combineResults(downloadResults);
    }
}
