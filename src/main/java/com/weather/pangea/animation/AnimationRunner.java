package com.weather.pangea.animation;

import android.os.Handler;

import com.weather.pangea.event.AnimationPlayStateChangedEvent;
import com.weather.pangea.event.AnimationStartedEvent;
import com.weather.pangea.event.AnimationStartingEvent;
import com.weather.pangea.event.AnimationStoppedEvent;
import com.weather.pangea.event.AnimationStoppingEvent;
import com.weather.pangea.event.DwellChangedEvent;
import com.weather.pangea.event.FrameChangedEvent;
import com.weather.pangea.event.LoopingEnabledChangedEvent;
import com.weather.pangea.event.PlayRateChangedEvent;
import com.weather.pangea.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Encapsulates the playing functionality of the animation.
 *
 */
public class AnimationRunner {
    // Dwell on the last frame before looping back to the start.
    private static final long DEFAULT_DWELL = 500;
    // Default time between animation frames.
    private static final long DEFAULT_PLAY_RATE = 300;
    // The animation.
    private final Animation animation;
    // The event bus.
    private final EventBus eventBus;
    // The clock.
    private final Clock clock;
    // The handler to post events on.
    private final Handler handler;
    // Processes when to move the animation forwards.
    private final Runnable animateTask;
    // Processes when to move the animation onto a dwell.
    private final Runnable dwellTask;
    // The time in milliseconds between animation frames.
    private long playRate = DEFAULT_PLAY_RATE;
    // Whether the animation is currently playing.
    private boolean playing;
    // The time that the animation will pause on the last frame before looping back.
    private long dwell = DEFAULT_DWELL;
    // Whether the animation loops back to the start after dwelling on the last frame.
    private boolean loopingEnabled = true;

    /**
     * @param animator   required to move the animation around.
     * @param animation  the animation to move.
     * @param clock      the clock that moves with the animation.
     * @param handler    the handler that posts tasks on the main thread.
     * @param eventBus   the event bus to broadcast animation events to.
     */
    AnimationRunner(Animator animator, Animation animation, Clock clock, Handler handler,
                    EventBus eventBus) {
        // The animator is not stored; it is only handed to the two tasks.
        Preconditions.checkNotNull(animator, "animator cannot be null");
        this.animation = Preconditions.checkNotNull(animation, "animation cannot be null");
        this.clock = Preconditions.checkNotNull(clock, "clock cannot be null");
        this.handler = Preconditions.checkNotNull(handler, "handler cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.animateTask = new AnimateTask(animator);
        this.dwellTask = new DwellTask(animator);
    }

    /**
     * Cancels any pending tasks and posts the next frame transition on the handler. Stops the
     * animation when on the last frame and looping is disabled.
     */
    private void startAnimationTask() {
        // Pending tasks are cancelled first so that at most one step is ever queued.
        stopAnimationTask();
        if (animation.isOnLastFrame()) {
            // When looping, dwellTask skips to frame 0 after the dwell. Otherwise playback ends on
            // the last frame.
            if (loopingEnabled) {
                handler.postDelayed(dwellTask, dwell);
            } else {
                stop();
            }
        } else {
            // animateTask moves one frame forward. The FrameChangedEvent that follows calls back
            // here, which forms the play loop.
            handler.postDelayed(animateTask, playRate);
        }
    }

    /**
     * Removes any tasks that have been set on the handler.
     */
    private void stopAnimationTask() {
        handler.removeCallbacks(dwellTask);
        handler.removeCallbacks(animateTask);
    }

    /**
     * Obtains the duration in milliseconds to pause the animation on the last frame for, when
     * looping has been enabled.
     *
     * @return the duration to pause the animation for.
     *
     * @see #setDwell(long)
     */
    long getDwell() {
        return dwell;
    }

    /**
     * Obtains the duration in milliseconds between animation frames.
     *
     * @return the duration between animation frames.
     *
     * @see #setPlayRate(long)
     */
    long getPlayRate() {
        return playRate;
    }

    /**
     * Obtains whether the animation loops around once it reaches the last frame.
     *
     * @return {@code true} if the animation starts from the beginning once finished.
     *
     * @see #setLoopingEnabled(boolean)
     */
    boolean isLoopingEnabled() {
        return loopingEnabled;
    }

    /**
     * Obtains whether the animation is currently playing.
     *
     * @return {@code true} if playing, {@code false} otherwise.
     *
     * @see #play()
     * @see #stop()
     */
    boolean isPlaying() {
        return playing;
    }

    /**
     * Responds to the frame changed event. When the frame is changed and the animation is
     * playing, the next frame change is queued.
     *
     * @param frameChangedEvent the frame profile that describes the current frame change.
     */
    @Subscribe
    public void onFrameChanged(FrameChangedEvent frameChangedEvent) {
        // This check, together with the task removal in stop(), is what ends the play loop.
        if (playing) {
            startAnimationTask();
        }
    }

    /**
     * Plays the animation. This only has an effect if it is not already playing.
     *
     * @see #stop()
     * @see #isPlaying()
     */
    void play() {
        // && binds tighter than ||. Play is refused on the last frame without looping, because
        // startAnimationTask would stop again at once.
        if (playing || animation.isOnLastFrame() && !loopingEnabled) {
            return;
        }
        eventBus.post(AnimationStartingEvent.INSTANCE);
        // This must be true before the first step commits, or onFrameChanged would not queue the
        // next one.
        playing = true;
        // While playing, the clock follows frame times rather than wall time.
        clock.stopSliding();
        startAnimationTask();
        eventBus.post(AnimationStartedEvent.INSTANCE);
        // The event is sticky, so late subscribers still receive the current play state.
        eventBus.postSticky(new AnimationPlayStateChangedEvent(true));
    }

    /**
     * Sets the duration in milliseconds to sleep the animation for when the animation transitions
     * from the last frame to the first frame.
     *
     * @param dwell to sleep the animation for.
     *
     * @see #getDwell()
     */
    void setDwell(long dwell) {
        // A dwell of zero is allowed; the loop back to the start is then posted with no delay.
        Preconditions.checkArgument(dwell >= 0, "dwell cannot be negative");
        this.dwell = dwell;
        eventBus.post(new DwellChangedEvent(dwell));
    }

    /**
     * Enables/disables looping. When enabled, looping will play the animation from the start once
     * it finishes. Looping is enabled by default.
     *
     * @param loopingEnabled when {@code true} looping is on, otherwise it's off.
     *
     * @see #isLoopingEnabled()
     */
    void setLoopingEnabled(boolean loopingEnabled) {
        // A task already queued is not rescheduled, so the new setting applies from the next frame
        // change.
        this.loopingEnabled = loopingEnabled;
        eventBus.post(new LoopingEnabledChangedEvent(loopingEnabled));
    }

    /**
     * Sets the duration in milliseconds between animation frames.
     *
     * @param playRate in milliseconds.
     *
     * @see #getPlayRate()
     */
    void setPlayRate(long playRate) {
        Preconditions.checkArgument(playRate > 0, "playRate must be greater than zero");
        this.playRate = playRate;
        eventBus.post(new PlayRateChangedEvent(playRate));
    }

    /**
     * Stops the animation on the current frame.
     *
     * @see #isPlaying()
     * @see #play()
     */
    void stop() {
        if (!playing) {
            return;
        }
        eventBus.post(AnimationStoppingEvent.INSTANCE);
        // Tasks are removed before playing is cleared. A paused frame change still pending in
        // Animation can commit later, but it will not queue another step.
        stopAnimationTask();
        playing = false;
        eventBus.post(AnimationStoppedEvent.INSTANCE);
        // Only RELATIVE mode resumes following wall time; otherwise the clock stays on the frame's
        // time.
        if (animation.getTimeMode() == TimeMode.RELATIVE) {
            clock.startSliding();
        }
        eventBus.postSticky(new AnimationPlayStateChangedEvent(false));
    }

    @Override
    public String toString() {
        return "AnimationRunner{"
                + "playRate=" + playRate
                + ", playing=" + playing
                + ", dwell=" + dwell
                + ", loopingEnabled=" + loopingEnabled
                + '}';
    }
}
