package com.weather.pangea.event;

import com.weather.pangea.animation.FrameData;

import javax.annotation.Nullable;

/**
 * An event to signify that a new frame will soon be displayed.
 */
public class FrameChangingEvent extends FrameChangeBaseEvent {
  /**
   * Never equal to a FrameChangedEvent with the same frames, because equality requires the same
   * class.
   */
  public FrameChangingEvent(FrameData previousFrame, FrameData newFrame,
                            @Nullable FrameData nextFrame) {
    super(previousFrame, newFrame, nextFrame);
  }
}
