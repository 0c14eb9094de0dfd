package com.weather.pangea.model.product;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.LongMath;

import javax.annotation.Nullable;

/**
 * Immutable span of time in milliseconds, start and end inclusive, for products whose data is
 * valid over a range rather than at one time. Ranges order by start, then by end.
 */
public final class TimeRange implements Comparable<TimeRange> {
    private final long start;
    private final long end;

    public TimeRange(long start, long end) {
        Preconditions.checkArgument(start <= end, "start %s must not be after end %s", start, end);
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public int compareTo(TimeRange other) {
        int byStart = LongMath.compare(start, other.start);
        return byStart == 0 ? LongMath.compare(end, other.end) : byStart;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeRange other = (TimeRange) o;
        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (start ^ (start >>> 32)) + (int) (end ^ (end >>> 32));
    }

    @Override
    public String toString() {
        return "TimeRange{start=" + start + ", end=" + end + '}';
    }
}
