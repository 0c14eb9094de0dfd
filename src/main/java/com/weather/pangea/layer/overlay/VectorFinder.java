package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.model.feature.Feature;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Given a {@link LatLng}, finds {@link Feature}s that intersect with the {@link LatLng}.
 */
@NotThreadSafe
public interface VectorFinder {

  /**
   * Returns the first {@link Feature} that "intersects" the given {@link LatLng}.
   *
   * @param desiredLatLng The "intersecting" {@link LatLng} that is used as the point a {@link
   * Feature} should "be at"
   * @return Will be null if no intersecting feature found
   */
  @CheckForNull
  Feature findVectorTouchedAt(LatLng desiredLatLng);

  /**
   * Returns a {@link List} of {@link Feature}s that "intersect" the given {@link LatLng}
   *
   * @param desiredLatLng The "intersecting" {@link LatLng} that is used as the point a {@link
   * Feature} should "be at".
   */
  List<Feature> findVectorsAt(LatLng desiredLatLng);

}
