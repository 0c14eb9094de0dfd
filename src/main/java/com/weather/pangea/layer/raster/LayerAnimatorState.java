/*
 * The base of the raster animator state machine. Each state holds the renderer and the product
 * group, and builds TimeFrame objects through createAnimationTime. Transition methods return the
 * state to use next, which may be the same instance. showTime is the common path that pushes the
 * display, animation and request times to the renderer.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;

abstract class LayerAnimatorState {
  protected final NativeRasterRenderer renderer;
  protected final ProductTypeGroup productTypeGroup;

  LayerAnimatorState(final NativeRasterRenderer renderer,
                     final ProductTypeGroup productTypeGroup) {
    this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
    this.productTypeGroup = Preconditions.checkNotNull(productTypeGroup, "productTypeGroup cannot be null");
  }

  abstract LayerAnimatorState changeTime(final long newDisplayTime);

  protected TimeFrame createAnimationTime(final long animationTime) {
    return new TimeFrame(animationTime, renderer, productTypeGroup);
  }

  abstract boolean isLoaded();

  /**
   * By default a load-state change does nothing; states that must react override it.
   */
  void onLoadStateChange() {
  }

  /**
   * nextFrameTime is null when there is no following frame.
   */
  abstract LayerAnimatorState onFrameChanging(long newLoadTime, @Nullable Long nextFrameTime);

  abstract void render();

  protected void showTime(@Nullable final TimeFrame currentTime, @Nullable final TimeFrame nextFrameTime) {
    // With no frame or no request time, the renderer gets -1 for both display and animation times.
    final boolean hideFrame = currentTime == null || currentTime.getRequestTime() == null;
    if (hideFrame) {
      renderer.setCurrentTime(-1, -1);
    } else {
      renderer.setCurrentTime(currentTime.getDisplayTime(), currentTime.getAnimationTime());
    }

    // Request times are passed separately from the hide decision, each null when its frame or
    // request time is missing.
    final RequestTime currentReqTime = currentTime == null ? null : currentTime.getRequestTime();
    final RequestTime nextFrameReqTime = nextFrameTime == null ? null : nextFrameTime.getRequestTime();

    renderer.setTimes(currentReqTime, nextFrameReqTime);
  }

  abstract void updateDisplayTimes();
}
