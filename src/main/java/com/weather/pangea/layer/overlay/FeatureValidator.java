package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.feature.Feature;

import javax.annotation.Nullable;

/**
 * Checks if a feature is stale based on the current time. Validates based on the feature's valid time and its backward and
 * forward validity, either of which can be overridden.
 */
class FeatureValidator {

    @Nullable
    private final Long forwardValidityOverride;

    @Nullable
    private final Long backwardValidityOverride;

    /**
     * Arguments come backward first, then forward. A null override falls back to the feature's own
     * value.
     */
    FeatureValidator(@Nullable Long backwardValidityOverride, @Nullable Long forwardValidityOverride) {
        this.forwardValidityOverride = forwardValidityOverride;
        this.backwardValidityOverride = backwardValidityOverride;
    }

    /**
     * @param timeMillis time in epoch milliseconds
     * @return <code>true</code> if the given feature is valid for the given time, <code>false</code> otherwise
     */
    boolean isValid(Feature feature, long timeMillis) {
        final Long validTime = feature.getValidTime();

        // Features with no valid time never expire.
        if (validTime == null) {
            return true;
        }

        final long forward = forwardValidityOverride == null ? feature.getValidForward() : forwardValidityOverride;
        final long backward = backwardValidityOverride == null ? feature.getValidBackward() : backwardValidityOverride;

        // A value of -1 leaves that side unbounded. A valid time of 1000 with backward 100 and
        // forward 200 accepts 900 through 1200 inclusive.
        final long lowerBound = backward == -1 ? Long.MIN_VALUE : validTime - backward;
        final long upperBound = forward == -1 ? Long.MAX_VALUE : validTime + forward;

        return timeMillis >= lowerBound && timeMillis <= upperBound;
    }

}
