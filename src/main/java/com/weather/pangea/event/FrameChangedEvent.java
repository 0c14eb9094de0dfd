package com.weather.pangea.event;

import com.weather.pangea.animation.FrameData;

import javax.annotation.Nullable;

/**
 * An event to signify that the currently-displayed frame in the animation has changed.
 */
public class FrameChangedEvent extends FrameChangeBaseEvent {
  /**
   * Never equal to a FrameChangingEvent with the same frames, because equality requires the same
   * class.
   */
  public FrameChangedEvent(FrameData previousFrame, FrameData newFrame,
                           @Nullable FrameData nextFrame) {
    super(previousFrame, newFrame, nextFrame);
  }
}
