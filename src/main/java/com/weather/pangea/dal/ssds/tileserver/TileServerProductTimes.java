package com.weather.pangea.dal.ssds.tileserver;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Immutable pair of a series' valid times, in milliseconds, and its optional run time; the product
 * info parser leaves the run time null when a series has no future slices or when it merges
 * several series.
 */
class TileServerProductTimes {
    @Nullable
    private final Long runTime;

    private final List<Long> validTimes;

    TileServerProductTimes(@Nullable Long runTime, Collection<Long> validTimes) {
        Preconditions.checkNotNull(validTimes, "validTimes cannot be null");

        this.runTime = runTime;
        // The copy keeps later changes to the caller's collection, such as the list getTimesToUse
        // fills, out of this object.
        this.validTimes = Collections.unmodifiableList(new ArrayList<>(validTimes));
    }

    @CheckForNull
    Long getRunTime() {
        return runTime;
    }

    List<Long> getValidTimes() {
        return validTimes;
    }

    @Override
    public String toString() {
        return "TileServerProductTimes{" +
                ", runTime=" + runTime +
                ", validTimes=" + validTimes +
                '}';
    }
}
