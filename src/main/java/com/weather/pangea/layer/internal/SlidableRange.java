package com.weather.pangea.layer.internal;

import com.weather.pangea.animation.TimeMode;
import com.weather.pangea.event.AnimationTimeModeChangedEvent;
import com.weather.pangea.event.LayerRangeChangedEvent;
import com.weather.pangea.event.TickEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerTimeMode;
import com.weather.pangea.util.LongMath;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Time range for a layer that moves forward with each clock tick while relative time mode applies.
 * Every change is published on a stream and on the event bus.
 */
public class SlidableRange {

    /**
     * Sentinel covering every long. While the range equals it, ticks never shift the range.
     */
    private static final Range<Long> NON_SLIDABLE_RANGE = new Range<>(Long.MIN_VALUE, Long.MAX_VALUE);

    private Layer layer;
    private final EventBus eventBus;

    private Range<Long> range = NON_SLIDABLE_RANGE;
    /**
     * BehaviorSubject hands the latest range to each new subscriber. It is seeded with the
     * sentinel.
     */
    private final Subject<Range<Long>> rangeSubject = BehaviorSubject.createDefault(range);
    /**
     * Layer time mode; when not DEFAULT it takes precedence over the animator time mode.
     */
    private LayerTimeMode layerTimeMode = LayerTimeMode.DEFAULT;
    /**
     * Animator time mode, used when the layer time mode is DEFAULT.
     */
    private TimeMode animatorTimeMode = TimeMode.RELATIVE;

    public SlidableRange(EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "EventBus cannot be null");
    }

    /**
     * @return <code>true</code> if current range is slidable; <code>false</code> otherwise.
     */
    private boolean canSlide() {
        boolean canSlide;
        // The sentinel check comes first, so a range that was never set stays fixed whatever the
        // time mode.
        if (NON_SLIDABLE_RANGE.equals(range)) {
            canSlide = false;
        } else if (canUseLayerTimeMode()) {
            canSlide = LayerTimeMode.RELATIVE == layerTimeMode;
        } else {
            canSlide = TimeMode.RELATIVE == animatorTimeMode;
        }
        return canSlide;
    }

    private boolean canUseLayerTimeMode() {
        return !LayerTimeMode.DEFAULT.equals(layerTimeMode);
    }

    /**
     * The field is assigned before notifying, so listeners that call getRange see the new value.
     * The layer is null in the event until setLayer has been called.
     */
    private void setRange(Range<Long> range) {
        this.range = range;
        rangeSubject.onNext(this.range);
        eventBus.post(new LayerRangeChangedEvent(layer, this.range));
    }

    public Range<Long> getRange() {
        return range;
    }

    public Observable<Range<Long>> getRangeStream() {
        return rangeSubject;
    }

    /**
     * Replaces the range with the provided start and end time, if it differs from the current one.
     *
     * @param startTime Modified start time.
     * @param endTime   Modified end time.
     */
    public void modifyTimeRange(long startTime, long endTime) {
        final Range<Long> range = new Range<>(startTime, endTime);
        // An equal range posts nothing, which avoids redundant events.
        if (!this.range.equals(range)) {
            setRange(range);
        }
    }

    /**
     * Sticky, so registering immediately delivers the last posted animator time mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnimationTimeModeChanged(AnimationTimeModeChangedEvent event) {
        animatorTimeMode = event.getTimeMode();
    }

    /**
     * Shifts the current {@link Range} by the tick interval when the range can slide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockTicked(TickEvent event) {
        if (canSlide()) {
            final long interval = event.getInterval();
            // Both ends shift by the same interval, so the range width is kept.
            long startTime = LongMath.safeAdd(range.start, interval);
            long endTime = LongMath.safeAdd(range.end, interval);
            setRange(new Range<>(startTime, endTime));
        }
    }

    public void register() {
        eventBus.register(this);
    }

    public void setLayer(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "Layer cannot be null");
    }

    public void setLayerTimeMode(LayerTimeMode layerTimeMode) {
        this.layerTimeMode = Preconditions.checkNotNull(layerTimeMode, "LayerTimeMode can not be null");
    }

    public void unregister() {
        eventBus.unregister(this);
    }
}
