/*
 * Request-times filterer that returns the very list it is given, unchanged, so every time is kept.
 */
package com.weather.pangea.layer;

import com.weather.pangea.dal.RequestTime;

import java.util.List;

import javax.annotation.concurrent.Immutable;

/**
 * Keeps every request time.
 */
@Immutable
public final class IdentityRequestTimesFilterer implements RequestTimesFilterer {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final IdentityRequestTimesFilterer INSTANCE = new IdentityRequestTimesFilterer();

    private IdentityRequestTimesFilterer() {
    }

    public static IdentityRequestTimesFilterer getInstance() {
        return INSTANCE;
    }

    @Override
    public List<RequestTime> filterRequestTimes(List<RequestTime> requestTimes) {
        return requestTimes;
    }
}
