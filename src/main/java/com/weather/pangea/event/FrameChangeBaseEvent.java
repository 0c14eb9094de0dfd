/*
 * Shared state for frame-change events: the frame visible before, the frame now shown, and an
 * optional frame to follow. The previous and new frames are required. The next frame may be null,
 * and equals, hashCode and toString each handle that case explicitly. toString prints the runtime
 * subclass name through getSimpleName, and the getClass check in equals keeps a changing event
 * unequal to a changed event carrying the same frames.
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.animation.FrameData;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class FrameChangeBaseEvent {

  private final FrameData previousFrame;
  private final FrameData newFrame;
  @Nullable private final FrameData nextFrame;

  public FrameChangeBaseEvent(FrameData previousFrame, FrameData newFrame,
                              @Nullable FrameData nextFrame) {
    this.previousFrame = checkNotNull(previousFrame, "previousFrame cannot be null");
    this.newFrame = checkNotNull(newFrame, "newFrame cannot be null");
    this.nextFrame = nextFrame;
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    FrameChangeBaseEvent that = (FrameChangeBaseEvent) obj;
    // A null next frame equals only another null next frame; when it is present, its own equals
    // decides the result.
    return previousFrame.equals(that.previousFrame) && newFrame.equals(that.newFrame) &&
        (nextFrame != null ? nextFrame.equals(that.nextFrame) : that.nextFrame == null);
  }

  /**
   * The newly displayed frame.
   */
  public FrameData getNewFrame() {
    return newFrame;
  }

  /**
   * The next frame, to be shown after the "new" frame. May be {@code null}.
   */
  @CheckForNull public FrameData getNextFrame() {
    return nextFrame;
  }

  /**
   * The frame data that was visible before this event.
   */
  public FrameData getPreviousFrame() {
    return previousFrame;
  }

  @Override public int hashCode() {
    int result = previousFrame.hashCode();
    result = 31 * result + newFrame.hashCode();
    // A missing next frame contributes 0, so events without a following frame still hash
    // consistently with equals.
    result = 31 * result + (nextFrame != null ? nextFrame.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{" +
        "previousFrame=" + previousFrame +
        ", newFrame=" + newFrame +
        ", nextFrame=" + nextFrame +
        '}';
  }
}
