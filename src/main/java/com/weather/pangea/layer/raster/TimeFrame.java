/*
 * Describes one animation frame by pairing a fixed animation time with the request time of the
 * product that the product type group assigns to it. The request time is looked up when the frame
 * is built and again each time updateRequestTime is called. A null request time means the group
 * has no product for that time. Such a frame counts as loaded, but getDisplayTime refuses it.
 * Otherwise loading is judged by asking the renderer whether that request time is loaded.
 */
package com.weather.pangea.layer.raster;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.tile.TimeRange;
import com.weather.pangea.render.raster.NativeRasterRenderer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A frame of the raster animation.
 */
@NotThreadSafe
class TimeFrame {
    private final NativeRasterRenderer renderer;
    private final ProductTypeGroup productTypeGroup;

    private final long animationTime;
    @Nullable
    private RequestTime requestTime;

    TimeFrame(final long animationTime, final NativeRasterRenderer renderer,
            final ProductTypeGroup productTypeGroup) {
        Preconditions.checkNotNull(animationTime, "animationTime cannot be null");
        this.animationTime = animationTime;
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        this.productTypeGroup = Preconditions.checkNotNull(productTypeGroup, "productTypeGroup cannot be null");
        // The request time is resolved in the constructor, so a new frame is usable at once. The
        // method is final, so a subclass cannot change what runs here.
        updateRequestTime();
    }

    long getAnimationTime() {
        return animationTime;
    }

    long getDisplayTime() {
        // Callers must check getRequestTime for null first, because a frame with no product has no
        // time to show.
        Preconditions.checkState(getRequestTime() != null,
                "Cannot get a display time for animation that cannot be displayed");
        final TimeRange validTimeRange = getRequestTime().getTimeRange();
        // A product with a valid range ending at 1200 shows 1200. Without a range, the request's
        // own time is used.
        return validTimeRange == null ? getRequestTime().getTime() : validTimeRange.getEnd();
    }

    @CheckForNull
    RequestTime getRequestTime() {
        return requestTime;
    }

    boolean isLoaded() {
        // A frame with no product counts as loaded, so it never keeps the animation waiting for
        // data that will not come.
        return getRequestTime() == null
               || renderer.isTimeLoaded(getRequestTime());
    }

    @Override
    public String toString() {
        return "TimeFrame{" +
               "animationTime=" + animationTime +
               ", requestTime=" + requestTime +
               '}';
    }

    final void updateRequestTime() {
        final ProductTime productTime = productTypeGroup.getProductTime(getAnimationTime());
        // Setting the field to null when no product matches clears any request time that was
        // stored before.
        requestTime = productTime == null ? null : productTime.getRequestTime();
    }
}
