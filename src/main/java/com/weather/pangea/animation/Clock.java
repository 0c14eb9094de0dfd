package com.weather.pangea.animation;

import android.os.Handler;

import com.weather.pangea.event.TickEvent;
import com.weather.pangea.event.TimeChangedEvent;
import com.weather.pangea.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * This is used to track the current time of the animation and allows
 * listeners to respond to changes in time.
 */
class Clock {
    /**
     * The event bus.
     */
    private final EventBus eventBus;
    /**
     * The current time of the clock in milliseconds. While sliding it advances by the wall time
     * that passes between ticks.
     */
    private volatile long time;
    /**
     * The time of the last update.
     */
    private long lastUpdated;
    /**
     * The clock tick method.
     */
    private final Runnable tickTask;
    /**
     * The handler to post events on.
     */
    private final Handler handler;
    /**
     * The tick rate of the clock.
     */
    private long tickRate = TimeUnit.SECONDS.toMillis(1);
    /**
     * Whether the clock is allowed to tick. This can save CPU cycles when the animation
     * is in a state that does not need to animate.
     */
    private boolean ticking = true;
    /**
     * Whether the clock is moving the animation based off of the wall time that passes.
     */
    private boolean sliding = true;
    /**
     * The time provider.
     */
    private final TimeProvider timeProvider;

    // Primary constructor used for internal dependency injection.
    Clock(TimeProvider timeProvider, Handler handler, EventBus eventBus) {
        // A single Runnable instance is kept so that removeCallbacks matches what was posted.
        this.tickTask = () -> advance();
        this.timeProvider = timeProvider;
        this.handler = handler;
        this.eventBus = eventBus;
        // time and lastUpdated both start at the wall time, so the first tick measures from
        // construction.
        lastUpdated = timeProvider.getCurrentTimeMillis();
        changeTime(lastUpdated, false);
        // ticking defaults to true, so the clock ticks from construction onward.
        startTickingTask();
    }

    /**
     * Creates a new instance of a Clock.
     *
     * @param eventBus to issue clock related events.
     */
    Clock(EventBus eventBus) {
        // The Handler is bound to the Looper of the thread that constructs the clock.
        this(new TimeProvider(), new Handler(),
                Preconditions.checkNotNull(eventBus, "eventBus cannot be null"));
    }

    /**
     * Advances the clock by the wall time elapsed since the last update when sliding, posts a
     * tick and schedules the next one.
     */
    private void advance() {
        long lastUpdateCopy = lastUpdated;
        lastUpdated = timeProvider.getCurrentTimeMillis();
        // The measured wall time is used, not tickRate, so late ticks do not make the clock drift.
        // For example, a tick run 1040 ms later moves time by 1040. lastUpdated is not reset by
        // startTicking(), so the first tick after a restart covers the whole stopped period.
        final long interval = lastUpdated - lastUpdateCopy;

        if (sliding) {
            // Without sliding the time holds, but the tick is still posted, so AnimationTimeRange
            // keeps shifting in RELATIVE mode.
            changeTime(time + interval, true);
        }

        // The tick carries the last updated time and the interval elapsed since the previous tick.
        eventBus.post(new TickEvent(lastUpdated, interval));
        // The task reposts itself; the chain ends once ticking is false.
        startTickingTask();
    }

    /**
     * Updates the current time and triggers the appropriate notifications.
     *
     * @param newTime  The new time in milliseconds.
     * @param sliding Whether the new time is the result of the clock sliding.
     */
    private void changeTime(final long newTime, boolean sliding) {
        time = newTime;
        // The event is sticky so late subscribers receive the current time. The sliding flag
        // separates wall-time advances from setTime.
        eventBus.postSticky(new TimeChangedEvent(newTime, sliding));
    }

    /**
     * Schedules the tick task if ticking is enabled, does nothing otherwise.
     *
     * @see #stopTickingTask()
     * @see #ticking
     */
    private void startTickingTask() {
        if (ticking) {
            handler.postDelayed(tickTask, tickRate);
        }
    }

    /**
     * Stops tick task, if ticking has been started.
     *
     * @see #startTickingTask()
     */
    private void stopTickingTask() {
        handler.removeCallbacks(tickTask);
    }

    /**
     * Obtains the current system time in milliseconds.
     *
     * @return the system time in milliseconds.
     */
    long getSystemTime() {
        return timeProvider.getCurrentTimeMillis();
    }

    /**
     * Obtains the rate in milliseconds that the clock ticks forward by.
     *
     * @return the clock rate in milliseconds.
     *
     * @see #setTickRate(long)
     */
    long getTickRate() {
        return tickRate;
    }

    /**
     * Obtains the time instant.
     *
     * @return time instant.
     *
     * @see #setTime(long)
     */
    long getTime() {
        return time;
    }

    /**
     * Obtains whether the clock moves the animation based off of the wall time that passes.
     *
     * @return {@code true} if sliding is on, {@code false} otherwise.
     *
     * @see #stopSliding()
     */
    boolean isSliding() {
        return sliding;
    }

    /**
     * Obtains if the clock is currently being ticked.
     *
     * @return {@code true} if the clock is ticking, {@code false} otherwise.
     *
     * @see #startTicking()
     * @see #stopTicking()
     */
    boolean isTicking() {
        return ticking;
    }

    /**
     * Sets the new tick rate for the clock.
     *
     * @param tickRate for the clock.
     *
     * @see #getTickRate()
     */
    void setTickRate(long tickRate) {
        this.tickRate = tickRate;

        // Removing before reposting restarts the delay from now. When not ticking, only the rate
        // is stored.
        stopTickingTask();
        startTickingTask();
    }

    /**
     * Updates the current time and triggers the appropriate notifications.
     *
     * @param newTime The new time in milliseconds.
     *
     * @see #getTime()
     */
    void setTime(long newTime) {
        changeTime(newTime, false);
    }

    /**
     * Starts updating the animation based off of the wall clock.
     *
     * @see #stopSliding()
     */
    void startSliding() {
        sliding = true;
    }

    /**
     * Starts the ticking of the clock.
     *
     * @see #stopTicking()
     */
    void startTicking() {
        // The guard prevents a second tick chain from being posted.
        if (!ticking) {
            ticking = true;
            startTickingTask();
        }
    }

    /**
     * Tells the clock to stop moving the animation based off of the current system time.
     *
     * @see #startSliding()
     */
    void stopSliding() {
        sliding = false;
    }

    /**
     * Stops the ticking of the clock. The clock will no longer issue clock interval
     * notifications, times, or tick events once stopped.
     *
     * @see #startTicking()
     */
    void stopTicking() {
        // Clearing the flag also keeps advance() from rescheduling itself.
        ticking = false;
        stopTickingTask();
    }

    @Override
    public String toString() {
        return "Clock{"
                + "time=" + time
                + ", lastUpdated=" + lastUpdated
                + ", tickRate=" + tickRate
                + ", ticking=" + ticking
                + ", sliding=" + sliding
                + '}';
    }
}
