package com.weather.pangea.layer;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter the times from the wrapped filterer to only keep an amount after the first request.
 * <p>
 * For instance, given a list of times as A, B, C, D, E and this filterer wraps a filterer that
 * would filtered A, B, C, D, E to A, B, C, D, E. If this filterer is created with
 * {@code amountOfKeeping} of 2, the list returned by this filterer will be A, B, C.
 * <p>
 * Here is another example, if the wrapped filterer filtered A, B, C, D, E into A, B, E then this
 * filterer, created with {@code amountOfKeeping} of 1, will filter into A, B.
 */
public class KeepAfterFirstRequestTimesFilterer implements RequestTimesFilterer {

    /**
     * Result of this filterer is always a prefix of what this wrapped filterer returns.
     */
    private final RequestTimesFilterer wrappedFilterer;
    /**
     * Count kept after the first time, so up to timesToKeep + 1 times survive; zero keeps only the
     * first.
     */
    private final int timesToKeep;

    /**
     * @param timesToKeep amount of times after the first present request to keep
     * @param wrappedFilterer the call will be delegated to this filterer and the result processed
     */
    public KeepAfterFirstRequestTimesFilterer(int timesToKeep, RequestTimesFilterer wrappedFilterer) {
        this.wrappedFilterer = Preconditions.checkNotNull(wrappedFilterer, "wrappedFilterer can not be null");
        Preconditions.checkArgument(timesToKeep >= 0, "amountOfKeeping must be positive");
        this.timesToKeep = timesToKeep;
    }

    /**
     * Example: wrapped result A, B, E with timesToKeep 1 gives min(2, 3) = 2, so A, B.
     */
    @Override
    public List<RequestTime> filterRequestTimes(List<RequestTime> requestTimes) {
        List<RequestTime> filteredTimes = wrappedFilterer.filterRequestTimes(requestTimes);
        // Capping at the list size lets a short or empty result pass through whole instead of
        // making subList throw.
        int numberOfTimesNeeded = Math.min(timesToKeep + 1, filteredTimes.size());

        // Copied into a new list so the result does not share storage with the wrapped filterer's
        // list.
        return new ArrayList<>(filteredTimes.subList(0, numberOfTimesNeeded));
    }

    /**
     * toString for better logging.
     */
    @Override
    public String toString() {
        return "KeepAfterFirstRequestTimesFilterer" +
                "{timesToKeep=" + timesToKeep +
                ", wrappedFilterer=" + wrappedFilterer +
                "}";
    }
}
