package com.weather.pangea.layer.tile;

import com.weather.pangea.layer.ValidTimesFilterer;

import java.util.List;

import javax.annotation.concurrent.Immutable;

/**
 * {@link ValidTimesFilterer} that just returns the valid times passed in.
 *
 */
@Immutable
public class IdentityValidTimeFilterer implements ValidTimesFilterer {

    /**
     * Stateless, so a single shared instance serves every caller; the constructor is private.
     */
    private static final IdentityValidTimeFilterer INSTANCE = new IdentityValidTimeFilterer();

    private IdentityValidTimeFilterer() {
    }

    /**
     * Returns the singleton instance of {@code IdentityValidTimeFilterer}.
     *
     * @return always the same instance
     */
    public static IdentityValidTimeFilterer getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Long> filterValidTimes(final List<Long> validTimes, final long currentTime) {
        return validTimes;
    }
}
