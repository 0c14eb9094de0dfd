/*
 * Value event carrying one flag for whether the animation now plays; two events are equal exactly
 * when their flags match.
 */
package com.weather.pangea.event;

import javax.annotation.Nullable;

public class AnimationPlayStateChangedEvent {
  private final boolean playing;

  public AnimationPlayStateChangedEvent(boolean playing) {
    this.playing = playing;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AnimationPlayStateChangedEvent that = (AnimationPlayStateChangedEvent) obj;
    return playing == that.playing;
  }

  @Override
  public int hashCode() {
    // Only two hash values exist, 1 for playing and 0 for not playing, which is consistent with
    // the flag-only equals.
    return playing ? 1 : 0;
  }

  /**
   * Whether the animation will now play.
   */
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public String toString() {
    return "AnimationPlayStateChangedEvent{" +
        "playing=" + playing +
        '}';
  }
}
