/*
 * Pairs a touched feature with the MapTouchEvent that selected it; neither may be null. Equality
 * and hashing combine both, so the same feature touched at different points yields different
 * events.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.model.feature.Feature;

import javax.annotation.Nullable;

public class FeatureTouchedEvent {
  private final Feature feature;
  private final MapTouchEvent touchEvent;

  public FeatureTouchedEvent(Feature feature, MapTouchEvent touchEvent) {
    this.feature = checkNotNull(feature, "feature cannot be null");
    this.touchEvent = checkNotNull(touchEvent, "touchEvent cannot be null");
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    FeatureTouchedEvent that = (FeatureTouchedEvent) obj;
    return feature.equals(that.feature) && touchEvent.equals(that.touchEvent);
  }

  /**
   * The touched feature.
   */
  public Feature getFeature() {
    return feature;
  }

  /**
   * The map touch event.
   */
  public MapTouchEvent getTouchEvent() {
    return touchEvent;
  }

  @Override public int hashCode() {
    int result = feature.hashCode();
    // Mixes the two hashes with a multiplier of 31, so swapping them changes the result. For
    // example, hashes 3 and 4 give 31 * 3 + 4 = 97.
    result = 31 * result + touchEvent.hashCode();
    return result;
  }

  @Override public String toString() {
    return "FeatureTouchedEvent{" +
        "feature=" + feature +
        ", touchEvent=" + touchEvent +
        '}';
  }
}
