/*
 * Row holder for a saved location in the editable list. In view mode it shows the weather and
 * favorite icons; in edit mode it shows the remove action and the edit-action group.
 * setDisplayMode records the mode and picks one of two DisplayMode strategies, which sets the
 * row's clickability right away. getAnimators then asks the current strategy for a set of
 * simultaneous fade and slide animations toward that mode. Views being shown become visible at
 * animation start, and views being hidden become invisible at end or cancel.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.twc.radar.R;

import java.util.ArrayList;
import java.util.List;

class FavoriteEditableLocationItemViewHolder extends AbstractEditableLocationItemViewHolder {

    private static final String TRANSLATION_X = "translationX";
    private static final String ALPHA = "alpha";

    @BindView(R.id.drag_widget_action)
    View dragAction;
    @BindView(R.id.edit_mode_actions)
    ViewGroup editModeActions;
    @BindView(R.id.rename_action)
    View renameAction;
    @BindView(R.id.remove_action)
    View removeAction;
    @BindView(R.id.favorite_image_view)
    ImageView favoriteIcon;

    /**
     * setDisplayMode must run before getAnimators, because displayMode starts null.
     */
    private DisplayMode displayMode;
    // 1 is edit mode, 2 is view mode
    private int displayModeType = EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE;

    FavoriteEditableLocationItemViewHolder(View itemView) {
        super(itemView);

        // Row, favorite icon, rename and remove clicks all go through the base class's click
        // listener, and long clicks on the row are turned off.
        itemView.setOnClickListener(getOnClickListener());
        itemView.setLongClickable(false);

        // The drag handle reports raw touches through the base class's touch listener rather than
        // clicks.
        dragAction.setOnTouchListener(getOnTouchListener());
        favoriteIcon.setOnClickListener(getOnClickListener());
        renameAction.setOnClickListener(getOnClickListener());
        removeAction.setOnClickListener(getOnClickListener());
    }

    @Override
    public Animator[] getAnimators() {
        // Wraps the single AnimatorSet from the current mode in a one-element array. Each call
        // builds a new set from the current view widths.
        Animator animator = displayMode.getAnimator(this);
        return new Animator[]{animator};
    }

    @Override
    void setDisplayMode(int modeType) {
        // Any value other than EDIT_MODE falls back to the VIEW_MODE strategy, but the raw value
        // is still stored and returned by getDisplayMode.
        this.displayModeType = modeType;
        displayMode = DisplayMode.VIEW_MODE;
        if (modeType == EditableSavedLocationsAnimatedLinearAdapter.EDIT_MODE) {
            displayMode = DisplayMode.EDIT_MODE;
        }
        // Only clickability changes here; visibility changes happen when the animator from
        // getAnimators runs.
        displayMode.updateView(this);
    }

    @Override
    int getDisplayMode() {
        return displayModeType;
    }

    private enum DisplayMode {
        VIEW_MODE {
            @Override
            void updateView(FavoriteEditableLocationItemViewHolder viewHolder) {
                viewHolder.itemView.setClickable(true);
            }

            @Override
            Animator getAnimator(final FavoriteEditableLocationItemViewHolder viewHolder) {
                // Here favoriteAction holds the edit-mode action group and editActions holds the
                // favorite icon.
                final View removeDraggableAction = viewHolder.removeAction;
                final View weatherIcon = viewHolder.weatherIcon;
                final View favoriteAction = viewHolder.editModeActions;
                final View editActions = viewHolder.favoriteIcon;
                final View alertItem = viewHolder.alertItem;

                List<Animator> animators = new ArrayList<>();

                // Offsets are measured from 0, the resting translation. With a 48 px remove
                // action, it slides from 0 to -48 while fading out, and the weather icon slides
                // from 48 to 0. Widths are read when the set is built, so a view not yet laid out
                // has width 0 and only fades.
                int start = 0;

                animators.add(ObjectAnimator.ofFloat(removeDraggableAction, ALPHA, 1, 0));
                animators.add(ObjectAnimator.ofFloat(removeDraggableAction, TRANSLATION_X,
                        start, start - removeDraggableAction.getWidth()));
                //weather action
                animators.add(ObjectAnimator.ofFloat(weatherIcon, TRANSLATION_X,
                        start + removeDraggableAction.getWidth(), 0));
                animators.add(ObjectAnimator.ofFloat(weatherIcon, ALPHA, 0, 1));
                // The edit-action group fades and slides right by its own width, while the
                // favorite icon comes in from the left by that same width.
                animators.add(ObjectAnimator.ofFloat(favoriteAction, ALPHA, 1, 0));
                animators.add(ObjectAnimator.ofFloat(favoriteAction, TRANSLATION_X,
                        start, start + favoriteAction.getWidth()));
                animators.add(ObjectAnimator.ofFloat(editActions, TRANSLATION_X,
                        start - favoriteAction.getWidth(), 0));
                animators.add(ObjectAnimator.ofFloat(editActions, ALPHA, 0, 1));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                // Incoming views become visible at start so their fade-in shows. Outgoing views
                // are hidden only at the end, so they stay visible while fading.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        weatherIcon.setVisibility(View.VISIBLE);
                        editActions.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeDraggableAction.setVisibility(View.INVISIBLE);
                        favoriteAction.setVisibility(View.INVISIBLE);
                        // Alert visibility comes from the item stored in the row tag; with no tag
                        // or no alerts, the badge stays invisible.
                        AbstractLocationListItem location =
                                (AbstractLocationListItem) viewHolder.itemView.getTag();
                        boolean isAlertVisible = location != null && location.isHasAlerts();
                        alertItem.setVisibility(isAlertVisible ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Cancel applies the same final state as end, so an interrupted transition
                        // still hides the edit controls.
                        removeDraggableAction.setVisibility(View.INVISIBLE);
                        favoriteAction.setVisibility(View.INVISIBLE);
                        AbstractLocationListItem location =
                                (AbstractLocationListItem) viewHolder.itemView.getTag();
                        boolean isAlertVisible = location != null && location.isHasAlerts();
                        alertItem.setVisibility(isAlertVisible ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // do nothing
                    }
                });

                return animatorSet;
            }
        },
        EDIT_MODE {
            @Override
            void updateView(FavoriteEditableLocationItemViewHolder viewHolder) {
                // In edit mode the row itself takes no clicks, while the action views keep their
                // own listeners.
                viewHolder.itemView.setClickable(false);
            }

            @Override
            Animator getAnimator(final FavoriteEditableLocationItemViewHolder viewHolder) {
                final View removeDraggableAction = viewHolder.removeAction;
                final View weatherIcon = viewHolder.weatherIcon;
                final View favoriteAction = viewHolder.editModeActions;
                final View editActions = viewHolder.favoriteIcon;
                final View alertItem = viewHolder.alertItem;

                List<Animator> animators = new ArrayList<>();

                int start = 0;

                // weather icon
                animators.add(ObjectAnimator.ofFloat(weatherIcon, ALPHA, 1, 0));
                // The weather icon slides right by its own width while fading out, and the remove
                // action comes in from the left by its own width.
                animators.add(ObjectAnimator.ofFloat(weatherIcon, TRANSLATION_X,
                        start, start + weatherIcon.getWidth()));
                animators.add(ObjectAnimator.ofFloat(removeDraggableAction, TRANSLATION_X,
                        start - removeDraggableAction.getWidth(), 0));
                animators.add(ObjectAnimator.ofFloat(removeDraggableAction, ALPHA, 0, 1));
                //favorite action
                animators.add(ObjectAnimator.ofFloat(editActions, ALPHA, 1, 0));
                // The favorite icon slides left by the edit-action group's width, and the group
                // slides in from the right by that same width.
                animators.add(ObjectAnimator.ofFloat(editActions, TRANSLATION_X,
                        start, start - favoriteAction.getWidth()));
                // edit actions
                animators.add(ObjectAnimator.ofFloat(favoriteAction, TRANSLATION_X,
                        start + favoriteAction.getWidth(), 0));
                animators.add(ObjectAnimator.ofFloat(favoriteAction, ALPHA, 0, 1));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        removeDraggableAction.setVisibility(View.VISIBLE);
                        favoriteAction.setVisibility(View.VISIBLE);
                        // The alert badge is hidden at once on entering edit mode; the view-mode
                        // transition restores it at its end.
                        alertItem.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Outgoing views are hidden only after their fade finishes, and also on
                        // cancel.
                        weatherIcon.setVisibility(View.INVISIBLE);
                        editActions.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        weatherIcon.setVisibility(View.INVISIBLE);
                        editActions.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // do nothing
                    }
                });

                return animatorSet;
            }
        };

        abstract void updateView(FavoriteEditableLocationItemViewHolder viewHolder);

        abstract Animator getAnimator(FavoriteEditableLocationItemViewHolder viewHolder);
    }
}
