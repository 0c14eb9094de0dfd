/*
 * Row holder for the current-location entry, which has no edit actions. In edit mode only its
 * weather icon fades and slides out, and in view mode it slides back in. displaySearchedLocation
 * fills the title, subtitle, icon and alert badge from a GpsLocationListItem and stores that item
 * as the row tag, which the view-mode animation reads to decide the alert badge. setDisplayMode
 * stores the mode and picks a DisplayMode strategy that sets clickability, and getAnimators builds
 * the transition from that strategy.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class GpsLocationItemViewHolder extends AbstractLocationItemViewHolder<GpsLocationListItem> {

    private static final String TRANSLATION_X = "translationX";
    private static final String ALPHA = "alpha";

    private DisplayMode displayMode;
    // 1 is edit mode, 2 is view mode
    private int displayModeType = EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE;

    GpsLocationItemViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(getOnClickListener());
        itemView.setLongClickable(false);
    }

    @Override
    void displaySearchedLocation(GpsLocationListItem data) {
        // The tag lets the animation listeners read the item's alerts later.
        itemView.setTag(data);

        locationTitle.setText(data.getTitle());
        // The subtitle appears only when GPS is enabled and the item is not empty; otherwise it is
        // blank. It uses the state, or the country code when the state is empty. For example, city
        // "Lyon", empty state and code "FR" give "Lyon, FR".
        if (data.isGpsEnable()) {
            if (!data.isEmpty()) {
                locationSubtitle.setText(new StringBuilder(data.getCityName())
                        .append(", ").append(!TextUtils.isEmpty(
                                data.getStateName()) ? data.getStateName() : data.getCountryCode()));
            } else {
                locationSubtitle.setText("");
            }
        } else {
            locationSubtitle.setText("");
        }

        // The icon is cleared for NO_ICON or an empty item, so an icon from a previous binding
        // does not remain.
        if (data.getIcon() != AbstractLocationListItem.NO_ICON && !data.isEmpty()) {
            weatherIcon.setImageResource(data.getIcon());
        } else {
            weatherIcon.setImageDrawable(null);
        }

        // The alert badge shows only in view mode with alerts; in edit mode it stays hidden.
        if (getDisplayMode() == EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE && data.isHasAlerts()) {
            alertItem.setVisibility(View.VISIBLE);
        } else {
            alertItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Animator[] getAnimators() {
        // Needs setDisplayMode to have run first, because displayMode starts null.
        Animator animator = displayMode.getAnimator(this);
        return new Animator[]{animator};
    }

    @Override
    void setDisplayMode(int modeType) {
        // Values other than EDIT_MODE map to the VIEW_MODE strategy, while the raw value is stored
        // as given.
        this.displayModeType = modeType;
        displayMode = DisplayMode.VIEW_MODE;
        if (modeType == EditableSavedLocationsAnimatedLinearAdapter.EDIT_MODE) {
            displayMode = DisplayMode.EDIT_MODE;
        }
        displayMode.updateView(this);
    }

    @Override
    int getDisplayMode() {
        return displayModeType;
    }

    private enum DisplayMode {
        VIEW_MODE {
            @Override
            void updateView(GpsLocationItemViewHolder viewHolder) {
                viewHolder.itemView.setClickable(true);
            }

            @Override
            Animator getAnimator(final GpsLocationItemViewHolder viewHolder) {
                final View weatherHolder = viewHolder.weatherIcon;
                final View alertItem = viewHolder.alertItem;

                List<Animator> animators = new ArrayList<>();

                int start = 0;

                // The weather icon enters from the right by its own width, for example from 48 px
                // to 0, while fading in. The width is read when the set is built.
                animators.add(ObjectAnimator.ofFloat(weatherHolder, TRANSLATION_X,
                        start + weatherHolder.getWidth(), 0));
                animators.add(ObjectAnimator.ofFloat(weatherHolder, ALPHA, 0, 1));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible at start, because leaving edit mode left it invisible.
                        weatherHolder.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The alert badge is restored from the tagged item at end or cancel; a
                        // null tag leaves it invisible.
                        AbstractLocationListItem location =
                                (AbstractLocationListItem) viewHolder.itemView.getTag();
                        boolean isAlertVisible = location != null && location.isHasAlerts();
                        alertItem.setVisibility(isAlertVisible ? View.VISIBLE : View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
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
            void updateView(GpsLocationItemViewHolder viewHolder) {
                viewHolder.itemView.setClickable(false);
            }

            @Override
            Animator getAnimator(final GpsLocationItemViewHolder viewHolder) {
                final View weatherIcon = viewHolder.weatherIcon;
                final View alertItem = viewHolder.alertItem;

                List<Animator> animators = new ArrayList<>();

                int start = 0;

                // Fades out while sliding right by its own width, and is hidden at end or cancel.
                animators.add(ObjectAnimator.ofFloat(weatherIcon, ALPHA, 1, 0));
                animators.add(ObjectAnimator.ofFloat(weatherIcon, TRANSLATION_X,
                        start, start + weatherIcon.getWidth()));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The alert badge is hidden immediately on entering edit mode.
                        alertItem.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        weatherIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        weatherIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // do nothing
                    }
                });

                return animatorSet;
            }
        };

        abstract void updateView(GpsLocationItemViewHolder viewHolder);

        abstract Animator getAnimator(GpsLocationItemViewHolder viewHolder);
    }
}
