package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.model.feature.Feature;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Given a screen area, finds {@link Feature}s that intersect with the area.
 */
@NotThreadSafe
public interface VectorFinder {

  /**
   * Returns the first {@link Feature} that "intersects" the given screen area.
   *
   * @param rect The "intersecting" screen area, in pixels, where a {@link Feature} should "be"
   * @return Will be null if no intersecting feature found
   */
  @CheckForNull
  Feature findVectorTouchedAt(RectF rect);

  /**
   * Returns a {@link List} of {@link Feature}s that "intersect" the given screen area.
   *
   * @param rect The "intersecting" screen area, in pixels, where a {@link Feature} should "be"
   */
  List<Feature> findVectorsAt(RectF rect);

}
