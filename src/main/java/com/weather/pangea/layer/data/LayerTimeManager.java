package com.weather.pangea.layer.data;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.layer.LayerTimeMode;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * Manages time for a data layer
 *
 */
interface LayerTimeManager {
    /**
     * Lifecycle hooks; the non-animating manager does nothing in them.
     */
    void register();
    void unregister();

    /**
     * Called after product info changes; the non-animating manager republishes its time info for
     * the current time here.
     */
    void onProductInfoUpdate();

    /**
     * Sets the layer time mode.
     *
     * May have no side effects.
     *
     * @param layerTimeMode the layer time mode
     */
    void setLayerTimeMode(LayerTimeMode layerTimeMode);

    /**
     * Gets the time info for the requested animation time.
     *
     * @param requestedTime the animation time
     * @return the timing info
     */
    LayerTimeInfo getTimeInfoFor(final long requestedTime);

    /**
     * Gets the buffered time range, i.e the time range that the layer will fetch data for.
     *
     * @return the range
     */
    Range<Long> getTimeRange();

    void modifyTimeRange(long now, long startRange);

    /**
     * Emits the request times the layer currently needs tiles for.
     */
    Observable<? extends Collection<RequestTime>> getLayerTimesStream();

    Observable<AnimationTimes> getAnimationTimesStream();
}
