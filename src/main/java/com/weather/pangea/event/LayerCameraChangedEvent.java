package com.weather.pangea.event;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * An event indicating that a {@link Layer}'s {@link
 * ScreenBounds} has changed.
 */
public class LayerCameraChangedEvent {
    /**
     * Both fields are required and final, so equals, hashCode and toString use them without null
     * checks.
     */
    private final Layer layer;
    private final ScreenBounds screenBounds;

    /**
     * Create a LayerCameraChangedEvent specifying the layer that changed and the
     * new screen bounds
     *
     * @param layer        the layer that changed
     * @param screenBounds the bounds of the screen
     */
    public LayerCameraChangedEvent(final Layer layer, final ScreenBounds screenBounds) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.screenBounds = Preconditions.checkNotNull(screenBounds, "screenBounds cannot be null");
    }

    /**
     * Equal only to another instance of exactly this class, so a subclass never compares equal to
     * it.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final LayerCameraChangedEvent that = (LayerCameraChangedEvent) o;

        if (!screenBounds.equals(that.screenBounds)) {
            return false;
        }
        return layer.equals(that.layer);
    }

    /**
     * Get the layer that changed
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * Get the bounds of the screen
     *
     * @return screen bounds
     */
    public ScreenBounds getScreenBounds() {
        return screenBounds;
    }

    @Override
    public int hashCode() {
        // Bounds hash first, then layer hash. For example, 2 and 5 give 31 * 2 + 5 = 67.
        int result = screenBounds.hashCode();
        result = 31 * result + layer.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LayerCameraChangedEvent{"
                + "screenBounds=" + screenBounds
                + ", layer=" + layer
                + '}';
    }
}
