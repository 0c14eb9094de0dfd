/*
 * Base adapter that hands every item animation decision to an IItemsAnimationManager. Binding or
 * attaching a holder asks the manager to animate it, and recycling or detaching cancels its
 * running animation, so a reused holder does not carry an old animator. Subclasses that override
 * onBindViewHolder or the window callbacks must call super to keep this wiring.
 * animateAllVisibleItems runs the same check over the children currently laid out.
 */
package com.valdara.android.radar.recyclerview.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that provide basic functionality for recycleviews with linear animation of elements.
 */
public abstract class AbstractAnimatedLinearAdapter<T extends AnimatedViewHolder> extends RecyclerView.Adapter<T> {

  private IItemsAnimationManager itemsAnimationManager;
  private RecyclerView recyclerView;

  public AbstractAnimatedLinearAdapter(final RecyclerView recyclerView, final IItemsAnimationManager itemsAnimationManager) {
    this.itemsAnimationManager = itemsAnimationManager;
    this.recyclerView = recyclerView;
  }

  @Override
  public void onBindViewHolder(final T holder, final int position) {
    // Uses the holder's current adapter position instead of the position argument, so the manager
    // receives -1 (NO_POSITION) when the holder has none.
    itemsAnimationManager.animateItemIfNecessary(holder, holder.getAdapterPosition());
  }

  @Override
  public void onViewAttachedToWindow(final T holder) {
    itemsAnimationManager.animateItemIfNecessary(holder, holder.getAdapterPosition());
    super.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewRecycled(final T holder) {
    itemsAnimationManager.cancelExistingAnimation(holder);
    super.onViewRecycled(holder);
  }

  @Override
  public void onViewDetachedFromWindow(final T holder) {
    itemsAnimationManager.cancelExistingAnimation(holder);
    super.onViewDetachedFromWindow(holder);
  }

  protected IItemsAnimationManager getItemsAnimationManager() {
    return itemsAnimationManager;
  }

  protected RecyclerView getRecyclerView() {
    return recyclerView;
  }

  protected void animateAllVisibleItems() {
    for (int i = 0; i < recyclerView.getChildCount(); i++) {
      final View child = recyclerView.getChildAt(i);
      // The cast holds as long as every laid-out child comes from this adapter, whose holders all
      // extend AnimatedViewHolder.
      final AnimatedViewHolder holder = (AnimatedViewHolder) recyclerView.getChildViewHolder(child);
      final int childAdapterPosition = recyclerView.getChildAdapterPosition(child);
      itemsAnimationManager.animateItemIfNecessary(holder, childAdapterPosition);
    }
  }
}
