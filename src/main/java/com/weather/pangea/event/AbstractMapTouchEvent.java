/*
 * Holds one touch location in two forms, geographic coordinates and a screen point, and compares
 * and hashes events by both. PointF is mutable, so the screen point is copied when it comes in and
 * again when it goes out. Changing either the caller's point or a returned point therefore never
 * alters the event or its hash code.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;

import javax.annotation.Nullable;

public class AbstractMapTouchEvent {

  private final LatLng centerLatLng;
  private final PointF centerScreen;

  protected AbstractMapTouchEvent(LatLng centerLatLng, PointF centerScreen) {
    this.centerLatLng = checkNotNull(centerLatLng, "centerLatLng cannot be null.");
    checkNotNull(centerScreen, "centerScreen cannot be null.");
    // Copies only x and y into a fresh PointF, so later edits to the caller's object cannot change
    // equals or hashCode here.
    this.centerScreen = new PointF(centerScreen.x, centerScreen.y);
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AbstractMapTouchEvent event = (AbstractMapTouchEvent) obj;
    return centerLatLng.equals(event.centerLatLng) && centerScreen.equals(event.centerScreen);
  }

  /**
   * Get the geographical coordinates of the tap.
   *
   * @return the coordinates
   */
  public LatLng getCenterLatLng() {
    return centerLatLng;
  }

  /**
   * Get the screen coordinates of the tap.
   *
   * @return the coordinates
   */
  public PointF getCenterScreen() {
    // Each call builds a new PointF, so callers may modify the result freely without touching the
    // stored point.
    return new PointF(centerScreen.x, centerScreen.y);
  }

  @Override public int hashCode() {
    int result = centerLatLng.hashCode();
    result = 31 * result + centerScreen.hashCode();
    return result;
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{" +
        "centerLatLng=" + centerLatLng +
        ", centerScreen=" + centerScreen +
        '}';
  }
}
