/*
 * Value event carrying the animation's new start and end times in milliseconds since epoch, stored
 * exactly as given. Equality and hashing use both times.
 */
package com.weather.pangea.event;

import javax.annotation.Nullable;

public class AnimationRangeChangedEvent {
  private final long startTime;
  private final long endTime;

  public AnimationRangeChangedEvent(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AnimationRangeChangedEvent that = (AnimationRangeChangedEvent) obj;
    return startTime == that.startTime && endTime == that.endTime;
  }

  /**
   * The last milli since epoch time that the animation displays.
   */
  public long getEndTime() {
    return endTime;
  }

  /**
   * The first milli since epoch time that the animation displays.
   */
  public long getStartTime() {
    return startTime;
  }

  @Override
  public int hashCode() {
    // Folds each 64-bit time into 32 bits by XORing its high half into its low half, the same way
    // Long.hashCode does. For example, 1L << 32 hashes to 1, and 31 * result then mixes in the end
    // time.
    int result = (int) (startTime ^ (startTime >>> 32));
    result = 31 * result + (int) (endTime ^ (endTime >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AnimationRangeChangedEvent{" +
        "startTime=" + startTime +
        ", endTime=" + endTime +
        '}';
  }
}
