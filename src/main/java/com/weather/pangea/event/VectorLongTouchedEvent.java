/*
 * Immutable value pairing the Feature that was long-touched with the MapLongTouchEvent behind it.
 * Both are required non-null, so equals, hashCode and toString use them without null checks.
 * Equality and hashing cover both parts, with the vector checked first.
 */
package com.weather.pangea.event;

import com.weather.pangea.model.feature.Feature;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

@Immutable
public class VectorLongTouchedEvent {
    private final Feature vector;
    private final MapLongTouchEvent touchEvent;

    public VectorLongTouchedEvent(Feature vector, MapLongTouchEvent touchEvent) {
        // Each argument is checked in turn; a null vector is rejected before the touch event is
        // even looked at.
        this.vector = checkNotNull(vector, "vector cannot be null");
        this.touchEvent = checkNotNull(touchEvent, "touchEvent cannot be null");
    }

    public Feature getVector() {
        return vector;
    }

    public MapLongTouchEvent getTouchEvent() {
        return touchEvent;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        VectorLongTouchedEvent that = (VectorLongTouchedEvent) o;

        // Checking the vector first returns false without comparing touch events when the features
        // differ.
        if (!vector.equals(that.vector)) { return false; }

        return touchEvent.equals(that.touchEvent);
    }

    @Override
    public int hashCode() {
        int result = vector.hashCode();
        // Combined as 31 * vectorHash + touchHash; for example, hashes 1 and 2 give 33.
        result = 31 * result + touchEvent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VectorTouchedEvent{" +
                "vector=" + vector +
                ", touchEvent=" + touchEvent +
                '}';
    }
}
