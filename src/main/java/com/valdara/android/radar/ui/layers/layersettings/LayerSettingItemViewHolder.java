/*
 * Switches one layer-settings row between a view mode and a reorder mode, with each mode as an
 * enum constant that sets whether the row is clickable and builds the animation between the
 * layer-option button and the rearrange handle. setReorderingState picks the mode and applies
 * clickability at once. getAnimators then returns the animation for the mode set last, so
 * setReorderingState must run first: until then displayMode is null and getAnimators throws a
 * NullPointerException. The constructor attaches the inherited touch and click listeners to the
 * handle and the option button.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.valdara.android.radar.view.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Class represent view holder that will be used to display specific layer settings(all info for
 * layer, like layer type/sub type/).
 */
class LayerSettingItemViewHolder extends AbstractEditableLayerItemViewHolder {

    /**
     * Property names passed to ObjectAnimator, which finds the View setters (setAlpha,
     * setTranslationX) from these strings, so they must match those setters exactly.
     */
    private static final String ALPHA = "alpha";
    private static final String TRANSLATION_X = "translationX";
    /** Display mode which will be used for current View Holder*/
    private DisplayMode displayMode;
    private final Context context;

    LayerSettingItemViewHolder(@Nonnull View itemView, @Nonnull Context context) {
        super(context, itemView);
        this.context = context;
        // The handle gets a touch listener rather than a click listener, which lets a press on it
        // start a drag straight away.
        rearrangeButton.setOnTouchListener(getOnTouchListener());
        showLayerOption.setOnClickListener(getOnClickListener());
    }

    /**
     * Get all animation proprieties
     *
     * @return the array of {@link Animator}
     */
    @Override
    public Animator[] getAnimators() {
        // Wraps the single AnimatorSet of the current mode, so callers can run it with other
        // animators.
        return new Animator[]{displayMode.getAnimator(this)};
    }

    /**
     * Set reordering state
     *
     * @param state - reordering state
     */
    @Override
    void setReorderingState(boolean state) {
        if (state) {
            displayMode = DisplayMode.EDIT_MODE;
        } else {
            displayMode = DisplayMode.VIEW_MODE;
        }
        // Clickability changes here at once, while the visibility changes happen only when the
        // caller runs the animator from getAnimators.
        displayMode.updateView(this);
    }

    /**
     * Display mode
     */
    private enum DisplayMode {

        /** Mode to be used when displaying view (no edit mode enabled, with layer option button)*/
        VIEW_MODE {
            @Override
            void updateView(@Nonnull final LayerSettingItemViewHolder viewHolder) {
                // Restores row clicks that EDIT_MODE turned off.
                viewHolder.itemView.setClickable(true);
            }

            @Override
            Animator getAnimator(@Nonnull final LayerSettingItemViewHolder viewHolder) {
                final View showLayerOption = viewHolder.showLayerOption;
                final View rearrangeButton = viewHolder.rearrangeButton;
                final CheckableLinearLayout checkableLayout = viewHolder.checkableLinearLayout;
                final View layerSettingsType = viewHolder.layerSettingsType;
                final List<Animator> animatorList = new ArrayList<>();
                // All four animators share one offset, the handle's width at the time of the call.
                // For a 48 px handle, the handle fades out while moving from 0 to +48, and the
                // option button fades in while moving from -48 to 0, so it seems to slide into the
                // handle's place. If the row has not been laid out yet, the width is 0 and only
                // the fades are visible.
                animatorList.add(ObjectAnimator.ofFloat(rearrangeButton, ALPHA, 1, 0));
                animatorList.add(ObjectAnimator.ofFloat(rearrangeButton, TRANSLATION_X,
                                                        0, rearrangeButton.getWidth()));
                animatorList.add(ObjectAnimator.ofFloat(showLayerOption, TRANSLATION_X,
                                                        -rearrangeButton.getWidth(), 0));
                animatorList.add(ObjectAnimator.ofFloat(showLayerOption, ALPHA, 0, 1));
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorList);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The option button is shown only when the row is checked or the
                        // layer-type view is visible. Otherwise it becomes INVISIBLE, which keeps
                        // its layout space even though the fade-in still runs.
                        showLayerOption.setVisibility(
                                checkableLayout.isChecked() ||
                                layerSettingsType.getVisibility() == View.VISIBLE
                                ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE removes the handle from layout once it has faded out.
                        rearrangeButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled run still hides the handle, so the row does not stay half in
                        // reorder mode.
                        rearrangeButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                return animatorSet;

            }
        },
        /** Mode to be used when displaying view (with reorder button)*/
        EDIT_MODE {
            @Override
            void updateView(@Nonnull final LayerSettingItemViewHolder viewHolder) {
                // The row ignores clicks while reordering, so a tap during a drag does not also
                // fire the row's own click.
                viewHolder.itemView.setClickable(false);
            }

            @Override
            Animator getAnimator(@Nonnull final LayerSettingItemViewHolder viewHolder) {
                final View showLayerOption = viewHolder.showLayerOption;
                final View rearrangeButton = viewHolder.rearrangeButton;
                final List<Animator> animatorList = new ArrayList<>();
                // This mirrors VIEW_MODE. For a 48 px handle, the option button fades out while
                // moving from 0 to -48, and the handle fades in while moving from +48 to 0.
                animatorList.add(ObjectAnimator.ofFloat(showLayerOption, ALPHA, 1, 0));
                animatorList.add(ObjectAnimator.ofFloat(showLayerOption, TRANSLATION_X, 0,
                        -rearrangeButton.getWidth()));
                animatorList.add(ObjectAnimator.ofFloat(rearrangeButton, TRANSLATION_X,
                                                        rearrangeButton.getWidth(), 0));
                animatorList.add(ObjectAnimator.ofFloat(rearrangeButton, ALPHA, 0, 1));
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorList);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The handle is made visible before its fade-in starts, because VIEW_MODE
                        // left it GONE.
                        rearrangeButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The option button goes GONE at the end and on cancel, so it takes no
                        // space while the handle is shown.
                        showLayerOption.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        showLayerOption.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                return animatorSet;
            }
        };

        /**
         * Get animator based on display mode
         *
         * @param viewHolder - viewHolder implementation
         */
        abstract Animator getAnimator(@Nonnull LayerSettingItemViewHolder viewHolder);

        /**
         * Update view based on mode
         *
         * @param viewHolder - {@link LayerSettingItemViewHolder} implementation
         */
        abstract void updateView(@Nonnull LayerSettingItemViewHolder viewHolder);
    }
}
