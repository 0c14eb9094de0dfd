/*
 * Reports the view-port bounds after a camera change. Two events are equal exactly when their
 * ScreenBounds are equal, and the hash delegates to the bounds.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.geom.ScreenBounds;

import javax.annotation.Nullable;

public class CameraChangedEvent {
  private final ScreenBounds screenBounds;

  public CameraChangedEvent(ScreenBounds screenBounds) {
    this.screenBounds = checkNotNull(screenBounds, "screenBounds cannot be null");
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    CameraChangedEvent that = (CameraChangedEvent) obj;
    return screenBounds.equals(that.screenBounds);
  }

  /**
   * The bounds of the view-port.
   */
  public ScreenBounds getScreenBounds() {
    // Hands back the stored bounds object itself, with no copy made, unlike the screen point in
    // the map touch events.
    return screenBounds;
  }

  @Override public int hashCode() {
    return screenBounds.hashCode();
  }

  @Override public String toString() {
    return "CameraChangedEvent{" +
        "screenBounds=" + screenBounds +
        '}';
  }
}
