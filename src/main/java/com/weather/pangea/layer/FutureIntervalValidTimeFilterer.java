package com.weather.pangea.layer;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.Immutable;

/**
 * Filters valid times by limiting them to only those that fall within a
 * maximum interval into the future from a reference time.
 * The minimum past boundary is determined by the wrapped filterer.
 */
@Immutable
public class FutureIntervalValidTimeFilterer implements ValidTimesFilterer {

    private final long maximumPredictionInterval;
    private final ValidTimesFilterer wrappedFilterer;

    /**
     * @param maximumPredictionInterval maximum interval into the future, after which valid times will not be returned
     * @param wrappedFilterer the filterer to delegate the actual filtering of the valid times to
     */
    public FutureIntervalValidTimeFilterer(long maximumPredictionInterval, ValidTimesFilterer wrappedFilterer) {
        this.maximumPredictionInterval = maximumPredictionInterval;
        this.wrappedFilterer = Preconditions.checkNotNull(wrappedFilterer, "wrappedFilterer cannot be null");
    }

    @Override
    public List<Long> filterValidTimes(List<Long> validTimes, long referenceTime) {
        // Very large intervals can overflow to a negative bound, which then drops every time.
        long latestBound = referenceTime + maximumPredictionInterval;
        List<Long> wrappedValidTimes = wrappedFilterer.filterValidTimes(validTimes, referenceTime);

        // binarySearch needs wrappedValidTimes sorted ascending; on an unsorted list the cut point
        // is undefined.
        int modifiedLatestIndex = Collections.binarySearch(wrappedValidTimes, latestBound);
        // Example: times [10, 20, 30] with bound 25 give -3, so index 2 and [10, 20]; bound 20 is
        // found at 1, becoming 2, so 20 is kept.
        if (modifiedLatestIndex < 0) {
            // not found
            // normalized index of where the boundary is inserted
            modifiedLatestIndex = -modifiedLatestIndex - 1;
        } else {
            // inclusive bound
            modifiedLatestIndex += 1;
        }

        // A view over the wrapped filterer's list, not a copy.
        return wrappedValidTimes.subList(0, modifiedLatestIndex);
    }

    @Override
    public String toString() {
        return "FutureIntervalValidTimeFilterer{" +
                "maximumPredictionInterval=" + maximumPredictionInterval +
                ", wrappedFilterer=" + wrappedFilterer +
                '}';
    }

}
