/*
 * Pairs a touched GeoImage with the MapTouchEvent that reached it; neither may be null. Both
 * values drive equals and hashCode, so one image touched at two points yields two different
 * events.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.model.image.GeoImage;

public class GeoImageTouchEvent {
  private final GeoImage geoImage;
  private final MapTouchEvent touchEvent;

  public GeoImageTouchEvent(GeoImage geoImage, MapTouchEvent touchEvent) {
    this.geoImage = checkNotNull(geoImage, "geoImage cannot be null");
    this.touchEvent = checkNotNull(touchEvent, "touchEvent cannot be null");
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GeoImageTouchEvent that = (GeoImageTouchEvent) obj;
    // The touch event's equals runs only if the images already match, because && stops at the
    // first false.
    return geoImage.equals(that.geoImage) && touchEvent.equals(that.touchEvent);
  }

  /**
   * The touched GeoImage.
   */
  public GeoImage getGeoImage() {
    return geoImage;
  }

  /**
   * The original map touch event for this image.
   */
  public MapTouchEvent getTouchEvent() {
    return touchEvent;
  }

  @Override public int hashCode() {
    // Order-sensitive mix of the two hashes. For example, image hash 2 and touch hash 7 give 31 *
    // 2 + 7 = 69.
    int result = geoImage.hashCode();
    result = 31 * result + touchEvent.hashCode();
    return result;
  }

  @Override public String toString() {
    return "GeoImageTouchEvent{" +
        "geoImage=" + geoImage +
        ", touchEvent=" + touchEvent +
        '}';
  }
}
