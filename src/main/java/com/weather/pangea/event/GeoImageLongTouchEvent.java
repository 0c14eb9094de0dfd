/*
 * Pairs a long-touched GeoImage with the MapLongTouchEvent that reached it; both are required.
 * Equals and hashCode depend on both, so the same image long-touched at two locations gives
 * unequal events.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.model.image.GeoImage;

import javax.annotation.Nullable;

public class GeoImageLongTouchEvent {
  private final GeoImage geoImage;
  private final MapLongTouchEvent touchEvent;

  public GeoImageLongTouchEvent(GeoImage geoImage, MapLongTouchEvent touchEvent) {
    this.geoImage = checkNotNull(geoImage, "geoImage cannot be null");
    this.touchEvent = checkNotNull(touchEvent, "touchEvent cannot be null");
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GeoImageLongTouchEvent that = (GeoImageLongTouchEvent) obj;
    // The image is compared first, so the touch event's equals runs only when the images already
    // match.
    return geoImage.equals(that.geoImage) && touchEvent.equals(that.touchEvent);
  }

  /**
   * The long touched GeoImage.
   */
  public GeoImage getGeoImage() {
    return geoImage;
  }

  /**
   * The original map touch event for this image.
   */
  public MapLongTouchEvent getTouchEvent() {
    return touchEvent;
  }

  @Override public int hashCode() {
    // Combines the hashes as 31 times the image hash plus the touch hash. For example, 1 and 10
    // give 41.
    int result = geoImage.hashCode();
    result = 31 * result + touchEvent.hashCode();
    return result;
  }

  @Override public String toString() {
    return "GeoImageLongTouchEvent{" +
        "geoImage=" + geoImage +
        ", touchEvent=" + touchEvent +
        '}';
  }
}
