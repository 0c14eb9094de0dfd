package com.weather.pangea.animation;

import android.os.Handler;

import com.weather.pangea.event.FrameChangedEvent;
import com.weather.pangea.event.FrameChangingEvent;
import com.weather.pangea.event.FrameCountAndPeriodChangedEvent;
import com.weather.pangea.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * An Animation that moves linearly through time from a start time (inclusive) to end time
 * (inclusive) over some fixed interval in a series of frames broken up by the time period per frame.
 *
 */
class Animation {

    /**
     * With the one-hour default range, 13 frames give 12 periods of 5 minutes, which matches the
     * initial periodPerFrame.
     */
    private static final int DEFAULT_FRAME_COUNT = 13;

    // The number of frames in the animation.
    private int frameCount = DEFAULT_FRAME_COUNT;
    // The current frame the animation is at.
    private int frame;
    // Time duration per frame.
    private long periodPerFrame = TimeUnit.MINUTES.toMillis(5);
    // Duration to pause the animation by when the next frame is reached.
    private long pauseDuration;
    // Runnable that runs when a frame has been reached. Cached here so that we can remove the task
    // from the handler if need be.
    @Nullable
    private Runnable frameChangeTask;
    // The provider of the timestamps in this animation.
    private final AnimationTimeRange timeData;
    // The animator.
    private final Animator animator;
    // The event bus.
    private final EventBus eventBus;
    // The clock.
    private final Clock clock;
    // The handler to post events on.
    private final Handler handler;
    // Flag tracking that a frame is already being changed.
    private boolean changingFrame;

    Animation(Clock clock, AnimationTimeRange timeData, EventBus eventBus, Animator animator,
              Handler handler) {
        this.clock = Preconditions.checkNotNull(clock, "clock cannot be null");
        this.timeData = Preconditions.checkNotNull(timeData, "timeRange cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.animator = Preconditions.checkNotNull(animator, "animator cannot be null");
        this.handler = Preconditions.checkNotNull(handler, "handler cannot be null");
        // A new animation starts on the last frame, which is the end of the time range.
        this.frame = frameCount - 1;
    }

    /**
     * Obtains the timestamp for a frame.
     *
     * @param frame to obtain the timestamp for.
     *
     * @return the timestamp for the frame.
     */
    private long calculateTimeForFrame(int frame) {
        // The clamp matters when the period exceeds the interval. For example, an interval of
        // 60000 and a period of 90000 give two frames, and frame 1 would land at start + 90000
        // without it.
        return Math.min(timeData.getStartTime() + periodPerFrame * frame,
            timeData.getEndTime());
    }

    /**
     * Changes the animation to the desired frame.
     *
     * @param newFrame the frame to move the animation to.
     */
    private void changeFrame(final int newFrame) {
        // While a paused change is pending, further frame changes are dropped until it commits. A
        // subscriber that calls back in while an event is being posted is also ignored.
        if (changingFrame) {
            return;
        }
        changingFrame = true;
        final long newTime = calculateTimeForFrame(newFrame);

        // Create a data profile around the current frame change to notify the world about.
        final FrameChangingEvent changingEvent = createFrameChangingEvent(newFrame, newTime,
            calculateTimeForFrame(frame));

        eventBus.post(changingEvent);

        // The task is kept in a field so that unpause() can remove it from the handler and run it
        // at once.
        frameChangeTask = new Runnable() {

            boolean alreadyPaused = false;

            @Override
            public void run() {
                //If pausing is set and we haven't paused yet, delay forward
                if (pauseDuration != 0 && !alreadyPaused) {
                    alreadyPaused = true;
                    // frameChangeTask stays set while this delay is pending, which is how
                    // unpause() finds it.
                    handler.postDelayed(this, pauseDuration);
                } else {
                    // frame and the clock are updated before FrameChangedEvent is posted, so
                    // AnimationRunner sees the new frame when it checks isOnLastFrame().
                    frame = newFrame;
                    clock.setTime(newTime);
                    changingFrame = false;
                    eventBus.post(new FrameChangedEvent(changingEvent.getPreviousFrame(),
                        changingEvent.getNewFrame(), changingEvent.getNextFrame()));
                    frameChangeTask = null;
                }
            }
        };
        // With no pause set, the change commits synchronously within this call.
        frameChangeTask.run();
    }

    /**
     * Creates a frame changing event.
     *
     * @param newFrame   the new frame for the animation.
     * @param newTime    the timestamp for the new frame.
     * @param currentTime the timestamp for the current frame.
     *
     * @return a profile for the event that is about to occur.
     */
    private FrameChangingEvent createFrameChangingEvent(int newFrame, long newTime,
                                                        long currentTime) {
        FrameData current = new FrameData(currentTime, frame);
        FrameData newData = new FrameData(newTime, newFrame);
        // next is null when the animation is stopped, or on the last frame without looping.
        // Otherwise it wraps, so the frame after the last one is 0.
        FrameData next = (newFrame == frameCount - 1 && !animator.isLoopingEnabled()
                          || !animator.isPlaying()) ? null
                : new FrameData(calculateTimeForFrame((newFrame + 1) % frameCount),
                        (newFrame + 1) % frameCount);

        return new FrameChangingEvent(current, newData, next);
    }

    /**
     * Obtains the frame the animation is currently at.
     *
     * @return the frame the animation is at.
     *
     * @see #setFrame(int)
     * @see #setFrameCount(int)
     * @see #getFrameCount()
     */
    int getFrame() {
        return frame;
    }

    /**
     * Obtains the frame number of frames in the animation.
     *
     * @return the frame number of frames in the animation.
     *
     * @see #setFrame(int)
     * @see #setFrameCount(int)
     * @see #getFrame()
     */
    int getFrameCount() {
        return frameCount;
    }

    /**
     * Obtains the period per frame.
     *
     * @return the period per frame.
     *
     * @see #setPeriodPerFrame(long)
     */
    long getPeriodPerFrame() {
        return periodPerFrame;
    }

    /**
     * Obtains whether the animation is on the last frame.
     *
     * @return {@code true} if on the last frame, {@code false} otherwise.
     */
    boolean isOnLastFrame() {
        return frame == frameCount - 1;
    }

    /**
     * Gets the {@link TimeMode}.
     *
     * @return The {@link TimeMode}.
     */
    TimeMode getTimeMode() {
        return timeData.getTimeMode();
    }

    /**
     * Pauses the animation for a given number of milliseconds when it reaches the next frame.
     *
     * @param duration in milliseconds to pause the animation for.
     */
    void pause(long duration) {
        // Zero is rejected because a pauseDuration of 0 means no pause to the frame change task.
        Preconditions.checkArgument(duration > 0, "pause duration must be greater than zero");
        this.pauseDuration = duration;
    }

    /**
     * Sets the new frame position for the animation. This change is made immediately.
     *
     * @param frame the frame to set as the current frame index. Must be between {@code 0} inclusive
     *              and {@link #getFrameCount()} exclusive.
     */
    void setFrame(int frame) {
        Preconditions.checkArgument(frame < frameCount && frame >= 0,
            "newFrame %s is outside the bounds of the animation %s", frame, frameCount);
        changeFrame(frame);
    }

    /**
     * Sets the number of frames in the animation. The period between each frame changes so that the
     * duration of the animation does not alter. If {@code newFrameCount} is less than the current
     * frame, the animation will be forced to the last frame.
     *
     * @param frameCount to set the animation to.
     */
    void setFrameCount(int frameCount) {
        // At least two frames are required because updatePeriodPerFrame divides by frameCount - 1.
        Preconditions.checkArgument(frameCount > 1, "Animation must contain at least two frames");
        this.frameCount = frameCount;
        updatePeriodPerFrame();
        // A frame still in range keeps its index, but its timestamp moves with the new period.
        if (frame >= frameCount) {
            changeFrame(frameCount - 1);
        }
    }

    /**
     * Sets the time period per frame. The frame count is recalculated from the interval of the
     * time range.
     *
     * @param periodPerFrame in milliseconds.
     */
    void setPeriodPerFrame(long periodPerFrame) {
        this.periodPerFrame = periodPerFrame;
        // Number of frames is based off of the time interval divided by the period. We add one as
        // the interval is inclusive.
        frameCount = Math.max((int) ((double) timeData.getInterval() / periodPerFrame) + 1, 2);
        eventBus.post(new FrameCountAndPeriodChangedEvent(frameCount, periodPerFrame));
        if (frame >= frameCount) {
            changeFrame(frameCount - 1);
        }
    }

    /**
     * Moves the animation backwards by a given number of frames. Sets the frame to the start of the
     * animation if the animation undershoots it.
     *
     * @param numberOfFrames to move back (must be non-negative).
     */
    void skipBackwards(int numberOfFrames) {
        Preconditions.checkArgument(numberOfFrames >= 0, "numberOfFrames cannot be negative");
        int desiredFrame = frame - numberOfFrames;
        // Frame 0 and undershoots both take the skipToStart() path.
        if (desiredFrame > 0) {
            changeFrame(desiredFrame);
        } else {
            skipToStart();
        }
    }

    /**
     * Moves the animation forwards by a given number of frames. Sets the frame to the end of the
     * animation if the animation overshoots it.
     *
     * @param numberOfFrames to move forward (must be non-negative).
     */
    void skipForward(int numberOfFrames) {
        Preconditions.checkArgument(numberOfFrames >= 0, "numberOfFrames cannot be negative");
        int desiredFrame = frame + numberOfFrames;
        if (desiredFrame <= frameCount - 1) {
            changeFrame(desiredFrame);
        } else {
            skipToEnd();
        }
    }

    /**
     * Sets the animation to the last frame.
     */
    void skipToEnd() {
        changeFrame(frameCount - 1);
    }

    /**
     * Sets the animation to the first frame.
     */
    void skipToStart() {
        changeFrame(0);
    }

    /**
     * Moves the animation to the nearest frame for the desired time. Times before the start or past
     * the end of the animation are clamped to the first or last frame.
     *
     * @param time to skip the animation to in milliseconds.
     */
    void skipToTime(long time) {
        // The end is taken from the frame grid, not the range end, so times map onto whole frames.
        long endTime = timeData.getStartTime() + periodPerFrame * (frameCount - 1);
        double backFrames = (double) (endTime
                - Math.max(Math.min(time, endTime), timeData.getStartTime())) / periodPerFrame;
        changeFrame((int) Math.round((double) frameCount - backFrames - 1));
    }

    @Override
    public String toString() {
        return "Animation{"
                + "clock=" + clock
                + ", periodPerFrame=" + periodPerFrame
                + ", frameCount=" + frameCount
                + ", frame=" + frame
                + ", timeRange=" + timeData
                + "}";
    }

    /**
     * Unpauses the animation.
     */
    void unpause() {
        // Cleared first so that later frame changes are not paused either.
        pauseDuration = 0;
        //Skip to next frame immediately if we are paused and we want to unpause
        if (frameChangeTask != null) {
            // Removed before running so the change cannot commit twice.
            handler.removeCallbacks(frameChangeTask);
            frameChangeTask.run();
        }
    }

    /**
     * Updates the period per frame from the time data.
     */
    void updatePeriodPerFrame() {
        long timeInterval = timeData.getInterval();
        // The interval is inclusive, so there is one fewer period than there are frames.
        periodPerFrame = timeInterval / (frameCount - 1);
        eventBus.post(new FrameCountAndPeriodChangedEvent(frameCount, periodPerFrame));
    }

}
