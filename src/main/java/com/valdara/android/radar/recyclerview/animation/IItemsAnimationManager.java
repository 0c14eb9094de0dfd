package com.valdara.android.radar.recyclerview.animation;

/**
 * General interface that defines main responsibilities of animating the items in RecyclerView.
 */

public interface IItemsAnimationManager {

	/**
	 * Make items can be animated with this manager or not.
	 *
	 * @param animatingEnable TRUE if items can be animated, FALSE otherwise
	 */
	void enableAnimating(boolean animatingEnable);

	/**
	 * Set Range of position in that items should be animated.
	 *
	 * @param positionStart first element of range in which animation should be applied
	 * @param positionEnd   last element of range in which animation should be applied
	 */
	void setAnimatingPositionsRange(int positionStart, int positionEnd);

	/**
	 * Animate item in certain position with certain ViewHolder implementation
	 *
	 * @param viewHolder specific AnimatedViewHolder implementation
	 * @param position   position of item that should be animated
	 */
	void animateItemIfNecessary(AnimatedViewHolder viewHolder, int position);

	/**
	 * Cancel animation for exact ViewHolder
	 *
	 * @param viewHolder specific AnimatedViewHolder implementation for that animation should be cancelled
	 */
	void cancelExistingAnimation(AnimatedViewHolder viewHolder);

	/**
	 * Reset inner state of AnimationManager
	 */
	void reset();

}
