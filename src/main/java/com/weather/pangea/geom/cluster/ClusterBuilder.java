package com.weather.pangea.geom.cluster;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a builder for {@link Cluster} object.
 */
public class ClusterBuilder<ValueT extends Clusterable> implements Clusterable {

  private final List<ValueT> items = new ArrayList<>();
  private LatLng centerLatLng;
  private LatLngBounds bounds;
  private boolean isDirty;

  /**
   * Copies the cluster's center and bounds and leaves isDirty false. They are reused until an item
   * is added or removed.
   */
  ClusterBuilder(Cluster<ValueT> cluster) {
    items.addAll(cluster.getItems());
    centerLatLng = cluster.getGeoPoint();
    bounds = cluster.getBounds();
  }

  public ClusterBuilder(ValueT item) {
    Preconditions.checkNotNull(item, "item cannot be null");
    items.add(item);
    isDirty = true;
  }

  /**
   * Recomputes lazily, only after a change. The center is the center of the items' bounds, not
   * their average position.
   */
  private void updateCenterAndBoundsIfNeed() {
    if (isDirty) {
      LatLngBoundsBuilder builder = LatLngBounds.builder();
      for (ValueT item : items) {
        builder.include(item.getGeoPoint());
      }
      bounds = builder.build();
      centerLatLng = bounds.getCenter();
      isDirty = false;
    }
  }

  /**
   * Adds item to cluster
   *
   * @param item added item
   *
   * @return modified builder
   */
  public ClusterBuilder<ValueT> addItem(ValueT item) {
    Preconditions.checkNotNull(item, "item cannot be null");
    items.add(item);
    isDirty = true;
    return this;
  }

  /**
   * Builds {@link Cluster} with previously added items
   *
   * @return built cluster
   */
  public Cluster<ValueT> build() {
    updateCenterAndBoundsIfNeed();
    return new Cluster<>(this);
  }

  LatLngBounds getBounds() {
    updateCenterAndBoundsIfNeed();
    return bounds;
  }

  @Override
  public LatLng getGeoPoint() {
    updateCenterAndBoundsIfNeed();
    return centerLatLng;
  }

  List<ValueT> getItems() {
    // Returns the live list, so changes made through it bypass isDirty.
    return items;
  }

  /**
   * Removes object from cluster builder
   *
   * @param item - object to remove
   *
   * @return builder with removed object
   */
  public ClusterBuilder<ValueT> removeItem(ValueT item) {
    // Checked before removing, so a builder never becomes empty. The check still applies if the
    // item is absent, in which case the list is unchanged but still marked dirty.
    Preconditions.checkState(items.size() > 1, "Cannot reduce builder to empty");
    items.remove(item);
    isDirty = true;
    return this;
  }
}
