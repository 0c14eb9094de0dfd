package com.weather.pangea.geom.cluster;

import java.util.Collection;

/**
 * This interface describes all clustering algorithm that can be used to cluster {@link
 * Clusterable} items.
 */
public interface ClusterAlgorithm {

  /**
   * This method is responsible for clustering item that corresponds marker with associated model
   * objects.
   *
   * @param items markers to cluster.
   * @param zoom current zoom level on clustering target map
   *
   * @return collection of created clusters
   *
   * @throws InterruptedException throws if thread was interrupted
   */
  <ItemType extends Clusterable> Collection<Cluster<ItemType>> cluster(Collection<? extends ItemType>
                                                                                 items,
                                                                       double zoom)
      throws InterruptedException;
}
