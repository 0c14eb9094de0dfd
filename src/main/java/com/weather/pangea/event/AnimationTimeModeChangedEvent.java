/*
 * Carries the non-null TimeMode the animation switched to. Equality compares the two modes by
 * reference, and the hash is the mode's own hash.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.animation.TimeMode;

/**
 * Event class for when the animation's time mode changes.
 */
public class AnimationTimeModeChangedEvent {
  private final TimeMode timeMode;

  public AnimationTimeModeChangedEvent(TimeMode timeMode) {
    this.timeMode = checkNotNull(timeMode, "TimeMode cannot be null");
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AnimationTimeModeChangedEvent that = (AnimationTimeModeChangedEvent) obj;
    // Reference comparison is used here, so two events match only when they share the same
    // TimeMode object.
    return timeMode == that.timeMode;
  }

  /**
   * Non-null whenever construction succeeded, since the constructor checks for null.
   */
  public TimeMode getTimeMode() {
    return timeMode;
  }

  @Override public int hashCode() {
    return timeMode.hashCode();
  }

  @Override public String toString() {
    return "AnimationTimeModeChangedEvent{" +
        "timeMode=" + timeMode +
        '}';
  }
}
