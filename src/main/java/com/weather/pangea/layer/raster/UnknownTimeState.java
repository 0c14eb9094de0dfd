/*
 * Serves as the animator state while no animation time has been set, and swaps itself for a real
 * state on the first time event. A plain time change leads to a non-animating state. A frame
 * change leads to a frame-change-pending state, with null as its first argument. It reports itself
 * as loaded, and render and updateDisplayTimes do nothing, since there is no time to draw or show.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.Nullable;

/**
 * {@link RasterLayerAnimator} state used while the animation time is unknown.
 */
class UnknownTimeState extends LayerAnimatorState {
    UnknownTimeState(final NativeRasterRenderer renderer,
                     final ProductTypeGroup productTypeGroup) {
        super(renderer, productTypeGroup);
    }

    @Override
    public LayerAnimatorState changeTime(final long animationTime) {
        // createAnimationTime comes from the base state and builds the frame for the new time from
        // the shared renderer and product group.
        return new NonAnimatingState(createAnimationTime(animationTime), renderer, productTypeGroup);
    }

    @Override
    public boolean isLoaded() {
        // Always loaded, so nothing that waits on this state can stall before a time is known.
        return true;
    }

    @Override
    public LayerAnimatorState onFrameChanging(final long newAnimationTime,
                                              @Nullable final Long newNextAnimationTime) {
        // The next time is optional. When it is null, null is passed on instead of building a
        // frame for it.
        return new AnimationFrameChangePendingState(null,
                                                    createAnimationTime(newAnimationTime),
                                                    newNextAnimationTime == null
                                                    ? null
                                                    : createAnimationTime(newNextAnimationTime.longValue()),
                                                    renderer,
                                                    productTypeGroup);
    }

    @Override
    public void render() {
    }

    @Override
    public void updateDisplayTimes() {
    }
}
