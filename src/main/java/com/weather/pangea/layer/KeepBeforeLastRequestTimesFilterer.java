package com.weather.pangea.layer;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter the time from the wrapped filterer to only keep an amount before the last request.
 * <p>
 * For instance, given a list of times as A, B, C, D, E and this filterer wraps a filterer that
 * would filtered A, B, C, D, E to A, B, C, D, E. If this filterer is created with
 * {@code amountOfKeeping} of 2, the list returned by this filterer will be C, D, E.
 * <p>
 * Here is another example, if the wrapped filterer filtered A, B, C, D, E into A, B, E then this
 * filterer, created with {@code amountOfKeeping} of 1, will filter into B, E.
 */
public class KeepBeforeLastRequestTimesFilterer implements RequestTimesFilterer {

    /**
     * Result of this filterer is always a suffix of what this wrapped filterer returns.
     */
    private final RequestTimesFilterer wrappedFilterer;
    /**
     * Count kept before the last time, so up to timesToKeep + 1 times survive; zero keeps only the
     * last.
     */
    private final int timesToKeep;

    /**
     * @param timesToKeep amount of times before the last present time to keep
     * @param wrappedFilterer the call will be delegated to this filterer and the result processed
     */
    public KeepBeforeLastRequestTimesFilterer(int timesToKeep,
            RequestTimesFilterer wrappedFilterer) {
        this.wrappedFilterer = Preconditions.checkNotNull(wrappedFilterer, "wrappedFilterer can not be null");
        Preconditions.checkArgument(timesToKeep >= 0, "amountOfKeeping must be positive");
        this.timesToKeep = timesToKeep;
    }

    /**
     * Example: five wrapped times with timesToKeep 2 give a start index of 5 - 2 - 1 = 2, so C, D,
     * E.
     */
    @Override
    public List<RequestTime> filterRequestTimes(List<RequestTime> requestTimes) {
        List<RequestTime> filteredTimes = wrappedFilterer.filterRequestTimes(requestTimes);

        // Clamped at zero so a list shorter than timesToKeep + 1, or empty, is returned whole.
        int numberOfTimesNeeded = Math.max(0, filteredTimes.size() - timesToKeep - 1);

        // Copied so the result does not share storage with the wrapped filterer's list.
        return new ArrayList<>(
                filteredTimes.subList(numberOfTimesNeeded, filteredTimes.size()));
    }

    /**
     * toString for better logging.
     */
    @Override
    public String toString() {
        return "KeepBeforeLastRequestTimesFilterer" +
                "{timesToKeep=" + timesToKeep +
                ", wrappedFilterer=" + wrappedFilterer +
                "}";
    }
}
