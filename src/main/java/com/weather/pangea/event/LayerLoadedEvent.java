package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * An event indicating that a {@link Layer} has successfully loaded.
 * Warning: this does not mean that the current frame has been loaded, it only means that the
 * layer was successful in fetching {@link com.weather.pangea.dal.RequestTime}s associated with the
 * {@link com.weather.pangea.data.specification.DataSpecification}
 */
public class LayerLoadedEvent {
    /**
     * This is the only state, so two events for the same layer are equal whenever they were
     * created.
     */
    private final Layer layer;

    /**
     * Create a LayerLoadedEvent specifying which layer was loaded
     *
     * @param layer the layer which loaded successfully
     */
    public LayerLoadedEvent(final Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so a subclass instance never equals this event.
        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }
        final LayerLoadedEvent that = (LayerLoadedEvent) o;
        return layer.equals(that.layer);

    }

    /**
     * Get the layer that was loaded
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    @Override
    public int hashCode() {
        // The hash is exactly the layer's hash, matching equals, which compares only the layer.
        return layer.hashCode();
    }

    @Override
    public String toString() {
        return "LayerLoadedEvent{"
                + "layer=" + layer
                + '}';
    }
}
