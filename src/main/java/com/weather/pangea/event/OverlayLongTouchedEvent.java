/*
 * Holds an overlay together with the long-touch event that hit it, as an immutable value. The
 * constructor rejects null for both, so equals and hashCode can use the fields directly. Equality
 * requires the same exact class and equal fields.
 */
package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.Nullable;

/**
 * An event thrown when an overlay is long touched.
 */
public class OverlayLongTouchedEvent {
    private final Overlay overlay;
    private final MapLongTouchEvent touchEvent;

    /**
     * Create an OverlayLongTouchedEvent specifying the overlay and touch event
     *
     * @param overlay    the overlay that was touched
     * @param touchEvent the location that was touched
     */
    public OverlayLongTouchedEvent(final Overlay overlay, final MapLongTouchEvent touchEvent) {
        // Checking for null here is what lets equals, hashCode and the getters skip null handling
        // later.
        this.overlay = Preconditions.checkNotNull(overlay, "overlay cannot be null");
        this.touchEvent = Preconditions.checkNotNull(touchEvent, "touchEvent cannot be null");
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes instead of using instanceof means a subclass never equals a base
        // instance, which keeps equals symmetric.
        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }

        final OverlayLongTouchedEvent that = (OverlayLongTouchedEvent) o;

        if (!overlay.equals(that.overlay)) {
            return false;
        }
        return touchEvent.equals(that.touchEvent);

    }

    public Overlay getOverlay() {
        return overlay;
    }

    public MapLongTouchEvent getTouchEvent() {
        return touchEvent;
    }

    @Override
    public int hashCode() {
        int result = overlay.hashCode();
        // Uses the same two fields as equals, so equal events always hash alike.
        result = 31 * result + touchEvent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "OverlayLongTouchedEvent{"
                + "overlay=" + overlay
                + ", touchEvent=" + touchEvent
                + '}';
    }
}
