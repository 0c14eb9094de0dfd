package com.valdara.android.radar.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Basic ViewHolder that provides possibility of animating views.
 */
public abstract class AnimatedViewHolder extends RecyclerView.ViewHolder {

  public AnimatedViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Get animators for the item view
   */
  public abstract Animator[] getAnimators();

}
