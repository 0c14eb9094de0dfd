package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.TimeRange;
import com.weather.pangea.util.LongMath;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Contains a time or time range (from the description of a tile or product) suitable for use in an encoded request.
 */
public class RequestTime implements Comparable<RequestTime> {

    private final long time;
    @Nullable
    private final TimeRange timeRange;
    @Nullable
    private final Long runTime;
    @Nullable
    private final Long iteration;

    /**
     * Exactly one of time or timeRange is meaningful: range instances store -1 as the time.
     */
    private RequestTime(long time, @Nullable TimeRange timeRange, @Nullable Long runTime,
                @Nullable Long iteration) {
        this.time = time;
        this.timeRange = timeRange;
        this.runTime = runTime;
        this.iteration = iteration;
    }

    /**
     * Iteration is left null; use the three-argument overload to set it.
     */
    public static RequestTime forRange(TimeRange timeRange, @Nullable Long runTime) {
        return new RequestTime(-1, Preconditions.checkNotNull(timeRange, "timeRange cannot be null"),
                               runTime, null);
    }

    public static RequestTime forRange(TimeRange timeRange, @Nullable Long runTime, @Nullable Long iteration) {
        return new RequestTime(-1, Preconditions.checkNotNull(timeRange, "timeRange cannot be null"),
                               runTime, iteration);
    }

    /**
     * A plain time has no range, so getStart and getEnd both return it.
     */
    public static RequestTime forTime(long time, @Nullable Long runTime) {
        return new RequestTime(time, null, runTime, null);
    }

    public static RequestTime forTime(long time, @Nullable Long runTime, @Nullable Long iteration) {
        return new RequestTime(time, null, runTime, iteration);
    }

    /**
     * Ordering looks only at start times: a range counts as its start, and two ranges use
     * TimeRange ordering. runTime and iteration are ignored, so unequal instances can compare as
     * 0.
     */
    @Override
    public int compareTo(RequestTime other) {

        TimeRange range = timeRange;
        if (range != null) {
            TimeRange otherRange = other.timeRange;
            return otherRange == null
                   ? LongMath.compare(range.getStart(), other.time)
                   : range.compareTo(otherRange);
        }
        TimeRange otherRange = other.timeRange;
        return otherRange == null
               ? LongMath.compare(time, other.time)
               : LongMath.compare(time, otherRange.getStart());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        RequestTime other = (RequestTime) obj;

        // All range instances carry time -1, so for them this check always passes and the range
        // decides.
        if (time != other.time) {
            return false;
        }
        if (timeRange != null ? !timeRange.equals(other.timeRange) : other.timeRange != null) {
            return false;
        }
        if (runTime != null ? !runTime.equals(other.runTime) : other.runTime != null) {
            return false;
        }
        return iteration != null ? iteration.equals(other.iteration) : other.iteration == null;
    }

    /**
     * Get the valid ending time.
     *
     * @return The time if the time is not a range or the end time of a range.
     */
    public long getEnd() {
        TimeRange range = timeRange;
        return range == null ? time : range.getEnd();
    }

    /**
     * Get the iteration associated with the request.
     *
     * @return The iteration or null.
     */
    @CheckForNull
    public Long getIteration() {
        return iteration;
    }

    /**
     * Get the run time associated with the request.
     *
     * @return The run time or null.
     */
    @CheckForNull
    public Long getRunTime() {
        return runTime;
    }

    /**
     * Get the valid starting time.
     *
     * @return The time if the time is not a range or the start time of a range.
     */
    public long getStart() {
        TimeRange range = timeRange;
        return range == null ? time : range.getStart();
    }

    /**
     * Get the time.
     *
     * @return <code>-1</code> if {@link #getTimeRange()} is not null. Otherwise, the valid time of the tile to
     * request or the "representative" time of the product.
     */
    public long getTime() {
        return time;
    }

    /**
     * The valid time range of the data.
     *
     * @return Null or the time range for the product/tile.
     */
    @CheckForNull
    public TimeRange getTimeRange() {
        return timeRange;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits the same way Long.hashCode does.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (timeRange != null ? timeRange.hashCode() : 0);
        result = 31 * result + (runTime != null ? runTime.hashCode() : 0);
        result = 31 * result + (iteration != null ? iteration.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequestTime{" +
                "time=" + time +
                ", timeRange=" + timeRange +
                ", runTime=" + runTime +
                ", iteration=" + iteration +
                '}';
    }
}
