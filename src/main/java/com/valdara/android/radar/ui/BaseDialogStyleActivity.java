package com.valdara.android.radar.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Presented activity shown like a dialog over the screen that opened it: transparent theme, and
 * its parent view grows out of the point given by the pivot extras when it is created.
 */
public abstract class BaseDialogStyleActivity<InjectorT extends ComponentsInjector>
        extends BasePresentedTransparentActivity<InjectorT> {
    public static final String EXTRA_PIVOT_X = "BaseDialogStyleActivity.EXTRA_PIVOT_X";
    public static final String EXTRA_PIVOT_Y = "BaseDialogStyleActivity.EXTRA_PIVOT_Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation animates; a recreated screen is shown at once.
        if (savedInstanceState == null) {
            float pivotX = getIntent().getFloatExtra(EXTRA_PIVOT_X, 0f);
            float pivotY = getIntent().getFloatExtra(EXTRA_PIVOT_Y, 0f);
            Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
            animation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            getParentView().startAnimation(animation);
        }
    }

    /**
     * The root view of the dialog content, which the opening animation scales.
     */
    protected abstract View getParentView();
}
