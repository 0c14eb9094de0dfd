package com.weather.pangea.geom.cluster;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.geom.Locatable;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A group of items that are near enough to be represented by a single ClusterInterface item when they're
 * too zoomed out to display properly. The initial point of a Cluster is defined as the location of
 * the first item added to it, even if that item is removed.
 * <p>
 * Clusters are mutable to reduce the overhead of creating lots of little objects during the
 * clustering process, but that makes them unsuitable for sharing between threads,
 * so they're not thread safe.
 * </p>
 */
@NotThreadSafe
public class Cluster<ValueT extends Clusterable> implements Clusterable, Locatable {

    /**
     * Never empty: the public constructor adds one item, and remove() refuses to drop the last
     * one.
     */
    private final List<ValueT> items = new ArrayList<>();
    private LatLngBounds bounds;
    private LatLng centerLatLng;
    private LatLng initialLatLng;
    /**
     * Bounds and center are recomputed lazily on the next getBounds() or getGeoPoint() after any
     * add or remove.
     */
    private boolean isDirty = true;

    /**
     * Used only by copy(), which sets every field itself.
     */
    private Cluster() {}

    public Cluster(final ValueT item) {
        Preconditions.checkNotNull(item, "item cannot be null");
        // Fixed here; add and remove never update it.
        initialLatLng = item.getGeoPoint();
        items.add(item);
    }

    /**
     * Takes the builder's items, with its bounds and center already worked out.
     */
    Cluster(final ClusterBuilder<ValueT> builder) {
        items.addAll(builder.getItems());
        initialLatLng = items.get(0).getGeoPoint();
        bounds = builder.getBounds();
        centerLatLng = builder.getGeoPoint();
        isDirty = false;
    }

    /**
     * Adds the given item to the Cluster
     * @param item
     *
     * @precondition item must not already be in the Cluster
     * @postcondition this Cluster's dimensions will include the new item, if you ask
     */
    public void add(final ValueT item) {
        Preconditions.checkNotNull(item, "item cannot be null");
        items.add(item);
        isDirty = true;
    }

    /**
     * Removes given item from cluster.
     * @param item
     *
     * @postcondition if this Cluster contained only one item, IllegalStateException is thrown, if
     * size > 1 then the first occurrence of item has been removed.
     */
    public void remove(final ValueT item) {
        // The size is checked before removal. Removing an item that is not present therefore still
        // requires more than one item, and still marks the cluster dirty.
        Preconditions.checkState(items.size() > 1, "Cannot reduce cluster to empty");
        items.remove(item);
        isDirty = true;
    }

    /**
     * Gets a copy of the items in the Cluster.
     * @return the items that the cluster represents.
     */
    public Collection<ValueT> getItems() {
        // Returns a new list, so callers cannot change this cluster's items through it.
        return new ArrayList<>(items);
    }

    /**
     * The size of the Cluster (i.e. the number of items contained).
     * @return number of items in cluster.
     */
    public int size() {
        return items.size();
    }

    /**
     * The initial LatLng of this Cluster; will be the position of the first item added to it,
     * regardless of the items currently in it.
     * @return the initial position of this Cluster.
     */
    public LatLng getInitialPoint() {
        return initialLatLng;
    }

    /**
     * Creates an independent copy of this cluster, i.e. one this can be modified independently.
     * @return an independent copy of this cluster.
     */
    public Cluster<ValueT> copy() {
        Cluster copy = new Cluster();
        copy.items.addAll(items);
        // Carries the cached bounds and center across, so a clean copy does not recompute them.
        copy.isDirty = isDirty;
        copy.bounds = bounds;
        copy.centerLatLng = centerLatLng;
        copy.initialLatLng = initialLatLng;
        return copy;
    }

    @Override
    public LatLngBounds getBounds() {
        if (isDirty) {
            updateCenterAndBounds();
        }
        return bounds;
    }

    @Override
    public LatLng getGeoPoint() {
        if (isDirty) {
            updateCenterAndBounds();
        }
        return centerLatLng;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) return true;
        if (obj == null || !getClass().equals(obj.getClass())) return false;

        Cluster<?> cluster = (Cluster<?>) obj;
        // Equality depends on the items and their order, not on the initial point or cached
        // bounds.
        return items.equals(cluster.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    private void updateCenterAndBounds() {
        LatLngBoundsBuilder boundsBuilder = LatLngBounds.builder();
        for (ValueT item : items) {
            boundsBuilder.include(item.getGeoPoint());
        }
        bounds = boundsBuilder.build();
        // The center of the bounding box, not the average of the item positions.
        centerLatLng = bounds.getCenter();
        isDirty = false;
    }
}
