package com.weather.pangea.event;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.util.Range;

/**
 * An event that happens when a layer changes its range of times
 */
public class LayerRangeChangedEvent {
    /**
     * Both fields are required, and equality and hashing delegate to Layer and Range without null
     * checks.
     */
    private final Layer layer;
    private final Range<Long> range;

    /**
     * Create a LayerRangeChangedEvent, Layer and Range must not be null
     *
     * @param layer the layer that changed its range
     * @param range the new range of times
     */
    public LayerRangeChangedEvent(final Layer layer, final Range<Long> range) {
        this.layer = Preconditions.checkNotNull(layer, "Layer cannot be null");
        this.range = Preconditions.checkNotNull(range, "Range cannot be null");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so subclasses never compare equal.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        final LayerRangeChangedEvent that = (LayerRangeChangedEvent) o;

        if (!layer.equals(that.layer)) {
            return false;
        }
        return range.equals(that.range);
    }

    /**
     * Layer that has a new range of times
     *
     * @return the layer in question
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * The new range of times
     *
     * @return the range of timestamps
     */
    public Range<Long> getRange() {
        // Returns the same Range instance that was passed to the constructor.
        return range;
    }

    @Override
    public int hashCode() {
        // Layer hash first, then range hash. For example, 7 and 2 give 31 * 7 + 2 = 219.
        int result = layer.hashCode();
        result = 31 * result + range.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LayerRangeChangedEvent{"
                + "layer=" + layer
                + ", range=" + range
                + '}';
    }
}
