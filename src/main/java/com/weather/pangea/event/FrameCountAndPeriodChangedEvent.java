package com.weather.pangea.event;

import javax.annotation.Nullable;

/**
 * Event triggered when either the frame count or the period of the animation changes.
 */
public class FrameCountAndPeriodChangedEvent {

  private final int frameCount;
  private final long periodPerFrame;

  /**
   * Neither value is validated. Zero or negative counts and periods are stored as given.
   */
  public FrameCountAndPeriodChangedEvent(int frameCount, long periodPerFrame) {
    this.frameCount = frameCount;
    this.periodPerFrame = periodPerFrame;
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    FrameCountAndPeriodChangedEvent that = (FrameCountAndPeriodChangedEvent) obj;
    // Both values must match, so a change in either makes two events unequal.
    return frameCount == that.frameCount && periodPerFrame == that.periodPerFrame;
  }

  /**
   * The frame count of the animation after the change.
   */
  public int getFrameCount() {
    return frameCount;
  }

  /**
   * The display period of each frame in the animation after the change.
   */
  public long getPeriodPerFrame() {
    return periodPerFrame;
  }

  @Override public int hashCode() {
    int result = frameCount;
    // For example, frameCount 3 with periodPerFrame 100 hashes to 31 * 3 + 100 = 193.
    result = 31 * result + (int) (periodPerFrame ^ (periodPerFrame >>> 32));
    return result;
  }

  @Override public String toString() {
    return "FrameCountAndPeriodChangedEvent{" +
        "frameCount=" + frameCount +
        ", periodPerFrame=" + periodPerFrame +
        '}';
  }
}
