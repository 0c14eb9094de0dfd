/*
 * Wraps the required feature that was added. Equality, hashing and toString come from the feature
 * alone, so events for equal features behave as one key in a set or map.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.model.feature.Feature;

import javax.annotation.Nullable;

public class FeatureAddedEvent {
  private final Feature feature;

  public FeatureAddedEvent(Feature feature) {
    this.feature = checkNotNull(feature, "feature cannot be null");
  }

  @Override public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FeatureAddedEvent that = (FeatureAddedEvent) o;
    // Feature.equals alone decides whether two events match, so its rules carry straight over to
    // this class.
    return feature.equals(that.feature);
  }

  /**
   * The feature that was added.
   */
  public Feature getFeature() {
    return feature;
  }

  @Override public int hashCode() {
    return feature.hashCode();
  }

  @Override public String toString() {
    return "FeatureAddedEvent{" +
        "feature=" + feature +
        '}';
  }
}
