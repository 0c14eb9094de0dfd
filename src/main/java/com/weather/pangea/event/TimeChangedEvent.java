/*
 * Immutable value recording a new long time, plus a flag telling whether a tick caused the change.
 * The one-argument constructor sets the flag to false, and equality and hashing cover both fields.
 */
package com.weather.pangea.event;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Fired when the current time changes.
 */
@Immutable
public class TimeChangedEvent {
    private final long time;
    private final boolean fromTick;

    public TimeChangedEvent(long time) {
        // Changes made outside a tick use this constructor, which leaves fromTick false.
        this(time, false);
    }

    public TimeChangedEvent(long time, boolean fromTick) {
        this.time = time;
        this.fromTick = fromTick;
    }

    public long getTime() {
        return time;
    }

    public boolean isFromTick() {
        return fromTick;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) { return true; }
        if (o == null || !getClass().equals(o.getClass())) { return false; }

        TimeChangedEvent that = (TimeChangedEvent) o;

        if (time != that.time) { return false; }
        return fromTick == that.fromTick;

    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        // The flag adds 1 when true, so time 10 hashes to 310 without a tick and to 311 from a
        // tick.
        result = 31 * result + (fromTick ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeChangedEvent{" +
                "time=" + time +
                ", fromTick=" + fromTick +
                '}';
    }
}
