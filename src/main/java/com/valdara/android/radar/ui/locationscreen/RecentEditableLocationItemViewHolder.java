/*
 * Row holder for a non-favorite saved location that switches between a view layout and an edit
 * layout. setDisplayMode records the raw mode number and picks one of two DisplayMode constants,
 * which sets whether the row itself takes clicks. getAnimators then asks that constant for an
 * AnimatorSet that slides and fades the icons into the chosen layout. The set's listeners make the
 * incoming views visible at the start and hide the outgoing ones at the end or on cancel, so the
 * final visibility is right even when the animation is cut short. setDisplayMode must run before
 * getAnimators, because displayMode starts out null.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class RecentEditableLocationItemViewHolder
        extends AbstractEditableLocationItemViewHolder {

    /**
     * Property names passed to ObjectAnimator, which resolves them to the View setters setAlpha
     * and setTranslationX.
     */
    private static final String ALPHA = "alpha";
    private static final String TRANSLATION_X = "translationX";

    /**
     * Constant chosen by the last setDisplayMode call; it is null until that first call.
     */
    private DisplayMode displayMode;

    /**
     * Raw mode value as last passed in, returned by getDisplayMode even when it is neither of the
     * two known modes.
     */
    private int displayModeType = EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE;

    /**
     * The whole row and its favorite, rename and remove actions all report to the same base-class
     * listener, so the receiver tells them apart by the clicked view. Long clicks are off, and the
     * drag handle is set to GONE so it is neither shown nor given space.
     */
    RecentEditableLocationItemViewHolder(final View view) {
        super(view);
        view.setOnClickListener(getOnClickListener());
        view.setLongClickable(false);

        dragAction.setVisibility(View.GONE);
        favoriteIcon.setOnClickListener(getOnClickListener());
        renameAction.setOnClickListener(getOnClickListener());
        removeAction.setOnClickListener(getOnClickListener());
    }

    @Override
    public Animator[] getAnimators() {
        // Builds a fresh set on each call from the current display mode, with one set wrapping all
        // of the row's icon animations.
        return new Animator[] {displayMode.getAnimator(RecentEditableLocationItemViewHolder.this)};
    }

    @Override
    void setDisplayMode(final int mode) {
        displayModeType = mode;
        // Any value other than EDIT_MODE, including an unknown one, falls back to the view layout.
        displayMode = DisplayMode.VIEW_MODE;

        if (mode == EditableSavedLocationsAnimatedLinearAdapter.EDIT_MODE) {
            displayMode = DisplayMode.EDIT_MODE;
        }

        // Applies only the clickability at once; the icon changes happen through the animator
        // returned by getAnimators.
        displayMode.updateView(this);
    }

    @Override
    int getDisplayMode() {
        return displayModeType;
    }

    private enum DisplayMode {

        /**
         * Normal layout: the row itself is clickable and the weather and favorite icons are shown.
         */
        VIEW_MODE {
            @Override
            void updateView(final RecentEditableLocationItemViewHolder holder) {
                holder.itemView.setClickable(true);
            }

            // Leaves edit mode. The remove action fades out while sliding left by its own width,
            // and the weather icon slides back from the right by that same width and fades in. The
            // edit actions slide right by their width and fade out, and the favorite icon returns
            // from the left by the edit actions' width. Widths are read when the set is built: for
            // a 48-pixel remove action the weather icon moves from translationX 48 to 0. Before
            // layout the widths are 0, so only the fades show.
            @Override
            Animator getAnimator(
                    final RecentEditableLocationItemViewHolder holder) {
                // get animate views
                final View removeAction = holder.removeAction;
                final View weatherHolder = holder.weatherIcon;
                final View editModeActions = holder.editModeActions;
                final View favoriteIcon = holder.favoriteIcon;
                final View alertItem = holder.alertItem;

                List<Animator> animatorsList = new ArrayList<>();

                animatorsList.add(
                        ObjectAnimator.ofFloat(removeAction, ALPHA, 1F, 0F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                removeAction,
                                TRANSLATION_X,
                                0F,
                                0 - removeAction.getWidth()
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                weatherHolder,
                                TRANSLATION_X,
                                0 + removeAction.getWidth(),
                                0F
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(weatherHolder, ALPHA, 0F, 1F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(editModeActions, ALPHA, 1F, 0F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                editModeActions,
                                TRANSLATION_X,
                                0F,
                                0 + editModeActions.getWidth()
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                favoriteIcon,
                                TRANSLATION_X,
                                0 - editModeActions.getWidth(),
                                0F
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(favoriteIcon, ALPHA, 0F, 1F)
                );

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorsList);

                // Start makes the incoming icons visible so their fade-in can be seen; end and
                // cancel hide the outgoing actions.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        weatherHolder.setVisibility(View.VISIBLE);
                        favoriteIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // INVISIBLE hides animated view, but does not free up space
                        // in layout, so the icons to the right of the location name
                        // keep their position after the animation.
                        removeAction.setVisibility(View.INVISIBLE);
                        editModeActions.setVisibility(View.INVISIBLE);

                        // The alert badge comes back only when the row's tag is an item with
                        // alerts; a missing tag leaves the badge hidden but still holding its
                        // space.
                        final AbstractLocationListItem item =
                                (AbstractLocationListItem) holder
                                        .itemView.getTag();
                        final boolean hasAlert = item != null && item.isHasAlerts();
                        alertItem.setVisibility(
                                hasAlert ? View.VISIBLE : View.INVISIBLE
                        );
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                        // Cancel ends in the same state as a normal end, so an interrupted switch
                        // still leaves the row consistent.
                        editModeActions.setVisibility(View.INVISIBLE);
                        removeAction.setVisibility(View.INVISIBLE);

                        final AbstractLocationListItem item =
                                (AbstractLocationListItem) holder
                                        .itemView.getTag();
                        final boolean hasAlert = item != null && item.isHasAlerts();
                        alertItem.setVisibility(
                                hasAlert ? View.VISIBLE : View.INVISIBLE
                        );
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {
                        // not used for now
                    }
                });

                return animatorSet;
            }
        },
        /**
         * Edit layout: the row itself stops taking clicks, which leaves the visible action views
         * as the click targets.
         */
        EDIT_MODE {
            @Override
            void updateView(final RecentEditableLocationItemViewHolder holder) {
                holder.itemView.setClickable(false);
            }

            // Mirror of the view-mode set. The weather icon fades out and slides right by its
            // width, and the remove action slides in from the left by its width. The favorite icon
            // fades out while sliding left by the edit actions' width, and the edit actions slide
            // in from the right and fade in. For 64-pixel edit actions, the favorite icon ends at
            // translationX -64 and the actions start at 64.
            @Override
            Animator getAnimator(
                    final RecentEditableLocationItemViewHolder holder) {
                // get animate views
                final View removeAction = holder.removeAction;
                final View weatherIcon = holder.weatherIcon;
                final View editModeActions = holder.editModeActions;
                final View favoriteIcon = holder.favoriteIcon;
                final View alertItem = holder.alertItem;

                List<Animator> animatorsList = new ArrayList<>();

                animatorsList.add(
                        ObjectAnimator.ofFloat(weatherIcon, ALPHA, 1F, 0F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                weatherIcon,
                                TRANSLATION_X,
                                0F,
                                0 + weatherIcon.getWidth()
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                removeAction,
                                TRANSLATION_X,
                                0 - removeAction.getWidth(),
                                0F
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(removeAction, ALPHA, 0F, 1F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(favoriteIcon, ALPHA, 1F, 0F)
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                favoriteIcon,
                                TRANSLATION_X,
                                0F,
                                0 - editModeActions.getWidth()
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(
                                editModeActions,
                                TRANSLATION_X,
                                0 + editModeActions.getWidth(),
                                0F
                        )
                );
                animatorsList.add(
                        ObjectAnimator.ofFloat(editModeActions, ALPHA, 0F, 1F)
                );

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorsList);

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        // Incoming views are shown at the start, and the alert badge is hidden
                        // right away rather than animated.
                        editModeActions.setVisibility(View.VISIBLE);
                        removeAction.setVisibility(View.VISIBLE);
                        alertItem.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // set INVISIBLE after animation, see description in
                        // VIEW_MODE#getAnimator() for the details
                        weatherIcon.setVisibility(View.INVISIBLE);
                        favoriteIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                        // Same final state as a normal end.
                        weatherIcon.setVisibility(View.INVISIBLE);
                        favoriteIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {
                        // not used for now
                    }
                });

                return animatorSet;
            }
        };

        /**
         * Sets row-level state immediately when the mode is applied.
         */
        abstract void updateView(RecentEditableLocationItemViewHolder holder);

        /**
         * Returns a new set on each call that drives the row's icons into this mode.
         */
        abstract Animator getAnimator(RecentEditableLocationItemViewHolder holder);
    }
}
