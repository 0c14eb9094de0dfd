package com.weather.pangea.map;

import com.weather.pangea.animation.TimeProvider;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.event.CameraIdledEvent;
import com.weather.pangea.event.CameraMoveStartedEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * A wrapper for the {@link com.weather.pangea.event.CameraChangedEvent} posting.
 * You can configure throttle rate. The posting of the {@link com.weather.pangea.event.CameraChangedEvent} will not be more frequently then 1/throttleRate
 */
public class CameraEventsThrottler {

    private final EventBus eventBus;
    private final TimeProvider timeProvider;
    /**
     * Last known map bounds.
     */
    @Nullable
    private ScreenBounds currentBounds;
    /**
     * Starts at 0, so the first move posts as soon as the bounds differ.
     */
    private long latestEventTime;
    /**
     * Defaults to 0, meaning no throttling: every changed bound is posted until updateThrottleRate
     * is called.
     */
    private long throttleRate;

    public CameraEventsThrottler(EventBus eventBus) {
        this(eventBus, new TimeProvider());
    }

    public CameraEventsThrottler(EventBus eventBus, TimeProvider timeProvider) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus can not be null");
        this.timeProvider = Preconditions.checkNotNull(timeProvider, "timeProvider can not be null");
    }

    private boolean isThrottleTimeElapsed(long currentTime, long latestEventTime) {
        // Example: rate 100 and last post at 1000. At 1099 the difference is 99, so the event is
        // throttled; at 1100 it posts.
        return currentTime - latestEventTime >= throttleRate;
    }

    private void postCameraChangedEvent(ScreenBounds currentBounds) {
        // Sticky, so subscribers that register later still receive the last posted bounds.
        eventBus.postSticky(new CameraChangedEvent(currentBounds));
    }

    /**
     * @return the last known map bounds or null
     */
    @CheckForNull
    public ScreenBounds getCurrentBounds() {
        return currentBounds;
    }

    /**
     * Put the map to idle (not moving) state.
     *
     * @param screenBounds current map bounds
     */
    public void idleScreenBounds(@Nullable ScreenBounds screenBounds) {
        // The throttle is ignored here, so the final resting bounds are never dropped. Posting
        // here also restarts the throttle window.
        if (isScreenBoundsChanged(screenBounds)) {
            latestEventTime = timeProvider.getCurrentTimeMillis();
            currentBounds = screenBounds;
            postCameraChangedEvent(screenBounds);
        }
        // Posted on every call, even when the bounds are unchanged or null.
        eventBus.post(CameraIdledEvent.INSTANCE);
    }

    boolean isScreenBoundsChanged(@Nullable ScreenBounds screenBounds) {
        // A null argument never counts as a change, so currentBounds can never go back to null.
        // Equal bounds also count as unchanged.
        return currentBounds == null ? screenBounds != null : (screenBounds != null && !currentBounds.equals(screenBounds));
    }

    /**
     * The map is currently moving!
     *
     * @param screenBounds current map bounds
     */
    public void moveScreenBounds(@Nullable ScreenBounds screenBounds) {
        long currentTime = timeProvider.getCurrentTimeMillis();

        // A throttled move leaves currentBounds untouched, so the next call compares against the
        // last posted bounds, not the skipped ones.
        if (isScreenBoundsChanged(screenBounds) && isThrottleTimeElapsed(currentTime, latestEventTime)) {
            latestEventTime = currentTime;
            currentBounds = screenBounds;
            postCameraChangedEvent(screenBounds);
        }
    }

    /**
     * Will be called when user starts interaction with the map to indicate the camera will be changing.
     */
    public void moveStarted() {
        eventBus.post(CameraMoveStartedEvent.INSTANCE);
    }

    /**
     * Use {@link #moveStarted()} instead
     *
     * @param screenBounds a view port in pixels
     */
    @Deprecated
    public void moveStartedScreenBounds(@Nullable ScreenBounds screenBounds) {
        moveStarted();
    }

    public void updateThrottleRate(long rate) {
        Preconditions.checkArgument(rate >= 0, "Rate cannot be less then 0");
        this.throttleRate = rate;
    }
}
