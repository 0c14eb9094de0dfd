/*
 * Holds an overlay together with the map touch that hit it, in final fields. The constructor
 * rejects null for either one, so equals, hashCode and toString can use both fields without null
 * checks.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.Nullable;

/**
 * Event for when the user touches an {@link Overlay}.
 */
public class OverlayTouchedEvent {

    private final Overlay overlay;
    private final MapTouchEvent touchEvent;

    public OverlayTouchedEvent(Overlay overlay, MapTouchEvent touchEvent) {
        this.overlay = checkNotNull(overlay, "overlay cannot be null");
        this.touchEvent = checkNotNull(touchEvent, "touchEvent cannot be null");
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public MapTouchEvent getTouchEvent() {
        return touchEvent;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes instead of using instanceof, so a subclass instance never
        // equals a base instance and equals stays symmetric.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        OverlayTouchedEvent that = (OverlayTouchedEvent) o;

        if (!overlay.equals(that.overlay)) {
            return false;
        }
        return touchEvent.equals(that.touchEvent);
    }

    @Override
    public int hashCode() {
        int result = overlay.hashCode();
        // Folds the two hashes together with the multiplier 31, so the order of the fields
        // matters: overlay hash 1 and touch hash 2 give 33.
        result = 31 * result + touchEvent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "OverlayTouchedEvent{" +
                "overlay=" + overlay +
                ", touchEvent=" + touchEvent +
                '}';
    }

}
