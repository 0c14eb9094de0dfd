package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class holds elements and retrieves them by bounds, passing the result through its filters. This data
 * structure is not thread-safe.
 *
 * @param <T>
 *            The specific type of Locatable that this SpatialStore will handle.
 */
public class SpatialStore<T extends Locatable> {

    private final Collection<SpatialFilter<T>> filters;

    /**
     * This field is null until updateElements is called. getLength and retrieve need it set first.
     */
    private Collection<T> elementsCollection;

    /**
     * Creates a {@link SpatialStore}.
     */
    public SpatialStore() {
        this.filters = new ArrayList<SpatialFilter<T>>();
    }

    /**
     * @param filter
     *            The filter to be added to be used in retrieve queries.
     */
    public void addFilter(final SpatialFilter<T> filter) {
        this.filters.add(Preconditions.checkNotNull(filter, "filter cannot be null."));
    }

    /**
     * Clear filters; they will not be used from this point on until they are added again.
     */
    public void clearFilters() {
        this.filters.clear();
    }

    public int getLength() {
        return this.elementsCollection.size();
    }

    /**
     * Removes a {@link SpatialFilter} from the {@link #retrieve(LatLngBounds)} method calls.
     * @param filter
     *            The filter to remove.
     */
    public void removeFilter(final SpatialFilter<T> filter) {
        // Removes only the first equal occurrence of a filter that was added more than once.
        this.filters.remove(filter);
    }

    /**
     * Retrieve the items based on the bounds given.
     * @param bounds
     *            The bounds to select the items.
     * @return The filtered labels.
     */
    public List<T> retrieve(final LatLngBounds bounds) {
        List<T> labels = new LinkedList<T>();
        for (final T label : this.elementsCollection) {
            // Only elements lying entirely inside the bounds are kept, not ones that merely
            // intersect them.
            if (bounds.contains(label.getBounds())) {
                labels.add(label);
            }
        }

        // Filters run in the order they were added, each one receiving the previous filter's
        // output. So adding WeightDeclutter before DistanceDeclutter lets weight decide which
        // elements survive.
        for (final SpatialFilter<T> filter : this.filters) {
            labels = filter.filter(labels);
        }

        return labels;
    }

    /**
     * Replaces all elements in a {@link SpatialStore} with an unmodifiable view of the given collection.
     * @param elementsCollection
     *            The new elements collection to which the SpatialStore must be updated to.
     */
    public void updateElements(final Collection<T> elementsCollection) {
        // This is a view, not a copy. Later changes to the caller's collection show up in
        // retrieve.
        this.elementsCollection = Collections.unmodifiableCollection(elementsCollection);
    }

}
