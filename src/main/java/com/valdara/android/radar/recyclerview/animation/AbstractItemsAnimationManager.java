package com.valdara.android.radar.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract Animation Manager for linear animated recycler views.
 * Support next animation features: cancelling, playing.
 */
public abstract class AbstractItemsAnimationManager implements IItemsAnimationManager {

  private final String TAG = getClass().getSimpleName();

  /**
   * Default delay for animating of items.
   */
  private static final int DEFAULT_ANIMATION_DELAY_MILLIS = 100;

  /**
   * Stores positions range of elements that already animated.
   */
  private PositionsRange animatedPositionsRange;

  /**
   * Stores positions range of elements that should be animated.
   * If value is empty then animate elements by default.
   */
  private PositionsRange animationRange;

  /**
   * Stores active animations for item for steady animation.
   */
  private Map<AnimatedViewHolder, Animator> activeAnimations;


  private RecyclerView recyclerView;

  /**
   * Indicates animation is enable.
   */
  private boolean shouldAnimate;

  public AbstractItemsAnimationManager(final RecyclerView recyclerView) {
    activeAnimations = new HashMap<>(2);

    this.recyclerView = recyclerView;
    setDefaults();
  }

  /**
   * Make items can be animated with this manager or not.
   *
   * @param animatingEnable TRUE if items can be animated, FALSE otherwise
   */
  @Override
  public void enableAnimating(final boolean animatingEnable) {
    shouldAnimate = animatingEnable;
  }

  /**
   * Set Range of position in that items should be animated.
   *
   * @param positionStart first position of the range
   * @param positionEnd   last position of the range
   */
  @Override
  public void setAnimatingPositionsRange(final int positionStart, final int positionEnd) {
    animationRange.setFirstPosition(positionStart);
    animationRange.setLastPosition(positionEnd);
  }

  @Override
  public void animateItemIfNecessary(final AnimatedViewHolder viewHolder, final int position) {
    LogUtils.d(TAG, "animateItemIfNecessary :: position = " + position);
    if (shouldAnimate && checkIsViewInPositionNeedsAnimation(position)) {
      if (animatedPositionsRange.isEmpty()) {
        animatedPositionsRange.setFirstPosition(position);
        animatedPositionsRange.setLastPosition(position);
      } else if (animatedPositionsRange.getFirstPosition() > position) {
        animatedPositionsRange.setFirstPosition(position);
      } else if (animatedPositionsRange.getLastPosition() < position) {
        animatedPositionsRange.setLastPosition(position);
      }

      playAnimation(viewHolder, position, viewHolder.getAnimators());
    } else {
      displayViewWithoutAnimation(viewHolder);
    }
  }

  @Override
  public void cancelExistingAnimation(final AnimatedViewHolder viewHolder) {
    final Animator existingAnimation = activeAnimations.get(viewHolder);
    if (existingAnimation != null) {
      existingAnimation.cancel();
      activeAnimations.remove(existingAnimation);
    }
  }

  @Override
  public void reset() {
    setDefaults();
  }

  protected void setDefaults() {
    shouldAnimate = true;
    animatedPositionsRange = new PositionsRange();
    animationRange = new PositionsRange();
    final List<AnimatedViewHolder> holders = new ArrayList<>();
    holders.addAll(activeAnimations.keySet());
    for (final AnimatedViewHolder viewHolder : holders) {
      cancelExistingAnimation(viewHolder);
    }
    activeAnimations.clear();
  }

  /**
   * Calculate animation start delay based on position and also based on if item there was not updated.
   *
   * @param position element position in recycleview.
   * @return millis of start delay when item animation should be started
   */
  protected abstract int calculateAnimationDelay(int position);

  /**
   * Display the view of the given view holder without animating it.
   *
   * @param viewHolder specific view holder
   */
  protected abstract void displayViewWithoutAnimation(AnimatedViewHolder viewHolder);

  /**
   * Play animation of {@code viewHolder}.
   *
   * @param viewHolder  envelope of animating view. Animation will be sync with view change details, like cancel animation when view recycled.
   * @param animators   animations for original view.
   */
  protected void playAnimation(final AnimatedViewHolder viewHolder, final int position, final Animator[] animators) {
    if (animators != null && animators.length > 0) {
      // Add view to playing animation collection. It will help to cancel animation.
      final AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(animators);
      animatorSet.setStartDelay(calculateAnimationDelay(position));
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animator) {
          activeAnimations.put(viewHolder, animatorSet);
        }

        @Override
        public void onAnimationEnd(final Animator animator) {
          // Remove view from playing animation collection. It canceled by itself.
          activeAnimations.remove(viewHolder);
        }

        @Override
        public void onAnimationCancel(final Animator animator) {
          activeAnimations.remove(viewHolder);
        }

        @Override
        public void onAnimationRepeat(final Animator animator) {
        }
      });
      animatorSet.start();
    }
  }

  protected PositionsRange getAnimationRange() {
    return animationRange;
  }

  protected PositionsRange getAnimatedPositionsRange() {
    return animatedPositionsRange;
  }

  protected Map<AnimatedViewHolder, Animator> getActiveAnimations() {
    return activeAnimations;
  }

  private boolean checkIsViewInPositionNeedsAnimation(int position) {
    LogUtils.d(TAG, "checkIsViewInPositionNeedsAnimation :: position = " + position + ", " +
        "animationRange = " + animationRange + ", " +
        "animatedPositionsRange = " + animatedPositionsRange);

    if (position < 0) {
      // it definitely no such view position and cannot be animated
      return false;
    } else if (animationRange.isEmpty() && !animatedPositionsRange.isPositionInRange(position)) {
      // by default element should be animated
      return true;
    }

    if (!animationRange.isEmpty() && animationRange.isPositionInRange(position)) {
      if (!animatedPositionsRange.isPositionInRange(position)) {
        // should be animated if position within animation range and not already animated
        return true;
      }
    }

    return false;
  }

}
