package com.weather.pangea.geom.cluster;

import com.weather.pangea.geom.LatLng;

/**
 * Each item that can be clustered has to implement this interface and must return a LatLng to be used
 * as the center of the cluster.
 */
public interface Clusterable {

  /**
   * Projected for distance checks and included in the bounds of any cluster holding the item.
   */
  LatLng getGeoPoint();
}
