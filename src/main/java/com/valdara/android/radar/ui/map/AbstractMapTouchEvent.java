/*
 * Value object for a map touch, holding the map center's latitude, longitude and screen point;
 * equality, hash and text form are all built from those three values. The constructor rejects null
 * for each one and stores its own copy of the point, and the getter returns a new copy, so callers
 * cannot change an event's point after creation.
 */
package com.valdara.android.radar.ui.map;

import android.graphics.PointF;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

class AbstractMapTouchEvent {

    private final Double centerLat;
    private final Double centerLng;
    private final PointF centerScreen;

    protected AbstractMapTouchEvent(Double centerLat, Double centerLng, PointF centerScreen) {
        this.centerLat = Preconditions.checkNotNull(centerLat, "centerLat cannot be null.");
        this.centerLng = Preconditions.checkNotNull(centerLng, "centerLng cannot be null.");
        Preconditions.checkNotNull(centerScreen, "centerScreen cannot be null.");
        // PointF is mutable with public fields, so keeping the caller's object would let later
        // writes change this event and its hash.
        this.centerScreen = new PointF(centerScreen.x, centerScreen.y);
    }

    public Double getCenterLat() {
        return centerLat;
    }

    public Double getCenterLng() {
        return centerLng;
    }

    public PointF getCenterScreen() {
        return new PointF(centerScreen.x, centerScreen.y);
    }

    @Override public boolean equals(@Nullable final Object o) {
        if (this == o) { return true; }
        // Comparing getClass means two different subclasses with the same values are never equal.
        if (o == null || getClass() != o.getClass()) { return false; }

        AbstractMapTouchEvent that = (AbstractMapTouchEvent) o;

        return centerLat.equals(that.centerLat)
                && centerLng.equals(that.centerLng)
                && centerScreen.equals(that.centerScreen);

    }

    @Override public int hashCode() {
        // Combines the same three fields that equals compares, multiplying by 31 at each step, so
        // equal events always hash alike.
        int result = centerLat.hashCode();
        result = 31 * result + centerLng.hashCode();
        result = 31 * result + centerScreen.hashCode();
        return result;
    }

    @Override public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Uses the runtime class name, so each subclass prints under its own name.
        sb.append(this.getClass().getSimpleName()).append('{');
        sb.append("centerLat=").append(centerLat);
        sb.append(", centerLng=").append(centerLng);
        sb.append(", centerScreen=").append(centerScreen);
        sb.append('}');
        return sb.toString();
    }
}
