package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * An event indicating that a {@link Layer} is currently trying to load.
 * Warning: this only means it is in the process of fetching
 * {@link com.weather.pangea.dal.RequestTime}s associated with the
 * {@link com.weather.pangea.data.specification.DataSpecification}, not that a
 * particular frame is being fetched.
 */
public class LayerLoadingEvent {
    /**
     * This is the only state, so every loading event for the same layer is equal to the others.
     */
    private final Layer layer;

    /**
     * Create a LayerLoadingEvent specifying which layer is fetching data
     *
     * @param layer the layer which is loading
     */
    public LayerLoadingEvent(final Layer layer) {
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
        final LayerLoadingEvent that = (LayerLoadingEvent) o;
        return layer.equals(that.layer);

    }

    /**
     * Get the layer that is loading
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    @Override
    public int hashCode() {
        // The hash is exactly the layer's hash, consistent with equals comparing only the layer.
        return layer.hashCode();
    }

    @Override
    public String toString() {
        return "LayerLoadingEvent{"
                + "layer=" + layer
                + '}';
    }
}
