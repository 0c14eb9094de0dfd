/*
 * Supplies a data layer with time info tied to the current clock reading from the TimeProvider
 * instead of an animation time. Each product info update builds a LayerTimeInfo from the primary
 * product's request time and download units and pushes it into a subject. The two streams derive
 * animation times and distinct tile request times from that subject. The time range is unbounded,
 * and register, unregister and mode changes do nothing.
 */
package com.weather.pangea.layer.data;

import com.weather.pangea.animation.TimeProvider;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.LayerTimeMode;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Times manager for the non-animating case.
 *
 */
class NonAnimatingTimeManager implements LayerTimeManager {

    /**
     * A BehaviorSubject replays the latest info to late subscribers; nothing is emitted before the
     * first onProductInfoUpdate.
     */
    private final Subject<LayerTimeInfo> timesSubject = BehaviorSubject.create();

    private final LayerProductSupport productSupport;

    private final TimeProvider timeProvider;

    NonAnimatingTimeManager(LayerProductSupport productSupport, TimeProvider timeProvider) {
        this.productSupport = Preconditions.checkNotNull(productSupport, "productSupport cannot be null");
        this.timeProvider = Preconditions.checkNotNull(timeProvider, "timeProvider cannot be null");
    }

    private LayerTimeInfo createTimeInfo(long time) {
        RequestTime requestTime = productSupport.getRequestTime(time);
        // Units are fetched only when the primary group has a request time now; otherwise the
        // empty list leaves the info's layer time null.
        List<TileDownloadUnit> downloadUnits = requestTime != null
                ? productSupport.getDownloadUnits(time)
                : Collections.<TileDownloadUnit>emptyList();
        return new LayerTimeInfo(time, requestTime, downloadUnits);
    }

    @Override
    public Observable<AnimationTimes> getAnimationTimesStream() {
        // The same info serves as both animation times; equal consecutive infos, per
        // LayerTimeInfo.equals, are dropped.
        return timesSubject.distinctUntilChanged().map(it -> new AnimationTimes(it, it, null));
    }

    @Override
    public Observable<? extends Collection<RequestTime>> getLayerTimesStream() {
        // Collects each info's distinct tile request times into a list, skipping a list equal to
        // the previous one.
        return timesSubject.flatMapSingle(
                it -> Observable.fromIterable(it.getDownloadUnits())
                                .map(TileDownloadUnit::getTileRequestTime)
                                .distinct()
                                .toList())
                           .distinctUntilChanged();
    }

    @Override
    public LayerTimeInfo getTimeInfoFor(final long requestedTime) {
        // the requested time is ignored; the current time is always used
        return createTimeInfo(timeProvider.getCurrentTimeMillis());
    }

    @Override
    public Range<Long> getTimeRange() {
        // Spans every long value, so no time falls outside the range.
        return new Range<>(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public void modifyTimeRange(long startTime, long endTime) {
        // Nothing to do; the time range is unbounded
    }

    @Override
    public void onProductInfoUpdate() {
        timesSubject.onNext(createTimeInfo(timeProvider.getCurrentTimeMillis()));
    }

    @Override
    public void register() {
        // Nothing to do
    }

    @Override
    public void setLayerTimeMode(final LayerTimeMode layerTimeMode) {
        // Nothing to do
    }

    @Override
    public void unregister() {
        // Nothing to do
    }
}
