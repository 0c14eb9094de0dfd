/*
 * A raster animator state that is entered when a frame change starts. The current frame stays on
 * screen while the frame being loaded waits. Passing the load frame's animation time to changeTime
 * finishes the change. Any other time drops back to a single non-animating frame.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class AnimationFrameChangePendingState extends LayerAnimatorState {
  @Nullable
  private final TimeFrame currentTime;
  @Nullable
  private TimeFrame nextFrameTime;
  /**
   * The frame that must load before the change completes; reassigned if another frame change
   * arrives first.
   */
  private TimeFrame loadFrameTime;

  AnimationFrameChangePendingState(
      @Nullable final TimeFrame currentTime,
      final TimeFrame loadFrameTime,
      @Nullable final TimeFrame nextFrameTime,
      final NativeRasterRenderer renderer,
      final ProductTypeGroup productTypeGroup) {
    super(renderer, productTypeGroup);
    this.currentTime = currentTime;
    this.loadFrameTime = Preconditions.checkNotNull(loadFrameTime, "newFrameTime cannot be null");
    this.nextFrameTime = nextFrameTime;
  }

  @Override
  public LayerAnimatorState changeTime(final long time) {
    final LayerAnimatorState newState;
    // Suppose the load frame's animation time is 500. changeTime(500) with a next frame moves to
    // AnimationFrameChangedState(load, next), and changeTime(500) without one moves to
    // NonAnimatingState on the load frame. changeTime(600) discards both frames and shows 600
    // alone.
    if (time != loadFrameTime.getAnimationTime()) {
      newState = new NonAnimatingState(createAnimationTime(time), renderer, productTypeGroup);
    } else if (nextFrameTime == null) {
      newState = new NonAnimatingState(loadFrameTime, renderer, productTypeGroup);
    } else {
      newState = new AnimationFrameChangedState(loadFrameTime, nextFrameTime, renderer, productTypeGroup);
    }
    return newState;
  }

  @Override
  public boolean isLoaded() {
    // Reports the load frame's state, not the frame on screen.
    return loadFrameTime.isLoaded();
  }

  // Load state changes are ignored while the new frame is pending
  @Override
  public void onLoadStateChange() {
  }

  @Override
  public LayerAnimatorState onFrameChanging(final long newLoadTime, @Nullable final Long nextFrameTime) {
    // A further frame change while pending replaces the load and next frames but keeps the
    // displayed frame, and returns this same instance.
    loadFrameTime = createAnimationTime(newLoadTime);
    this.nextFrameTime = nextFrameTime == null ? null : createAnimationTime(nextFrameTime);
    return this;
  }

  @Override
  public void render() {
    // Shows the current frame, with the load frame passed to the renderer as the next frame.
    showTime(currentTime, loadFrameTime);
  }

  @Override
  public void updateDisplayTimes() {
    if (currentTime != null) {
      currentTime.updateRequestTime();
    }
    if (nextFrameTime != null) {
      nextFrameTime.updateRequestTime();
    }
    loadFrameTime.updateRequestTime();
  }
}
