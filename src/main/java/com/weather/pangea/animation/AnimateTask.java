package com.weather.pangea.animation;

import com.weather.pangea.internal.Preconditions;

/**
 * A task that moves an {@link Animator} forward. The start time and interval of the animation do
 * not change.
 *
 */
class AnimateTask implements Runnable {

    private final Animator animator;

    /**
     * @param animator representing an animation that moves forward.
     */
    AnimateTask(Animator animator) {
        this.animator = Preconditions.checkNotNull(animator, "animator cannot be null");
    }

    @Override
    public void run() {
        // forward() does nothing on the last frame, so a late run at the end leaves the frame
        // where it is.
        animator.forward();
    }
}
