package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;

import javax.annotation.Nullable;

/**
 * An event indicating that an {@link Overlay} has been added to a
 * {@link com.weather.pangea.map.PangeaMap}.
 */
public class OverlayAddedEvent {
    /**
     * Required, and equals and hashCode dereference it without a null check.
     */
    private final Overlay overlay;

    /**
     * Creates an event indicating that the specified {@code Overlay} has been added to a map.
     *
     * @param overlay the {@code Overlay} on the map
     */
    public OverlayAddedEvent(final Overlay overlay) {
        this.overlay = Preconditions.checkNotNull(overlay, "overlay cannot be null");
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so a subclass instance never equals this event.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final OverlayAddedEvent that = (OverlayAddedEvent) o;

        return overlay.equals(that.overlay);
    }

    /**
     * Gets the {@link Overlay} on the map.
     *
     * @return the {@code Overlay} on the map
     */
    public Overlay getOverlay() {
        return overlay;
    }

    @Override
    public int hashCode() {
        // The hash is the overlay's own hash, matching equals, which compares only the overlay.
        return overlay.hashCode();
    }

    @Override
    public String toString() {
        return "OverlayAddedEvent{"
                + "overlay=" + overlay
                + '}';
    }
}
