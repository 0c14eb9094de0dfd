package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * An event indicating that a layers time has changed
 */
public class LayerTimeChangeEvent {
    private final Layer layer;
    /**
     * Null means the layer has no specific time, and equals and hashCode treat two null times as
     * equal.
     */
    private final @Nullable Long time;

    /**
     * Create a LayerTimeChangeEvent
     *
     * @param layer the layer that changed time
     * @param time the layer's time which can be null, meaning it had no specific time
     */
    public LayerTimeChangeEvent(final Layer layer, final @Nullable Long time) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.time = time;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final LayerTimeChangeEvent that = (LayerTimeChangeEvent) o;

        if (!layer.equals(that.layer)) {
            return false;
        }
        // Boxed Long values must be compared with equals(), since == on Long compares references.
        return time != null ? time.equals(that.time) : that.time == null;
    }

    /**
     * Get the layer that changed its time
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * Get the time the layer changed to, which can be null, meaning no specific time
     *
     * @return the time of the layer
     */
    @CheckForNull
    public Long getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        int result = layer.hashCode();
        // A null time contributes 0. For example, layer hash 4 gives 31 * 4 + 0 = 124.
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LayerTimeChangeEvent{"
                + "layer=" + layer
                + ", time=" + time
                + '}';
    }

}
