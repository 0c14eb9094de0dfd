/*
 * Merges a batch of downloaded tile results. An organizer decides whether combining applies, which
 * results pass through untouched and which are merged, and the strategy builds the merged result.
 * Data is only combined when none of the organizer's no-data, failure or unavailable checks hold.
 */
package com.weather.pangea.layer;

import com.weather.pangea.dal.TileResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class TileResultCombiner {
    private final TileCombineResultOrganizer organizer;
    private final DataCombiner dataCombiner;
    private final TileResultCombineStrategy<ByteBuffer> combineStrategy;

    TileResultCombiner(TileResultCombinerBuilder builder) {
        organizer = builder.getResultOrganizer();
        dataCombiner = builder.getDataCombiner();
        combineStrategy = builder.getResultCombineStrategy();
    }

    public Collection<TileResult<ByteBuffer>> combineResults(
            Collection<TileResult<ByteBuffer>> downloadResults
    ) {
        final TileCombineResultOrganizer.OrganizedResults organizedResults = organizer.organize(downloadResults);
        // When nothing needs combining, the caller's own collection is returned unchanged rather
        // than a copy.
        if (!organizedResults.isCombiningNeeded()) {
            return downloadResults;
        }
        final Collection<TileResult<ByteBuffer>> combinedResult = new ArrayList<>(downloadResults.size());
        combinedResult.addAll(organizedResults.getResultsNotToCombine());
        final Map<Integer, TileResult<ByteBuffer>> resultsToCombine = organizedResults.getTypeToResultsMap();
        // Checks run in this order, so a batch flagged as both no-data and failed yields NO_DATA.
        if (organizedResults.isResultNoData()) {
            combinedResult.addAll(combineStrategy.combineWithoutData(TileResult.Status.NO_DATA, resultsToCombine));
        } else if (organizedResults.isResultFailure()) {
            combinedResult.addAll(combineStrategy.combineWithoutData(TileResult.Status.FAILED, resultsToCombine));
        } else if (organizedResults.isResultUnavailable()) {
            combinedResult.addAll(combineStrategy.combineWithoutData(TileResult.Status.UNAVAILABLE, resultsToCombine));
        } else {
            // A null buffer here becomes a NO_DATA result inside the strategy.
            final ByteBuffer buffer = dataCombiner.combineData(resultsToCombine);
            combinedResult.addAll(combineStrategy.combineWithData(buffer, resultsToCombine));
        }

        return combinedResult;
    }
}
