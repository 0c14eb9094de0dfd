package com.weather.pangea.animation;

import com.weather.pangea.internal.Preconditions;

/**
 * A task that is posted after an animation has reached the end point. Moves the animation to the
 * start point.
 *
 */
class DwellTask implements Runnable {

    private final Animator animator;

    /**
     * @param animator that will move to the start of the animation.
     */
    DwellTask(Animator animator) {
        this.animator = Preconditions.checkNotNull(animator, "animator cannot be null");
    }

    @Override
    public void run() {
        // Frame 0 commits with a FrameChangedEvent, which lets a playing runner queue the next
        // forward step.
        animator.skipToStart();
    }
}
