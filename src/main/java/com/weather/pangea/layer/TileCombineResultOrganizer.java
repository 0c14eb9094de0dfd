package com.weather.pangea.layer;

import com.weather.pangea.dal.TileResult;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Organizes the tile download results into groups of results which in combination with optional types can be used to make
 * tiles.
 */
class TileCombineResultOrganizer {

    /**
     * Both arrays are kept sorted, as binarySearch in organize requires.
     */
    private final int[] typesToBeCombined;
    private final int[] optionalTypes;

    /**
     * @param typesToBeCombined these are the product types that will be combined into a single tile
     * @param optionalTypes these types are optional
     */
    TileCombineResultOrganizer(List<Integer> typesToBeCombined, List<Integer> optionalTypes) {
        Preconditions.checkNotNull(typesToBeCombined, "typesToBeCombined cannot be null");
        Preconditions.checkNotNull(optionalTypes, "optionalTypes cannot be null");
        this.typesToBeCombined = CollectionUtils.toIntArray(typesToBeCombined);
        this.optionalTypes = CollectionUtils.toIntArray(optionalTypes);

        // Sorted so that binarySearch can be used in organize
        Arrays.sort(this.typesToBeCombined);
        Arrays.sort(this.optionalTypes);
    }

    /**
     * Organizes the results into one of three groups:
     * 1. Results that need to be combined.
     * 2. Results that don't need to be combined.
     * 3. Result type to {@link TileResult} map.
     *
     * These results give some information about the overall state of the set of results:
     * FAILURE - a result to be combined failed.
     * UNAVAILABLE - a required result to be combined is unavailable.
     * NO_DATA - a required result to be combined contains no data.
     *
     * @param resultsToOrganize results from a download.
     * @return an {@link OrganizedResults} that organizes {@link ByteBuffer} results into those which will need to be
     * combined and those that do not.
     */
    OrganizedResults organize(Collection<TileResult<ByteBuffer>> resultsToOrganize) {

        Preconditions.checkNotNull(resultsToOrganize, "resultsToOrganize cannot be null");
        // Sizing the non-combining list to all results is an upper bound, since any result may
        // fall into it.
        OrganizedResultBuilder organizedResultBuilder = new OrganizedResultBuilder(typesToBeCombined.length, resultsToOrganize.size());

        for (TileResult<ByteBuffer> result : resultsToOrganize) {
            // Membership of this type in typesToBeCombined alone decides which group the result
            // joins.
            int type = result.getTileDownloaded().getProductDownloadUnit().getProduct().getType();
            if (Arrays.binarySearch(typesToBeCombined, type) >= 0) {
                switch (result.getStatus()) {
                    // A failure flags the whole set even for an optional type; optionalTypes is
                    // not consulted here.
                    case FAILED:
                        organizedResultBuilder.markErrorFound();
                        break;
                    case NO_DATA:
                        // Missing data or unavailability of an optional type sets no flag.
                        if (Arrays.binarySearch(optionalTypes, type) < 0) {
                            organizedResultBuilder.markRequiredTypeWithNoData();
                        }
                        break;
                    case UNAVAILABLE:
                        if (Arrays.binarySearch(optionalTypes, type) < 0) {
                            organizedResultBuilder.markRequiredTypeUnavailable();
                        }
                        break;
                    default:
                        break;
                }

                // Added whatever its status, so failed or empty results still appear in both
                // combining collections.
                organizedResultBuilder.addCombiningResult(result);
                // Keyed by type: a second result of the same type replaces the first in the map,
                // while both stay in resultsToCombine.
                organizedResultBuilder.addResultToProcess(result, type);
            } else {
                organizedResultBuilder.addNonCombiningResult(result);
            }
        }

        return organizedResultBuilder.build();
    }

    /**
     * Fields are package-private so OrganizedResults can read them directly when built.
     */
    static final class OrganizedResultBuilder {

        final Collection<TileResult<ByteBuffer>> resultsToCombine;
        final Map<Integer, TileResult<ByteBuffer>> resultsToCombineMap;
        final Collection<TileResult<ByteBuffer>> resultsNotNeedingToBeCombined;
        final int typesToCombineSize;
        boolean requiredTypeUnavailable;
        boolean requiredTypeMissingData;
        boolean foundError;

        OrganizedResultBuilder(int typesToCombineSize, int notNeedingToCombineSize) {
            this.typesToCombineSize = typesToCombineSize;
            this.resultsNotNeedingToBeCombined = new ArrayList<>(notNeedingToCombineSize);
            this.resultsToCombine = new ArrayList<>(typesToCombineSize);
            this.resultsToCombineMap = new HashMap<>(typesToCombineSize);
        }

        void addCombiningResult(TileResult<ByteBuffer> tileResult) {
            resultsToCombine.add(tileResult);
        }

        void addNonCombiningResult(TileResult<ByteBuffer> tileResult) {
            resultsNotNeedingToBeCombined.add(tileResult);
        }

        void addResultToProcess(TileResult<ByteBuffer> tileResult, int type) {
            resultsToCombineMap.put(type, tileResult);
        }

        OrganizedResults build() {
            return new OrganizedResults(this);
        }

        void markRequiredTypeUnavailable() {
            requiredTypeUnavailable = true;
        }

        void markRequiredTypeWithNoData() {
            requiredTypeMissingData = true;
        }

        void markErrorFound() {
            foundError = true;
        }
    }

    static final class OrganizedResults {
        private final Collection<TileResult<ByteBuffer>> resultsNotToCombine;
        private final Collection<TileResult<ByteBuffer>> resultsToCombine;
        private final Map<Integer, TileResult<ByteBuffer>> typeToResultsMap;
        private final boolean resultFailure;
        private final boolean resultNoData;
        private final boolean resultUnavailable;

        /**
         * The collections are unmodifiable views over the builder's own lists and map, so the
         * builder must not be changed after build.
         */
        OrganizedResults(OrganizedResultBuilder organizedResultBuilder) {
            resultsNotToCombine = Collections.unmodifiableCollection(organizedResultBuilder.resultsNotNeedingToBeCombined);
            resultsToCombine = Collections.unmodifiableCollection(organizedResultBuilder.resultsToCombine);
            typeToResultsMap = Collections.unmodifiableMap(organizedResultBuilder.resultsToCombineMap);
            resultFailure = organizedResultBuilder.foundError;
            resultNoData = organizedResultBuilder.requiredTypeMissingData;
            resultUnavailable = organizedResultBuilder.requiredTypeUnavailable;
        }

        /**
         * This is the product type to TileResult map for tiles that need to be combined.
         *
         * @return type to {@link TileResult} {@link Map}.
         */
        public Map<Integer, TileResult<ByteBuffer>> getTypeToResultsMap() {
            return typeToResultsMap;
        }

        /**
         * True once any result of a combining type arrives, whatever its status.
         */
        public boolean isCombiningNeeded() {
            return !typeToResultsMap.isEmpty();
        }

        public Collection<TileResult<ByteBuffer>> getResultsToCombine() {
            return resultsToCombine;
        }

        public Collection<TileResult<ByteBuffer>> getResultsNotToCombine() {
            return resultsNotToCombine;
        }

        public boolean isResultFailure() {
            return resultFailure;
        }

        public boolean isResultNoData() {
            return resultNoData;
        }

        public boolean isResultUnavailable() {
            return resultUnavailable;
        }
    }
}
