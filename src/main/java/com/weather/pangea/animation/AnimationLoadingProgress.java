package com.weather.pangea.animation;

import com.weather.pangea.event.AnimationLoadedEvent;
import com.weather.pangea.event.AnimationLoadingEvent;
import com.weather.pangea.event.AnimationStartedEvent;
import com.weather.pangea.event.AnimationStoppedEvent;
import com.weather.pangea.event.FrameChangingEvent;
import com.weather.pangea.internal.Preconditions;

import java.util.BitSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tracks the loading progress of an animation based on how many frames are loaded. This will
 * notify listeners when the animation starts and has finished loading.
 * <p>
 * When frames are on the {@code unloadedFrames} list they are considered not loaded. When the
 * animation starts playing all frames are added to the list as unloaded. When they are loaded they
 * are removed from the list.
 *
 */
public class AnimationLoadingProgress {

    // The animator.
    private final Animator animator;
    // The event bus.
    private final EventBus eventBus;
    // The frames that have not been loaded (all frames are marked unloaded when the animation
    // starts).
    private final BitSet unloadedFrames = new BitSet();
    // Whether the animation is currently loading.
    private boolean loading;

    AnimationLoadingProgress(Animator animator, EventBus eventBus) {
        this.animator = Preconditions.checkNotNull(animator, "animator cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    int getLoadedFrameCount() {
        // When not loading the set is empty, so every frame counts as loaded.
        return animator.getFrameCount() - unloadedFrames.cardinality();
    }

    int getLoadedFramePercent() {
        // The float division keeps partial progress. For example, 5 of 13 frames gives 38.46,
        // which rounds to 38, where integer division would give 0.
        return Math.round((getLoadedFrameCount() / (float) animator.getFrameCount()) * 100);
    }

    /**
     * Obtains whether the frames are still loading.
     *
     * @return {@code true} if they are still loading, {@code false} otherwise.
     */
    boolean isLoading() {
        return loading;
    }

    /**
     * Listens to {@link FrameChangingEvent} events. When a frame changes the previous frame is
     * marked as loaded. If all frames have been loaded an {@link AnimationLoadedEvent} event is
     * posted.
     *
     * @param frameChangingEvent the event profile.
     */
    @Subscribe
    public void onFrameChanging(FrameChangingEvent frameChangingEvent) {
        if (!loading) {
            return;
        }
        // A frame counts as loaded once the animation moves off it.
        unloadedFrames.clear(frameChangingEvent.getPreviousFrame().getIndex());
        // loading is cleared here, so AnimationLoadedEvent is posted only once per play.
        if (unloadedFrames.isEmpty()) {
            loading = false;
            eventBus.post(AnimationLoadedEvent.INSTANCE);
        }
    }

    /**
     * Listens to the {@link AnimationStartedEvent} event posted by the {@link AnimationRunner}. When
     * the animation starts all the frames are unloaded and the loading progress is updated.
     *
     * @param event the event object.
     */
    @Subscribe
    public void onPlayStarted(AnimationStartedEvent event) {
        // Cleared first so that bits left from a larger earlier frame count do not linger.
        unloadedFrames.clear();
        // The end index is exclusive, so this marks frames 0 to frameCount - 1.
        unloadedFrames.set(0, animator.getFrameCount());
        // Restarting play while already loading marks the frames again without a second loading
        // event.
        if (!loading) {
            loading = true;
            eventBus.post(AnimationLoadingEvent.INSTANCE);
        }
    }

    /**
     * Listens to the {@link AnimationStoppedEvent} event posted by the {@link AnimationRunner}.
     * When the animation stops then nothing is loading and no frames are marked unloaded.
     *
     * @param event the event object.
     */
    @Subscribe
    public void onPlayStopped(AnimationStoppedEvent event) {
        loading = false;
        unloadedFrames.clear();
    }
}
