package com.weather.pangea.layer.data;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Describes a time requested by the data layer, the tiles we need to request
 * for that time, and where we are animating to.
 *
 */
public class LayerTimeInfo {

    /**
     * Differs from animationTime only in copies made by copyWithPending; the public constructor
     * sets both to the same value.
     */
    private final long pendingAnimationTime;

    private final long animationTime;

    /**
     * @see #getLayerTime()
     */
    @Nullable
    private final Long layerTime;

    @Nullable
    private final RequestTime timeToRequest;

    private final List<TileDownloadUnit> downloadUnits;

    private LayerTimeInfo(final long pendingAnimationTime, final long animationTime,
            @Nullable final RequestTime timeToRequest, final List<TileDownloadUnit> downloadUnits) {
        this.pendingAnimationTime = pendingAnimationTime;
        this.animationTime = animationTime;
        this.timeToRequest = timeToRequest;
        this.downloadUnits = downloadUnits;
        // Without a request time or any units there is nothing to render, so no layer time is
        // reported.
        if (timeToRequest == null || downloadUnits.isEmpty()) {
            layerTime = null;
        } else {
            TimeRange timeRange = timeToRequest.getTimeRange();
            // For a ranged request time, the animation time is capped at the range end. With an
            // end of 1000, an animation time of 1500 gives 1000 and 800 gives 800.
            layerTime = (timeRange == null) ? timeToRequest.getTime() : Math.min(animationTime, timeRange.getEnd());
        }
    }

    /**
     * Constructs a new LayerTimeInfo for the specified animation time.
     *
     * @param animationTime the animation time
     * @param timeToRequest the time to request, which may be null if the specified animationTime had no corresponding
     *                      request time (eg, the animation time was out of the valid range for a product).
     * @param downloadUnits the download units
     */
    public LayerTimeInfo(final long animationTime, @Nullable final RequestTime timeToRequest,
            final List<TileDownloadUnit> downloadUnits) {
        // Stored as an unmodifiable copy so that later changes to the caller's list do not reach
        // this instance.
        this(animationTime, animationTime, timeToRequest,
                Collections.unmodifiableList(new ArrayList<>(Preconditions
                        .checkNotNull(downloadUnits, "downloadUnits cannot be null"))));
    }

    /**
     * Reuses the already unmodifiable list and changes only the pending time. Because equals
     * ignores the pending time, the copy equals the original.
     */
    LayerTimeInfo copyWithPending(long pendingAnimationTime) {
        return new LayerTimeInfo(pendingAnimationTime, animationTime, timeToRequest, downloadUnits);
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        LayerTimeInfo other = (LayerTimeInfo) o;
        // pendingAnimationTime is left out. layerTime is derived only from compared fields, so
        // equal instances also hash equally.
        return animationTime == other.animationTime && ((timeToRequest == null) ? (other.timeToRequest == null)
                : timeToRequest.equals(other.timeToRequest)) && downloadUnits.equals(other.downloadUnits);
    }

    /**
     * Gets the animation time
     *
     * @return the animation time
     */
    public long getAnimationTime() {
        return animationTime;
    }

    /**
     * Gets the download units for the correlated time we want to render
     *
     * @return the download units
     */
    public List<TileDownloadUnit> getDownloadUnits() {
        return downloadUnits;
    }

    /**
     * Represents the time this layer is accepting. This is the request time, or, when the request time
     * covers a time range, the animation time capped at the end of that range.
     * It is null when there is no time to request or no download units.
     * Layer implementations should call getLayerTime() when getting the time for rendering.
     */
    @CheckForNull
    public Long getLayerTime() {
        return layerTime;
    }

    public long getPendingAnimationTime() {
        return pendingAnimationTime;
    }

    /**
     * Gets the time to request. May be absent if an appropriate time for rendering is not present.
     *
     * @return the optional request time.
     */
    @CheckForNull
    public RequestTime getTimeToRequest() {
        return timeToRequest;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long into the int hash.
        int result = (int) (animationTime ^ (animationTime >>> 32));
        result = 31 * result + (layerTime == null ? 0 : layerTime.hashCode());
        result = 31 * result + (timeToRequest == null ? 0 : timeToRequest.hashCode());
        result = 31 * result + downloadUnits.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AnimationTimeInfo{" + "pendingAnimationTime=" + pendingAnimationTime + ", animationTime=" + animationTime
                + ", layerTime=" + layerTime + ", timeToRequest=" + timeToRequest + ", downloadUnits=" + downloadUnits + '}';
    }

}
