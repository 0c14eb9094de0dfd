/*
 * Holds the current raster animator state, starting in UnknownTimeState. Each transition method
 * swaps in the state that the current state returns and renders it. onLoadingChange leaves
 * rendering to the state.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class RasterLayerAnimator {
  private LayerAnimatorState state;

  RasterLayerAnimator(final NativeRasterRenderer renderer, final ProductTypeGroup productTypeGroup) {
    state = new UnknownTimeState(renderer, productTypeGroup);
  }

  void changeTime(final long newDisplayTime) {
    // Render is called on the returned state, which may be a new object or this one.
    state = state.changeTime(newDisplayTime);
    state.render();
  }

  boolean isLoaded() {
    return state.isLoaded();
  }

  void onFrameChanging(final long newLoadTime, @Nullable final Long nextFrameTime) {
    state = state.onFrameChanging(newLoadTime, nextFrameTime);
    state.render();
  }

  void onLoadingChange() {
    // No render here; each state decides, for example AnimationFrameChangedState re-renders and
    // AnimationFrameChangePendingState ignores the change.
    state.onLoadStateChange();
  }

  void onProductInfoChange() {
    // Display times are refreshed before rendering so the render uses the updated product times.
    state.updateDisplayTimes();
    state.render();
  }
}
