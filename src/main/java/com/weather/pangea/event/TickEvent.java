/*
 * Immutable value pairing a long time with a long interval, neither of which is validated. Two
 * ticks are equal only when both values match, and the hash mixes both fields.
 */
package com.weather.pangea.event;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public class TickEvent {
    private final long time;
    private final long interval;

    public TickEvent(long time, long interval) {
        this.time = time;
        this.interval = interval;
    }

    public long getTime() {
        return time;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) { return true; }
        if (o == null || !getClass().equals(o.getClass())) { return false; }

        TickEvent tickEvent = (TickEvent) o;

        if (time != tickEvent.time) { return false; }
        return interval == tickEvent.interval;

    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XORing its halves, then the two are combined as 31 *
        // timeHash + intervalHash; time 2 with interval 3 gives 31 * 2 + 3 = 65.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TickEvent{" +
                "time=" + time +
                ", interval=" + interval +
                '}';
    }
}
