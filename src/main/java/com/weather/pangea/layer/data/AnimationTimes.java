/*
 * Immutable snapshot of the display, loading and optional prefetch time infos for one animation
 * step. Value equality lets streams drop repeated snapshots, and helpers merge the download units
 * of all three and report animation state.
 */
package com.weather.pangea.layer.data;

import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Stores a set of the display time, loading time, and prefetch time for an animation pass
 *
 */
public class AnimationTimes {
    private final LayerTimeInfo displayTime;
    private final LayerTimeInfo loadingTime;
    @Nullable
    private final LayerTimeInfo prefetchTime;

    public AnimationTimes(final LayerTimeInfo displayTime, final LayerTimeInfo loadingTime, @Nullable final LayerTimeInfo prefetchTime) {
        this.displayTime = Preconditions.checkNotNull(displayTime, "displayTime cannot be null");
        this.loadingTime = Preconditions.checkNotNull(loadingTime, "loadingTime cannot be null");
        this.prefetchTime = prefetchTime;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AnimationTimes that = (AnimationTimes) o;


        if (!this.displayTime.equals(that.displayTime)) {
            return false;
        }

        if (!this.loadingTime.equals(that.loadingTime)) {
            return false;
        }

        // Null-safe comparison: two missing prefetch times are equal, one missing and one present
        // are not.
        if (this.prefetchTime != null ? !this.prefetchTime.equals(that.prefetchTime) : that.prefetchTime != null) {
            return false;
        }

        return true;
    }

    /**
     * Concatenates display, loading and prefetch units in that order without removing duplicates;
     * when loading equals display, as after a stop, their units appear twice.
     */
    public Collection<TileDownloadUnit> getAllDownloadUnits() {
        final List<TileDownloadUnit> displayDownloadUnits = displayTime.getDownloadUnits();
        final List<TileDownloadUnit> loadingDownloadUnits = loadingTime.getDownloadUnits();
        final Collection<TileDownloadUnit> prefetchDownloadUnits = prefetchTime == null ? Collections.emptyList()
                : prefetchTime.getDownloadUnits();

        // Sized to the exact combined count so the list never grows while filling.
        final Collection<TileDownloadUnit> downloadUnits = new ArrayList<>(
                displayDownloadUnits.size() + loadingDownloadUnits.size() + prefetchDownloadUnits.size());
        downloadUnits.addAll(displayDownloadUnits);
        downloadUnits.addAll(loadingDownloadUnits);
        downloadUnits.addAll(prefetchDownloadUnits);

        return downloadUnits;
    }

    public LayerTimeInfo getDisplayTime() {
        return displayTime;
    }

    public LayerTimeInfo getLoadingTime() {
        return loadingTime;
    }

    @CheckForNull
    public LayerTimeInfo getPrefetchTime() {
        return prefetchTime;
    }

    @Override
    public int hashCode() {
        int result = displayTime.hashCode();
        result = 31 * result + loadingTime.hashCode();
        // A null prefetch adds 0, matching equals, which treats two null prefetch times as equal.
        result = 31 * result + (prefetchTime != null ? prefetchTime.hashCode() : 0);
        return result;
    }

    /**
     * True only while a next frame is queued for prefetch; stopping the animation clears it.
     */
    public boolean isAnimationInProgress() {
        return prefetchTime != null;
    }

    /**
     * Compared by value: true while a new frame is loading that differs from the one shown.
     */
    public boolean isFrameChanging() {
        return !loadingTime.equals(displayTime);
    }

    @Override
    public String toString() {
        return "AnimationTimes{" +
                "displayTime=" + displayTime +
                ", loadingTime=" + loadingTime +
                ", prefetchTime=" + prefetchTime +
                '}';
    }
}
