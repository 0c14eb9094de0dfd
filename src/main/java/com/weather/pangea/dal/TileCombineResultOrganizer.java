package com.weather.pangea.dal;

import android.annotation.SuppressLint;

import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Organizes tile results into those that need to be combined and those that do not.
 */
@ThreadSafe
class TileCombineResultOrganizer {

    private final int[] optionalTypes;
    private final int[] typesToBeCombined;

    TileCombineResultOrganizer(List<Integer> typesToBeCombined, List<Integer> optionalTypes) {
        Preconditions.checkNotNull(typesToBeCombined, "typesToBeCombined cannot be null");
        Preconditions.checkNotNull(optionalTypes, "optionalTypes cannot be null");
        // Types should be distinct. The array length, duplicates included, becomes the expected
        // count that OrganizedResults compares with the number of distinct types seen.
        this.typesToBeCombined = CollectionUtils.toIntArray(typesToBeCombined);
        this.optionalTypes = CollectionUtils.toIntArray(optionalTypes);
        // Both arrays must stay sorted ascending, because organize tests membership with
        // Arrays.binarySearch, which gives undefined answers on unsorted input.
        Arrays.sort(this.typesToBeCombined);
        Arrays.sort(this.optionalTypes);
    }

    /**
     * Results whose product type is in typesToBeCombined go to the combining list and the type
     * map. All others pass through untouched. Status flags are only set by combining types.
     * NO_DATA and UNAVAILABLE count only for types not in optionalTypes, while FAILED and FILTERED
     * count whatever the type.
     */
    OrganizedResults organize(final Collection<TileResult<NativeBuffer>> resultsToOrganize) {
        Preconditions.checkNotNull(resultsToOrganize, "resultsToOrganize cannot be null");

        OrganizedResultBuilder organizedResultBuilder =
                new OrganizedResultBuilder(typesToBeCombined.length, resultsToOrganize.size());
        // go through the results and process them
        for (TileResult<NativeBuffer> result : resultsToOrganize) {
            final int type = result.getTileDownloaded().getProductDownloadUnit().getProduct().getType();
            // binarySearch returns a non-negative index only when the type is present.
            if (Arrays.binarySearch(typesToBeCombined, type) >= 0) {
                switch (result.getStatus()) {
                    case FAILED:
                        organizedResultBuilder.markErrorFound();
                        break;

                    case NO_DATA:
                        if (Arrays.binarySearch(optionalTypes, type) < 0) {
                            organizedResultBuilder.markRequiredTypeWithNoData();
                        }
                        break;

                    case UNAVAILABLE:
                        if (Arrays.binarySearch(optionalTypes, type) < 0) {
                            organizedResultBuilder.markRequiredTypeUnavailable();
                        }
                        break;
                    case FILTERED:
                        organizedResultBuilder.markHasFiltered();
                        break;
                    default:
                        break;
                }
                // Every combining result is kept whatever its status, so failed or empty ones
                // still reach the combiner alongside the flags.
                organizedResultBuilder.addCombiningResult(result);
                // The map is keyed by type, so a second result of the same type replaces the first
                // here while both stay in the list.
                organizedResultBuilder.addResultToProcess(result, type);
            } else {
                organizedResultBuilder.addNonCombiningResult(result);
            }
        }

        return organizedResultBuilder.build();
    }

    /**
     * Created fresh for each organize call and never shared between threads.
     */
    @NotThreadSafe
    static final class OrganizedResultBuilder {

        final Collection<TileResult<NativeBuffer>> resultsToCombine;
        final Map<Integer, TileResult<NativeBuffer>> resultsToCombineMap;
        final Collection<TileResult<NativeBuffer>> resultsNotNeedingToBeCombined;
        final int typesToCombineSize;

        boolean requiredTypeMissingData;
        boolean requiredTypeUnavailable;
        boolean foundError;
        boolean hasFiltered;

        @SuppressLint("UseSparseArrays")
        OrganizedResultBuilder(int typesToCombineLength, int resultsSize) {
            typesToCombineSize = typesToCombineLength;
            // Sized for the worst case where no result needs combining.
            resultsNotNeedingToBeCombined = new ArrayList<>(resultsSize);
            resultsToCombine = new ArrayList<>(typesToCombineLength);
            resultsToCombineMap = new HashMap<>(typesToCombineLength);
        }

        void markErrorFound() {
            this.foundError = true;
        }

        void markRequiredTypeWithNoData() {
            this.requiredTypeMissingData = true;
        }

        void markHasFiltered() {
            this.hasFiltered = true;
        }
        void markRequiredTypeUnavailable() {
            this.requiredTypeUnavailable = true;
        }

        void addNonCombiningResult(final TileResult<NativeBuffer> result) {
            resultsNotNeedingToBeCombined.add(result);
        }

        void addCombiningResult(final TileResult<NativeBuffer> result) {
            resultsToCombine.add(result);
        }

        void addResultToProcess(final TileResult<NativeBuffer> result, final int type) {
            resultsToCombineMap.put(type, result);
        }

        OrganizedResults build() {
            return new OrganizedResults(this);
        }
    }

    /**
     * For holding the sorted and categorized incoming results.
     */
    @Immutable
    static final class OrganizedResults {

        private final Collection<TileResult<NativeBuffer>> resultsToCombine;
        private final Collection<TileResult<NativeBuffer>> resultsNotToCombine;
        private final Map<Integer, TileResult<NativeBuffer>> typeToResultsMap;

        private final boolean resultFailure;
        private final boolean resultNoData;
        private final boolean resultUnavailable;
        private final boolean resultFiltered;

        /**
         * These are unmodifiable views over the builder's collections, not copies. The builder is
         * not touched after build, so the views never change.
         */
        OrganizedResults(final OrganizedResultBuilder builder) {
            resultsNotToCombine = Collections.unmodifiableCollection(builder.resultsNotNeedingToBeCombined);
            resultsToCombine = Collections.unmodifiableCollection(builder.resultsToCombine);
            typeToResultsMap = Collections.unmodifiableMap(builder.resultsToCombineMap);
            resultFailure = builder.foundError;
            resultNoData = builder.requiredTypeMissingData;
            resultUnavailable = builder.requiredTypeUnavailable;
            // a blank result map here means the result combiner made no decisions
            final boolean hasAllRequiredTypes = typeToResultsMap.isEmpty()
                    || typeToResultsMap.size() == builder.typesToCombineSize;

            // Filtered when any result was FILTERED, or when some but not all combining types
            // arrived. For example, with types {1, 2, 3} and results only for 1 and 2, the map
            // size is 2, not 3, so this is true. An empty map does not trigger the second rule.
            resultFiltered =  builder.hasFiltered || !hasAllRequiredTypes;

        }

        /**
         * Gets a list of results that should not be combined but still included in the returning list.
         *
         * @return a list of previously organized results
         */
        public Collection<TileResult<NativeBuffer>> getResultsNotToCombine() {
            return resultsNotToCombine;
        }

        /**
         * Gets a list of all results whose types are to be combined
         *
         * @return a list of previously organized results
         */
        public Collection<TileResult<NativeBuffer>> getResultsToCombine() {
            return resultsToCombine;
        }

        /**
         * The map is for convenience in product combination
         * @return a map of previous organized results
         */
        public Map<Integer, TileResult<NativeBuffer>> getTypeToResultsMap() {
            return typeToResultsMap;
        }

        /**
         * Gets result and returns true if error was found.  Even if other combining products were ok
         *
         * @return true if any error was found
         */
        public boolean isResultFailure() {
            return resultFailure;
        }

        /**
         * Gets the status of the non optional results.
         *
         * @return true if no data found for required types
         */
        public boolean isResultNoData() {
            return resultNoData;
        }

        /**
         * Gets the status of the non optional results.  Unavailable indicates that the tile is not
         * available for the requested time.
         *
         * @return true if unavailable for required types
         */
        public boolean isResultUnavailable() {
            return resultUnavailable;
        }

        /**
         * Gets the status if any of the results came back filtered or is missing results.
         *
         * @return true if filtered or partial results are made
         */
        public boolean isResultFiltered() {
            return resultFiltered;
        }

        /**
         * Returns true if any results need to be combined.
         *
         * @return true if there are results of types to be combined
         */
        public boolean isCombiningNeeded() {
            // This is true as soon as one result had a combining type, even if every such result
            // failed.
            return !typeToResultsMap.isEmpty();
        }
    }
}
