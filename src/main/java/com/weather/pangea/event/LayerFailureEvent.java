package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * An event indicating that a {@link Layer} has failed with a given {@link
 * FailureType}.
 */
public class LayerFailureEvent {
    /**
     * Layer and failure type are both required, and the equality and hash methods use them without
     * null checks.
     */
    private final Layer layer;
    private final FailureType failureType;

    /**
     * Create a LayerFailureEvent specifying the layer which failed and the failure type.
     *
     * @param layer the layer that failed
     * @param failureType the type of the failure
     */
    public LayerFailureEvent(final Layer layer, final FailureType failureType) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.failureType = Preconditions.checkNotNull(failureType, "failureType cannot be null");
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final LayerFailureEvent that = (LayerFailureEvent) o;

        // The layer is compared with equals(), but failure types are compared by reference with
        // ==.
        if (!layer.equals(that.layer)) {
            return false;
        }
        return failureType == that.failureType;

    }

    /**
     * Get the {@link FailureType} associated with this failure
     *
     * @return the failure type
     */
    public FailureType getFailureType() {
        return failureType;
    }

    /**
     * Get the layer that failed
     *
     * @return the layer
     */
    public Layer getLayer() {
        return layer;
    }

    @Override
    public int hashCode() {
        // Layer hash first, then failure hash. For example, 3 and 4 give 31 * 3 + 4 = 97.
        int result = layer.hashCode();
        result = 31 * result + failureType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Uses the runtime simple name, so a subclass prints its own name.
        return getClass().getSimpleName() + "{"
                + "layer=" + layer
                + ", failureType=" + failureType
                + '}';
    }
}
