package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Immutable closed range from start to end, both inclusive.
 *
 * @param <T> the type of the bounds
 */
public final class Range<T extends Comparable<? super T>> {
    public final T start;
    public final T end;

    public Range(T start, T end) {
        this.start = Preconditions.checkNotNull(start, "start cannot be null");
        this.end = Preconditions.checkNotNull(end, "end cannot be null");
        Preconditions.checkArgument(start.compareTo(end) <= 0, "start %s must not be after end %s", start, end);
    }

    /**
     * @return true if value lies between start and end, inclusive
     */
    public boolean contains(T value) {
        return start.compareTo(value) <= 0 && end.compareTo(value) >= 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Range<?> other = (Range<?>) o;
        return start.equals(other.start) && end.equals(other.end);
    }

    @Override
    public int hashCode() {
        return 31 * start.hashCode() + end.hashCode();
    }

    @Override
    public String toString() {
        return "Range{start=" + start + ", end=" + end + '}';
    }
}
