package com.weather.pangea.layer;

import com.weather.pangea.animation.TimeProvider;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;

import java.util.List;

/**
 * Filters the passed in times, dropping the leading ones that ended more than a max age before the current time.
 */
public class PastIntervalRequestTimesFilterer implements RequestTimesFilterer {

    /**
     * Milliseconds, subtracted from the time provider's clock to get the cutoff.
     */
    private final long maximumAge;

    private final RequestTimesFilterer wrappedFilterer;

    private final TimeProvider timeProvider;

    /**
     * Create an instance.
     *
     * @param maximumAge Times must be at most this old to be kept.
     * @param wrappedFilterer When a time is filtered, this is the filterer that is used.
     */
    public PastIntervalRequestTimesFilterer(long maximumAge, RequestTimesFilterer wrappedFilterer) {
        // Uses a default TimeProvider; the package-private constructor lets another clock be
        // supplied.
        this(maximumAge, wrappedFilterer, new TimeProvider());
    }

    /**
     * Creates an instance with a given time provider.
     *
     * @param maximumAge Times must be at most this old to be kept.
     * @param wrappedFilterer When a time is filtered, this is the filterer that is used.
     * @param timeProvider Provides the current time.
     */
    PastIntervalRequestTimesFilterer(long maximumAge, RequestTimesFilterer wrappedFilterer, TimeProvider timeProvider) {
        this.maximumAge = maximumAge;
        this.wrappedFilterer = Preconditions.checkNotNull(wrappedFilterer, "wrappedFilterer cannot be null");
        this.timeProvider = timeProvider;
    }

    /**
     * Counts only leading times ending before the cutoff; the first time ending at or after it
     * stops the scan, so later old times are kept.
     */
    private int startIndex(Iterable<RequestTime> times, long currentTime) {
        int result = 0;
        for (RequestTime time : times) {
            if (time.getEnd() < currentTime) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    @Override
    public List<RequestTime> filterRequestTimes(List<RequestTime> requestTimes) {
        // Despite its name this holds the cutoff. Example: clock 10000, maximumAge 3000 gives
        // cutoff 7000, so times ending 5000, 6999, 7000, 4000 keep 7000 and 4000.
        long currentTime = timeProvider.getCurrentTimeMillis() - maximumAge;
        List<RequestTime> filteredTimes = wrappedFilterer.filterRequestTimes(requestTimes);

        int startIndex = startIndex(filteredTimes, currentTime);

        // Returns a view backed by the wrapped filterer's list, not a copy.
        return filteredTimes.subList(startIndex, filteredTimes.size());
    }

    /**
     * toString for better logging.
     */
    @Override
    public String toString() {
        return "PastIntervalRequestTimesFilterer" +
                "{maximumAge=" + maximumAge +
                ", wrappedFilterer=" + wrappedFilterer +
                "}";
    }

}
