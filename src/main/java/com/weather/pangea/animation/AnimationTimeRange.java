package com.weather.pangea.animation;

import com.weather.pangea.event.AnimationRangeChangedEvent;
import com.weather.pangea.event.AnimationTimeModeChangedEvent;
import com.weather.pangea.event.TickEvent;
import com.weather.pangea.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds a start time, an end time, and a {@link TimeMode} for an animation.
 */
public class AnimationTimeRange {

    private static final String START_TIME_ERROR_MESSAGE =
            "startTime must be less than or equal to endTime";

    // The time mode used to signify whether the animation is grounded to the current time or not.
    private TimeMode timeMode = TimeMode.RELATIVE;
    // The event bus.
    private final EventBus eventBus;
    // Start timestamp for the animation.
    private long startTime;
    // End timestamp for the animation.
    private long endTime;

    /**
     * @param eventBus the event bus.
     */
    AnimationTimeRange(EventBus eventBus, long startTime, long endTime) {
        // Equal times are allowed. The interval is then zero and updatePeriodPerFrame gives a
        // period of 0.
        Preconditions.checkArgument(startTime <= endTime, START_TIME_ERROR_MESSAGE);
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Obtains the end time.
     *
     * @return the end time.
     *
     * @see #setEndTime(long)
     */
    long getEndTime() {
        return endTime;
    }

    /**
     * Obtains the time interval of the animation.
     *
     * @return the interval in milliseconds.
     */
    long getInterval() {
        // The start <= end checks keep this non-negative, and onTick shifts both ends so the
        // length is kept.
        return endTime - startTime;
    }

    /**
     * Obtains the start time.
     *
     * @return the start time.
     *
     * @see #setStartTime(long)
     */
    long getStartTime() {
        return startTime;
    }

    /**
     * Gets the {@link TimeMode} for the animation.
     *
     * @return The current {@link TimeMode}.
     *
     * @see #setTimeMode(TimeMode)
     */
    TimeMode getTimeMode() {
        return timeMode;
    }

    /**
     * Changes the animation's time range to a new start time and end time.
     *
     * @param startTime to apply to the animation.
     * @param endTime   to apply to the animation.
     */
    void modifyRange(long startTime, long endTime) {
        // Both ends are checked together, so a whole range can be moved. For example, [0, 10] to
        // [20, 30] would fail if setStartTime(20) were called first.
        Preconditions.checkArgument(startTime <= endTime, START_TIME_ERROR_MESSAGE);
        this.startTime = startTime;
        this.endTime = endTime;
        eventBus.post(new AnimationRangeChangedEvent(startTime, endTime));
    }

    /**
     * Listens to the {@link TickEvent} event posted by the {@link Clock}. Updates the time range
     * forwards in time when the {@link TimeMode} is
     * {@link TimeMode#RELATIVE}.
     *
     * @param tickEvent the event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTick(TickEvent tickEvent) {
        // In RELATIVE mode, both ends move by the elapsed tick interval; for example, a 1000 ms
        // tick moves the range 1000 ms later.
        if (timeMode == TimeMode.RELATIVE) {
            this.startTime += tickEvent.getInterval();
            this.endTime += tickEvent.getInterval();
            // In RELATIVE mode a range change is posted on every tick.
            eventBus.post(new AnimationRangeChangedEvent(this.startTime, this.endTime));
        }
    }

    /**
     * Sets the end time for the animation in timestamp milliseconds.
     *
     * @param endTime  for the animation.
     *
     * @see #getEndTime()
     */
    void setEndTime(long endTime) {
        Preconditions.checkArgument(endTime >= startTime,
                "endTime must be greater than or equal to startTime");
        this.endTime = endTime;
        eventBus.post(new AnimationRangeChangedEvent(this.startTime, this.endTime));
    }

    /**
     * Sets the start time for the animation.
     *
     * @param startTime to start the animation at.
     *
     * @see #getStartTime()
     */
    void setStartTime(long startTime) {
        Preconditions.checkArgument(startTime <= endTime, START_TIME_ERROR_MESSAGE);
        this.startTime = startTime;
        eventBus.post(new AnimationRangeChangedEvent(this.startTime, this.endTime));
    }

    /**
     * Sets the {@link TimeMode} for the animation.
     *
     * @param timeMode The {@link TimeMode}.
     *
     * @see #getTimeMode()
     */
    void setTimeMode(TimeMode timeMode) {
        this.timeMode = Preconditions.checkNotNull(timeMode, "timeMode cannot be null");
        // The event is sticky, so late subscribers get the current mode.
        eventBus.postSticky(new AnimationTimeModeChangedEvent(timeMode));
    }

    @Override
    public String toString() {
        return "AnimationTimeRange{"
                + "timeMode=" + timeMode
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + "}";
    }

}
