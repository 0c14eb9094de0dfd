package com.weather.pangea.animation;

import android.os.Handler;

import com.weather.pangea.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point for manipulation of an animation. The animation {@link TimeMode} defaults to
 * {@link TimeMode#RELATIVE}. The animation defaults to the previous 1 hour from the current time
 * at 13 frames.
 *
 */
public class Animator {

    // The animation timeline.
    private final Animation animation;
    // The animation loading progress.
    private final AnimationLoadingProgress loadingProgress;
    // Time range of the animation.
    private final AnimationTimeRange timeRange;
    // Manages the animation run time.
    private final AnimationRunner animationRunner;
    // The clock.
    private final Clock clock;
    // The event bus.
    private final EventBus eventBus;

    /**
     * Clock(EventBus) creates an Android Handler with no arguments, which needs a Looper on the
     * calling thread.
     */
    public Animator(Handler handler, EventBus eventBus) {
        this(new Clock(eventBus), handler, eventBus);
    }

    /**
     * Creates a new instance of an Animator.
     *
     * @param clock    current wall clock time provider.
     * @param handler  the handler that posts tasks on the main thread.
     * @param eventBus  the event bus to subscribe the animator to.
     */
    Animator(Clock clock, Handler handler, EventBus eventBus) {
        // The handler is only checked and passed on, never stored here.
        Preconditions.checkNotNull(handler, "handler cannot be null");

        this.clock = Preconditions.checkNotNull(clock, "clock cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        // The default range is the hour leading up to the clock's time at construction.
        long startTime = clock.getTime();
        // `this` is handed out before construction finishes. The shown constructors only store it.
        this.loadingProgress = new AnimationLoadingProgress(this, eventBus);
        this.timeRange = new AnimationTimeRange(eventBus, startTime - TimeUnit.HOURS.toMillis(1),
            startTime);
        // The order is required: Animation needs timeRange, and AnimationRunner needs Animation.
        this.animation = new Animation(clock, timeRange, eventBus, this, handler);
        this.animationRunner = new AnimationRunner(this, animation, clock, handler, eventBus);
    }

    /**
     * Moves the animation backwards by one frame. If the animation is at position 0, it will stay
     * frozen on the first frame.
     *
     * @see #forward()
     */
    public void backwards() {
        // The guard keeps a step at frame 0 from posting another change to frame 0 and its events.
        if (animation.getFrame() > 0) {
            animation.skipBackwards(1);
        }
    }

    /**
     * Moves the animation forwards by one frame. If the animation is on the last frame, it will
     * stay frozen.
     *
     * @see #backwards()
     */
    public void forward() {
        // The guard keeps a step on the last frame from posting a change to the same frame.
        if (!animation.isOnLastFrame()) {
            animation.skipForward(1);
        }
    }

    /**
     * Obtains the transition dwell period when the animation transitions from the last frame to
     * the first frame.
     *
     * @return the dwell period.
     *
     * @see #setDwell(long)
     */
    public long getDwell() {
        return animationRunner.getDwell();
    }

    /**
     * Obtains the end of the interval on which the animation runs on.
     *
     * @return the end latest timestamp of the animation in milliseconds.
     *
     * @see #setStartTime(long)
     * @see #setEndTime(long)
     * @see #getStartTime()
     * @see #modifyInterval(long, long)
     */
    public long getEndTime() {
        return timeRange.getEndTime();
    }

    /**
     * Obtains the current frame.
     *
     * @return the current frame ranging from {@code [0, getFrameCount())}.
     *
     * @see #skipToFrame(int)
     * @see #setFrame(int)
     * @see #setFrameCount(int)
     * @see #forward()
     * @see #backwards()
     * @see #getFrameCount()
     * @see #getPeriodPerFrame()
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     * @see #play()
     * @see #stop()
     */
    public int getFrame() {
        return animation.getFrame();
    }

    /**
     * Obtains the number of frames in the animation.
     *
     * @return the animation frame count.
     *
     * @see #skipToFrame(int)
     * @see #setFrame(int)
     * @see #setFrameCount(int)
     * @see #forward()
     * @see #backwards()
     * @see #getFrame()
     * @see #getPeriodPerFrame()
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     * @see #play()
     * @see #stop()
     */
    public int getFrameCount() {
        return animation.getFrameCount();
    }

    /**
     * Obtains the number of frames that have been loaded or are in the process of being
     * loaded.
     *
     * @return the number of frames that have been loaded.
     */
    public int getLoadedFrameCount() {
        return loadingProgress.getLoadedFrameCount();
    }

    /**
     * Obtains the percent of frames that have been loaded or are in the process of being loaded.
     *
     * @return the percent [0, 100] of frames that have been loaded.
     */
    public int getLoadedFramePercent() {
        return loadingProgress.getLoadedFramePercent();
    }

    /**
     * Obtains the time interval per frame. This will represent the maximum frequency at which new
     * frames can be loaded.
     *
     * @return the time interval per frame in milliseconds.
     *
     * @see #setStartTime(long)
     * @see #setEndTime(long)
     * @see #getStartTime()
     * @see #getEndTime()
     * @see #setPeriodPerFrame(long)
     * @see #getFrameCount()
     * @see #setFrameCount(int)
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     */
    public long getPeriodPerFrame() {
        return animation.getPeriodPerFrame();
    }

    /**
     * Obtains the time period between frames that will be played during an animation.
     *
     * @return the play rate in milliseconds that the animation goes from one frame to the next.
     *
     * @see #setPlayRate(long)
     * @see #getFrameCount()
     * @see #setFrameCount(int)
     * @see #getPeriodPerFrame()
     * @see #setPeriodPerFrame(long)
     */
    public long getPlayRate() {
        return animationRunner.getPlayRate();
    }

    /**
     * Obtains the start time for the animation. Corresponds to the first frame of the animation at
     * frame index 0.
     *
     * @return the starting timestamp of the animation in milliseconds.
     *
     * @see #setStartTime(long)
     * @see #setEndTime(long)
     * @see #getEndTime()
     * @see #modifyInterval(long, long)
     */
    public long getStartTime() {
        return timeRange.getStartTime();
    }

    /**
     * Gets a timestamp corresponding to the animators current clock period.
     *
     * @return the clock time in milliseconds.
     *
     * @see #setTime(long)
     * @see #getTimeMode()
     * @see #setTimeMode(TimeMode)
     */
    public long getTime() {
        return clock.getTime();
    }

    /**
     * Obtains the time mode for the animation.
     *
     * @return the time mode of the animation.
     *
     * @see #setTimeMode(TimeMode)
     * @see #getTime()
     * @see #setTime(long)
     */
    public TimeMode getTimeMode() {
        return timeRange.getTimeMode();
    }

    /**
     * Obtains whether the animation is loading.
     *
     * @return {@code true} if the animation is loading, {@code false} otherwise.
     */
    public boolean isLoading() {
        return loadingProgress.isLoading();
    }

    /**
     * Obtains whether the animation loops around when it reaches the end point.
     *
     * @return {@code true} if looping is enabled, {@code false} otherwise.
     */
    public boolean isLoopingEnabled() {
        return animationRunner.isLoopingEnabled();
    }

    /**
     * Obtains whether the animation is playing or not. When playing the animation moves forwards
     * every {@link #getPlayRate()} milliseconds. the animation does not dwell on the last frame
     * unless {@link #isLoopingEnabled()} is {@code true}.
     *
     * @return {@code true} if the animation is playing, {@code false} otherwise.
     *
     * @see #play()
     * @see #stop()
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     */
    public boolean isPlaying() {
        return animationRunner.isPlaying();
    }

    /**
     * Changes the animation's time range to a new start time and end time.
     *
     * @param startTime to apply to the animation.
     * @param endTime   to apply to the animation.
     *
     * @see #setStartTime(long)
     * @see #setEndTime(long)
     * @see #getStartTime()
     * @see #getEndTime()
     */
    public void modifyInterval(long startTime, long endTime) {
        // The range is changed first, then the period is recomputed over the same frame count. For
        // example, a two-hour range over 13 frames gives 10 minutes per frame.
        timeRange.modifyRange(startTime, endTime);
        animation.updatePeriodPerFrame();
    }

    /**
     * Pauses the animation.
     */
    public void pause(long millis) {
        // A pause is ignored unless the animation is playing.
        if (isPlaying()) {
            animation.pause(millis);
        }
    }

    /**
     * Plays the animation. This only has an effect if the animation is not already playing. This
     * will move the animation forward in time. If {@link #isLoopingEnabled()}
     * returns {@code true} the animation starts over after dwelling on the last frame.
     *
     * @see #stop()
     * @see #isPlaying()
     * @see #getDwell()
     * @see #setDwell(long)
     * @see #getFrame()
     * @see #getFrameCount()
     * @see #setFrame(int)
     * @see #forward()
     * @see #backwards()
     * @see #getTime()
     * @see #setTime(long)
     */
    public void play() {
        animationRunner.play();
    }

    /**
     * Registers the animation with the event bus.
     *
     * @see #unregister()
     */
    public void register() {
        // Animation itself is not a subscriber. Without register(), play() advances one frame and
        // then stalls, because onFrameChanged never runs.
        eventBus.register(loadingProgress);
        eventBus.register(animationRunner);
        eventBus.register(timeRange);
    }

    /**
     * Sets the duration in milliseconds to pause on the last animation frame when played
     * animation loops back to the first frame.
     *
     * @param dwell pause duration when moving to and from the last frame.
     *
     * @see #isPlaying()
     * @see #play()
     * @see #stop()
     */
    public void setDwell(long dwell) {
        animationRunner.setDwell(dwell);
    }

    /**
     * Sets the end of the interval on which the animation runs on.
     *
     * @param endTime for the animation in timestamp milliseconds.
     *
     * @see #setStartTime(long)
     * @see #getEndTime()
     * @see #getStartTime()
     * @see #modifyInterval(long, long)
     */
    public void setEndTime(long endTime) {
        timeRange.setEndTime(endTime);
        animation.updatePeriodPerFrame();
    }

    /**
     * Sets the new frame position for the animation.
     *
     * @param frame to set the animation to. The frame must be between {@code 0} inclusive and
     *              {@link #getFrameCount()} exclusive.
     *
     * @see #skipToFrame(int)
     * @see #setFrameCount(int)
     * @see #getFrame()
     * @see #getFrameCount()
     * @see #forward()
     * @see #backwards()
     * @see #getPeriodPerFrame()
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     * @see #play()
     * @see #stop()
     */
    public void setFrame(int frame) {
        animation.setFrame(frame);
    }

    /**
     * Sets the number of frames in the animation. If the number of frames is smaller than the
     * current frame, then the current frame is forced to the last frame. The animation period may
     * change as a result since it's defined by the frame length. Changing the frame count does not
     * change the animation interval.
     *
     * @param frameCount to set the animation to.
     *
     * @see #skipToFrame(int)
     * @see #setFrame(int)
     * @see #getFrame()
     * @see #getFrameCount()
     * @see #forward()
     * @see #backwards()
     * @see #getPeriodPerFrame()
     * @see #setPeriodPerFrame(long)
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     * @see #play()
     * @see #stop()
     */
    public void setFrameCount(int frameCount) {
        animation.setFrameCount(frameCount);
    }

    /**
     * Sets whether the animation loops around when it reaches the end point.
     *
     * @param loopingEnabled {@code true} enables looping, {@code false} disables
     *                       looping.
     *
     * @see #isLoopingEnabled()
     * @see #isPlaying()
     * @see #play()
     * @see #stop()
     */
    public void setLoopingEnabled(boolean loopingEnabled) {
        animationRunner.setLoopingEnabled(loopingEnabled);
    }

    /**
     * Sets the time duration per frame. The frame count is recalculated from the animation
     * interval, which itself does not change.
     *
     * @param periodPerFrame in milliseconds.
     *
     * @see #setStartTime(long)
     * @see #setEndTime(long)
     * @see #getStartTime()
     * @see #getEndTime()
     * @see #getPeriodPerFrame()
     * @see #getFrameCount()
     * @see #setFrameCount(int)
     * @see #getPlayRate()
     * @see #setPlayRate(long)
     */
    public void setPeriodPerFrame(long periodPerFrame) {
        animation.setPeriodPerFrame(periodPerFrame);
    }

    /**
     * Sets the rate in milliseconds between animation frames.
     *
     * @param playRate in milliseconds.
     *
     * @see #getPlayRate()
     * @see #getFrameCount()
     * @see #setFrameCount(int)
     * @see #getPeriodPerFrame()
     * @see #setPeriodPerFrame(long)
     */
    public void setPlayRate(long playRate) {
        animationRunner.setPlayRate(playRate);
    }

    /**
     * Sets the start of the interval on which the animation runs on.
     *
     * @param startTime for the animation in timestamp milliseconds.
     *
     * @see #setEndTime(long)
     * @see #getStartTime()
     * @see #getEndTime()
     * @see #modifyInterval(long, long)
     */
    public void setStartTime(long startTime) {
        timeRange.setStartTime(startTime);
        animation.updatePeriodPerFrame();
    }

    /**
     * Sets the timestamp on the clock.
     *
     * @param time to set the clock to in milliseconds, should be within start and end times.
     *
     * @see #getTime()
     * @see #getTimeMode()
     * @see #setTimeMode(TimeMode)
     */
    public void setTime(long time) {
        // The time is not range-checked, and the current frame is not changed.
        clock.setTime(time);
    }

    /**
     * Sets the time mode.
     *
     * @param timeMode to set.
     *
     * @see #getTimeMode()
     */
    public void setTimeMode(TimeMode timeMode) {
        // Toggling relies on sliding being on exactly when the mode is RELATIVE. While playing,
        // sliding is left off, and stop() applies the mode later.
        TimeMode previousTimeMode = timeRange.getTimeMode();
        timeRange.setTimeMode(timeMode);
        if (previousTimeMode != timeMode && !isPlaying()) {
            if (clock.isSliding()) {
                clock.stopSliding();
            } else {
                clock.startSliding();
            }
        }
    }

    /**
     * Moves the animation backwards by a given number of frames. The animation is frozen on the
     * first frame if it reaches the start.
     *
     * @param numberOfFrames to move back (must be non-negative).
     *
     * @see #skipForward(int)
     * @see #skipToStart()
     */
    public void skipBackwards(int numberOfFrames) {
        animation.skipBackwards(numberOfFrames);
    }

    /**
     * Moves the animation forwards by a given number of frames. The animation is frozen on the
     * last frame when it reaches the end.
     *
     * @param numberOfFrames to move forward (must be non-negative).
     *
     * @see #skipBackwards(int)
     * @see #skipToEnd()
     */
    public void skipForward(int numberOfFrames) {
        animation.skipForward(numberOfFrames);
    }

    /**
     * Sets the animation to the last frame.
     */
    public void skipToEnd() {
        animation.skipToEnd();
    }

    /**
     * Sets the frame to the given position.
     *
     * @param frame to skip to.
     *
     * @see #setFrame(int)
     * @see #getFrame()
     * @see #setTime(long)
     * @see #skipToTime(long)
     */
    public void skipToFrame(int frame) {
        // This does the same as setFrame, including the bounds check.
        animation.setFrame(frame);
    }

    /**
     * Changes the animation to the frame nearest to the current system time.
     *
     * @see #setTime(long)
     * @see #setFrame(int)
     * @see #skipToTime(long)
     */
    public void skipToNow() {
        // This uses wall time rather than the clock's time, and is clamped to the animation range.
        animation.skipToTime(clock.getSystemTime());
    }

    /**
     * Sets the animation to the first frame.
     */
    public void skipToStart() {
        animation.skipToStart();
    }

    /**
     * Skips the animation to the nearest frame for the associated desired time. This could mean
     * moving the animation in front of the desired time or a position after.
     *
     * @param time in timestamp milliseconds.
     *
     * @see #setTime(long)
     * @see #setFrame(int)
     * @see #skipToNow()
     */
    public void skipToTime(long time) {
        animation.skipToTime(time);
    }

    /**
     * Starts the ticker on the clock used to move the animation.
     *
     * @see #stopTicking()
     * @see #stop()
     */
    public void startTicking() {
        clock.startTicking();
    }

    /**
     * Stops the animation and releases any pending pause, completing a delayed frame change
     * immediately.
     */
    public void stop() {
        // Stopping first clears playing, so the change flushed by unpause() does not queue another
        // step.
        animationRunner.stop();
        // Any paused frame change commits immediately, and later changes are no longer paused.
        animation.unpause();
    }

    /**
     * Stops the ticker on the clock that moves the animation.
     *
     * @see #startTicking()
     * @see #stop()
     */
    public void stopTicking() {
        clock.stopTicking();
    }

    @Override
    public String toString() {
        return "Animator{"
                + "clock=" + clock
                + ", timeRange=" + timeRange
                + ", animation=" + animation
                + ", animationRunner=" + animationRunner
                + '}';
    }

    /**
     * Releases the pause on the animation. This has no effect if the animation has not
     * been paused.
     *
     * @see #pause(long)
     * @see #play()
     */
    public void unpause() {
        animation.unpause();
    }

    /**
     * Unregisters the animation with the event bus.
     *
     * @see #register()
     */
    public void unregister() {
        // This does the opposite of register(); the order of the calls does not matter.
        eventBus.unregister(animationRunner);
        eventBus.unregister(timeRange);
        eventBus.unregister(loadingProgress);
    }
}
