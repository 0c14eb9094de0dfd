/*
 * Immutable value holding one long play rate, with no range check on it; two instances are equal
 * exactly when their rates match, so they can serve as keys or be compared for duplicates.
 */
package com.weather.pangea.event;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Fired when the play rate changes.
 */
@Immutable
public class PlayRateChangedEvent {
    private final long playRate;

    public PlayRateChangedEvent(long playRate) {
        this.playRate = playRate;
    }

    public long getPlayRate() {
        return playRate;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        PlayRateChangedEvent that = (PlayRateChangedEvent) o;

        return playRate == that.playRate;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit rate into 32 bits by XORing its high and low words; for example, 2^32 +
        // 5 gives 1 ^ 5 = 4.
        return (int) (playRate ^ (playRate >>> 32));
    }

    @Override
    public String toString() {
        return "PlayRateChangedEvent{" +
                "playRate=" + playRate +
                '}';
    }
}
