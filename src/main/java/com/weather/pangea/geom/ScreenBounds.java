/*
 * Immutable value pairing a non-null LatLngBounds with an integer zoom. equals and hashCode use
 * both fields, so instances with equal bounds and zoom compare and hash alike.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Represents Screen position in world at fixed zoom level.
 */
public class ScreenBounds {

    private final LatLngBounds bounds;

    private final int zoom;

    public ScreenBounds(LatLngBounds bounds, int zoom) {
        // Null bounds are rejected at construction, so equals and hashCode can dereference bounds
        // without checks.
        this.bounds = Preconditions.checkNotNull(bounds);
        this.zoom = zoom;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        final ScreenBounds bounds = (ScreenBounds) o;
        return zoom == bounds.zoom && this.bounds.equals(bounds.bounds);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public int hashCode() {
        int result = bounds.hashCode();
        // Uses the usual 31-multiplier combination of the bounds hash and the zoom.
        result = 31 * result + zoom;
        return result;
    }

    @Override
    public String toString() {
        return "ScreenBounds{" +
                "bounds=" + bounds +
                ", zoom=" + zoom +
                '}';
    }
}
