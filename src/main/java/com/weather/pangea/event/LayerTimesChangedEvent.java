package com.weather.pangea.event;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * An event that happens when a layer changes the set of available times it has
 */
public class LayerTimesChangedEvent {
    private final Layer layer;
    /**
     * Kept in caller order with duplicates, and an empty list is accepted. Later changes to the
     * caller's list do not affect the event.
     */
    private final List<RequestTime> requestTimes;

    /**
     * Create a LayerTimesChangedEvent, Layer and requestTimes must not be null
     *
     * @param layer the layer that changed its requestTimes
     * @param requestTimes the new request times of the layer
     */
    public LayerTimesChangedEvent(final Layer layer, final List<RequestTime> requestTimes) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        // Checked before copying, since the ArrayList copy constructor dereferences the list.
        Preconditions.checkNotNull(requestTimes, "requestTimes cannot be null");
        // Making an unmodifiable copy of the given List
        this.requestTimes = Collections.unmodifiableList(new ArrayList<>(requestTimes));
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (!getClass().equals(o.getClass()))) {
            return false;
        }
        final LayerTimesChangedEvent that = (LayerTimesChangedEvent) o;

        if (!layer.equals(that.layer)) {
            return false;
        }
        // List equality is order sensitive, so the same times in another order make a different
        // event.
        return requestTimes.equals(that.requestTimes);
    }

    /**
     * Layer that has a new set of time requestTimes
     *
     * @return the layer in question
     */
    public Layer getLayer() {
        return layer;
    }

    /**
     * The new set of time requestTimes
     *
     * @return an immutable copy of the list of RequestTimes
     */
    public List<RequestTime> getRequestTimes() {
        // Mutating the returned list throws UnsupportedOperationException, while the RequestTime
        // elements themselves are shared.
        return requestTimes;
    }

    @Override
    public int hashCode() {
        int result = layer.hashCode();
        result = 31 * result + requestTimes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LayerTimesChangedEvent{"
                + "layer=" + layer
                + ", requestTimes=" + requestTimes
                + '}';
    }
}
