/*
 * Animation manager for the saved-locations list that puts rows into their final state at once
 * instead of playing their transitions, with no staggered delay.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.recyclerview.animation.AbstractItemsAnimationManager;
import com.valdara.android.radar.recyclerview.animation.AnimatedViewHolder;

/**
 * Class SavedLocationItemsAnimationManager.
 */
class SavedLocationItemsAnimationManager
        extends AbstractItemsAnimationManager {

    /**
     * Instantiates a new saved location items animation manager.
     *
     * @param parentRecyclerView the parent recycler view
     */
    public SavedLocationItemsAnimationManager(
            final RecyclerView parentRecyclerView) {
        super(parentRecyclerView);
    }

    @Override
    protected void displayViewWithoutAnimation(
            final AnimatedViewHolder viewHolder) {
        final AnimatorSet animatorSet = new AnimatorSet();

        // A holder with no animators, or with an empty array, is left untouched.
        if (viewHolder.getAnimators() != null && viewHolder.getAnimators().length > 0) {
            animatorSet.playTogether(viewHolder.getAnimators());
            getActiveAnimations().put(viewHolder, animatorSet);
            // The set is registered and started, then ended at once by cancelExistingAnimation.
            // That jumps every property to its end value and fires the end listeners, so the row
            // lands in its target layout with its visibility rules applied.
            animatorSet.start();

            cancelExistingAnimation(viewHolder);
        }
    }

    @Override
    public void cancelExistingAnimation(
            final AnimatedViewHolder recentViewHolder) {
        // Ends rather than cancels, so end listeners run and the views settle in their final
        // state; the entry is then dropped from the active map.
        final Animator existingItemAnimator =
                getActiveAnimations().get(recentViewHolder);

        if (existingItemAnimator != null) {

            existingItemAnimator.end();
            getActiveAnimations().remove(recentViewHolder);
        }
    }

    @Override
    protected int calculateAnimationDelay(final int lastVisiblePosition) {
        // Zero delay: every row is handled at once, whatever its position.
        return 0;
    }
}
