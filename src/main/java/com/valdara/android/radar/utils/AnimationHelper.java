package com.valdara.android.radar.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;

/**
 * Plays a view animation from resources and reports its end.
 */
public final class AnimationHelper {

    /**
     * Called once the animation has finished.
     */
    public interface AnimationEndLister {
        void onAnimationEnd();
    }

    private AnimationHelper() {
    }

    /**
     * Swipes the view out with the given animation; the view stays where the animation left it
     * until the listener acts.
     */
    public static void animateSwipeView(View view, AnimationEndLister lister, @AnimRes int animationResId) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                lister.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
