/*
 * A raster animator state that shows one frame with no next frame queued. Time changes replace
 * that frame in place. A frame change moves to AnimationFrameChangePendingState, with the shown
 * frame kept as the displayed one.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;

class NonAnimatingState extends LayerAnimatorState {
  private TimeFrame currentTime;

  NonAnimatingState(final TimeFrame currentTime,
                    final NativeRasterRenderer renderer,
                    final ProductTypeGroup productTypeGroup) {
    super(renderer, productTypeGroup);
    this.currentTime = Preconditions.checkNotNull(currentTime, "currentTime cannot be null");
  }

  @Override
  public LayerAnimatorState changeTime(final long newTime) {
    // Replaces the frame and keeps this instance, so a time change never leaves this state.
    currentTime = createAnimationTime(newTime);
    return this;
  }

  @Override
  public boolean isLoaded() {
    return currentTime.isLoaded();
  }

  @Override
  public LayerAnimatorState onFrameChanging(final long newLoadTime, @Nullable final Long nextFrameTime) {
    // The frame shown now stays on screen while the new load frame is pending.
    return new AnimationFrameChangePendingState(currentTime, createAnimationTime(newLoadTime), nextFrameTime == null
        ? null
        : createAnimationTime(nextFrameTime), renderer, productTypeGroup);
  }

  @Override
  public void render() {
    // No next frame is ever sent from this state.
    showTime(currentTime, null);
  }

  @Override
  public void updateDisplayTimes() {
    currentTime.updateRequestTime();
  }

}
