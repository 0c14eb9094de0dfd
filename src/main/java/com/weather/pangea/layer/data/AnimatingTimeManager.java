/*
 * Tracks the display, loading and prefetch times of a layer while it animates, turning each raw
 * time into the data time to request and its tile download units. Event bus callbacks for time
 * changes, frame changes and animation stop set these three values. Product info updates and
 * slidable range changes recompute them, and each change is pushed as an AnimationTimes snapshot
 * through a behavior subject. register must be called before events or range changes reach this
 * object, and unregister drops the range subscription and leaves the event bus.
 */
package com.weather.pangea.layer.data;

import com.weather.pangea.animation.FrameData;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.event.AnimationStoppedEvent;
import com.weather.pangea.event.FrameChangingEvent;
import com.weather.pangea.event.TimeChangedEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.LayerTimeMode;
import com.weather.pangea.layer.internal.SlidableRange;
import com.weather.pangea.util.ObjectUtils;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Layer time manager for animating layers, e.g, frames are animated or this layer is in a timeline layer group. Tracks time relative to the
 * available data during an animation and during static time changes (e.g. changing the layer product or a timeline time mode change)
 *
 */
public class AnimatingTimeManager implements LayerTimeManager {
    /**
     * Display time; stays null until the first time change, and while it is null no snapshot is
     * published.
     */
    @Nullable
    private LayerTimeInfo currentTime;
    @Nullable
    private LayerTimeInfo loadingTime;
    /**
     * Time of the upcoming frame; null when there is no next frame or after the animation stops.
     */
    @Nullable
    private LayerTimeInfo prefetchTime;
    /**
     * A BehaviorSubject, so a new subscriber gets the latest snapshot at once; the public stream
     * also drops consecutive equal snapshots.
     */
    private final Subject<AnimationTimes> timesSubject;
    private final Subject<Collection<RequestTime>> layerTimeSubject;
    /**
     * Starts unbounded, so every time is looked up until the slidable range publishes a range;
     * times outside it get no request time.
     */
    private Range<Long> layerTimeRange;

    /**
     * Starts out disposed, so register can dispose it unconditionally before making the first
     * subscription.
     */
    private Disposable rangeChangeDisposable;
    private final LayerProductSupport productSupport;
    private final SlidableRange slidableRange;
    private final EventBus eventBus;

    /**
     * @param productSupport the supported layer products
     * @param slidableRange  the slidable range for this time manager
     * @param eventBus       event bus
     */
    AnimatingTimeManager(final LayerProductSupport productSupport, final SlidableRange slidableRange, final EventBus eventBus) {
        this.timesSubject = BehaviorSubject.create();
        this.layerTimeSubject = BehaviorSubject.create();
        this.layerTimeRange = new Range<>(Long.MIN_VALUE, Long.MAX_VALUE);
        this.rangeChangeDisposable = Disposables.disposed();
        this.productSupport = Preconditions.checkNotNull(productSupport, "productTypeGroup cannot be null");
        this.slidableRange = Preconditions.checkNotNull(slidableRange, "slidableRange cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    private LayerTimeInfo createTimeInfo(final long time) {
        return createTimeInfo(time, getRequestTime(time));
    }

    /**
     * Download units are only looked up when a request time exists; a time with no data gets an
     * empty list.
     */
    private LayerTimeInfo createTimeInfo(final long time, @CheckForNull final RequestTime requestTime) {
        final List<TileDownloadUnit> downloadUnits = requestTime != null ? getDownloadUnits(time) : Collections.emptyList();
        return new LayerTimeInfo(time, requestTime, downloadUnits);
    }

    private List<TileDownloadUnit> getDownloadUnits(final long time) {
        return productSupport.getDownloadUnits(time);
    }

    @CheckForNull
    private RequestTime getRequestTime(final long time) {
        // Out-of-range times yield null, which leaves the time info with no request and no
        // download units.
        if (!layerTimeRange.contains(time)) {
            return null;
        }
        return productSupport.getRequestTime(time);
    }

    private void publishTimes() {
        // AnimationTimes rejects a null display or loading time, so nothing is sent until both are
        // known; prefetch may be null.
        if (currentTime != null && loadingTime != null) {
            timesSubject.onNext(new AnimationTimes(currentTime, loadingTime, prefetchTime));
        }
    }

    /**
     * Rechecks each tracked time against the new range and publishes once, after all three are
     * updated.
     */
    private void setLayerTimeRange(final Range<Long> layerTimeRange) {
        this.layerTimeRange = Preconditions.checkNotNull(layerTimeRange, "layerTimeRange cannot be null");
        currentTime = updateTimeAfterTimeRangeChange(currentTime);
        loadingTime = updateTimeAfterTimeRangeChange(loadingTime);
        prefetchTime = updateTimeAfterTimeRangeChange(prefetchTime);
        publishTimes();
    }

    @CheckForNull
    private LayerTimeInfo updateTimeAfterProductInfo(@Nullable final LayerTimeInfo timeInfo) {
        if (timeInfo == null) {
            return null;
        }

        // Rebuilt from the pending time because new product info can map the same time to a
        // different request time or download units.
        return createTimeInfo(timeInfo.getPendingAnimationTime());
    }

    @CheckForNull
    private LayerTimeInfo updateTimeAfterTimeRangeChange(@Nullable final LayerTimeInfo timeInfo) {
        if (timeInfo == null) {
            return null;
        }

        final long pendingTime = timeInfo.getPendingAnimationTime();
        final RequestTime requestTime = getRequestTime(pendingTime);
        // When the request time is unchanged the same instance is kept and download units are not
        // fetched again; the snapshot that follows then equals the previous one and is dropped by
        // the distinct stream.
        if (ObjectUtils.equalsWithNull(requestTime, timeInfo.getTimeToRequest())) {
            return timeInfo;
        }

        return createTimeInfo(pendingTime, requestTime);
    }

    @Override
    public Observable<AnimationTimes> getAnimationTimesStream() {
        return timesSubject.distinctUntilChanged();
    }

    @Override
    public Observable<? extends Collection<RequestTime>> getLayerTimesStream() {
        return layerTimeSubject.distinctUntilChanged();
    }

    @Override
    public LayerTimeInfo getTimeInfoFor(final long time) {
        return createTimeInfo(time);
    }

    @Override
    public Range<Long> getTimeRange() {
        return slidableRange.getRange();
    }

    @Override
    public void modifyTimeRange(final long startTime, final long endTime) {
        slidableRange.modifyTimeRange(startTime, endTime);
    }

    @Subscribe
    public void onAnimationStopped(final AnimationStoppedEvent animationStoppedEvent) {
        // Collapses loading onto display and clears prefetch, so the snapshot reports no frame
        // change and no animation in progress.
        loadingTime = currentTime;
        prefetchTime = null;
        publishTimes();
    }

    @Subscribe
    public void onFrameChanging(final FrameChangingEvent frameChangingEvent) {
        loadingTime = createTimeInfo(frameChangingEvent.getNewFrame().getTime());
        final FrameData nextFrame = frameChangingEvent.getNextFrame();
        prefetchTime = nextFrame == null ? null : createTimeInfo(nextFrame.getTime());
        publishTimes();
    }

    @Override
    public void onProductInfoUpdate() {
        // The new list of request times is emitted first, then each tracked time is remapped
        // against the updated products.
        layerTimeSubject.onNext(productSupport.getRequestTimes());
        currentTime = updateTimeAfterProductInfo(currentTime);
        loadingTime = updateTimeAfterProductInfo(loadingTime);
        prefetchTime = updateTimeAfterProductInfo(prefetchTime);
        publishTimes();
    }

    /**
     * As a sticky subscriber it receives the last posted time event at registration, so the
     * display time is set without waiting for the next change.
     */
    @Subscribe(sticky = true)
    public void onTimeChanged(final TimeChangedEvent timeChangedEvent) {
        final long newTime = timeChangedEvent.getTime();
        if (timeChangedEvent.isFromTick() && currentTime != null && ObjectUtils
                .equalsWithNull(getRequestTime(newTime), currentTime.getTimeToRequest())) {
            // The requested time is unchanged, so only the pending time is updated and nothing is published
            currentTime = currentTime.copyWithPending(newTime);
            loadingTime = currentTime;
            return;
        }
        // A time change that does not come from a tick always builds fresh info and publishes,
        // even when the request time matches.
        currentTime = createTimeInfo(newTime);
        loadingTime = currentTime;
        publishTimes();
    }

    @Override
    public void register() {
        slidableRange.register();
        eventBus.register(this);
        // Disposing first means a second register call replaces the range subscription rather than
        // adding another one.
        rangeChangeDisposable.dispose();
        rangeChangeDisposable = slidableRange.getRangeStream().subscribe(this::setLayerTimeRange);
    }

    @Override
    public void setLayerTimeMode(final LayerTimeMode layerTimeMode) {
        slidableRange.setLayerTimeMode(layerTimeMode);
    }

    @Override
    public void unregister() {
        rangeChangeDisposable.dispose();
        slidableRange.unregister();
        eventBus.unregister(this);
    }
}
