/*
 * A raster animator state for an animation between frames: the current frame is shown and the
 * following frame is queued. The renderer receives the next frame only after the current one
 * reports loaded. Each load-state change triggers a re-render, so the next frame appears once
 * loading finishes.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class AnimationFrameChangedState extends LayerAnimatorState {
  private final TimeFrame currentTime;
  private final TimeFrame nextFrameTime;

  AnimationFrameChangedState(
      final TimeFrame currentTime,
      final TimeFrame nextFrameTime,
      final NativeRasterRenderer renderer,
      final ProductTypeGroup productTypeGroup) {
    super(renderer, productTypeGroup);
    this.currentTime = Preconditions.checkNotNull(currentTime, "currentTime cannot be null");
    this.nextFrameTime = Preconditions.checkNotNull(nextFrameTime, "nextFrameTime cannot be null");
  }

  @Override
  public LayerAnimatorState changeTime(final long newTime) {
    // Any direct time change ends animation and shows only the requested time.
    return new NonAnimatingState(createAnimationTime(newTime), renderer, productTypeGroup);
  }

  @Override
  public boolean isLoaded() {
    return currentTime.isLoaded();
  }

  @Override
  public void onLoadStateChange() {
    // Re-rendering here lets render pick up the next frame once the current frame has loaded.
    render();
  }

  @Override
  public LayerAnimatorState onFrameChanging(final long loadTime, @Nullable final Long nextFrameTime) {
    // The frame on screen stays displayed while the new load frame is pending.
    return new AnimationFrameChangePendingState(
        currentTime, createAnimationTime(loadTime), nextFrameTime == null ? null : createAnimationTime(nextFrameTime), renderer, productTypeGroup);
  }

  @Override
  public void render() {
    // Until the current frame loads, a null next frame means only the current frame is pushed.
    final TimeFrame time = isLoaded() ? nextFrameTime : null;
    showTime(currentTime, time);
  }

  @Override
  public void updateDisplayTimes() {
    currentTime.updateRequestTime();
    nextFrameTime.updateRequestTime();
  }
}
