package com.weather.pangea.layer;

import com.weather.pangea.dal.RequestTime;

import java.util.List;

/**
 * Filters the times that requests are created for.
 */
public interface RequestTimesFilterer {

    /**
     * Create a new, filtered list of times from the {@code requestTimes}.
     *
     * @param requestTimes the list to be filtered, it can not be assumed to be immutable
     * @return the filtered list, better be a new object rather than an in place modified
     * other than filtered result
     */
    List<RequestTime> filterRequestTimes(List<RequestTime> requestTimes);
}
