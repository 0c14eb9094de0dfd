package com.weather.pangea.event;

import javax.annotation.Nullable;

/**
 * An event to signify that the extra time between each data change has been updated.
 */
public class DwellChangedEvent {
  private final long dwell;

  /**
   * Any long is accepted, including zero or negative values.
   */
  public DwellChangedEvent(long dwell) {
    this.dwell = dwell;
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    DwellChangedEvent that = (DwellChangedEvent) obj;
    return dwell == that.dwell;
  }

  /**
   * Extra time spent displaying each frame of data.
   */
  public long getDwell() {
    return dwell;
  }

  @Override public int hashCode() {
    // Folds the 64-bit dwell into 32 bits by XORing its halves. For example, a dwell of 500 hashes
    // to 500.
    return (int) (dwell ^ (dwell >>> 32));
  }

  @Override public String toString() {
    return "DwellChangedEvent{" +
        "dwell=" + dwell +
        '}';
  }
}
