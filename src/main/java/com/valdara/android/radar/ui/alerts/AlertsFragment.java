/*
 * Displays alerts as swipeable pages, one SevereAlertItemFragment per alert, with a row of radio
 * buttons beneath as a page indicator, or a no-alerts view instead. The injected presenter drives
 * it through showAlerts and showNoAlerts, and the Dagger component comes from the host
 * AlertsScreenActivity. A page-change listener keeps the checked radio button in step with the
 * visible page.
 */
package com.valdara.android.radar.ui.alerts;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.push.alertmessages.AlertMessage;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AlertsFragment extends BasePresentedFragment<AlertsComponentInjector> implements
        AlertsFragmentView {

    public static final String FRAGMENT_TAG = AlertsFragment.class.getSimpleName();

    @BindView(R.id.alerts_view_pager)
    ViewPager viewPager;

    @BindView(R.id.no_alerts)
    View noAlerts;

    @BindView(R.id.alerts_paginator)
    RadioGroup paginator;

    @Inject
    AlertsFragmentPresenter presenter;

    private final List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Moves the indicator when the user swipes; it checks a button only if one exists at that
     * position and is not already checked.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (radioButtons.size() > position && !radioButtons.get(position).isChecked()) {
                paginator.check(radioButtons.get(position).getId());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static Fragment newInstance() {
        return new AlertsFragment();
    }

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new AlertsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing for a null or empty list, leaving the pager as it was. An out-of-range position
     * falls back to the first page: with three alerts, 5 or -1 both become 0.
     */
    private void setupPager(final List<Alert> alertList, int currentPosition) {
        if (alertList != null && alertList.size() != 0) {

            currentPosition =
                    (currentPosition >= 0 && currentPosition < alertList.size())
                            ? currentPosition
                            : 0;

            // The adapter and listener are attached on the first call only; later calls replace
            // the adapter's list in place and notify it, so the listener is never added twice.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(new AlertPagerAdapter(getChildFragmentManager(), alertList));
                viewPager.addOnPageChangeListener(pageChangeListener);
            } else {
                ((AlertPagerAdapter) viewPager.getAdapter()).alertList.clear();
                ((AlertPagerAdapter) viewPager.getAdapter()).alertList.addAll(alertList);
                viewPager.getAdapter().notifyDataSetChanged();
            }

            viewPager.setCurrentItem(currentPosition);

            // Indicator views are removed before the buttons for this list are added.
            paginator.removeAllViews();

            RadioButton radioButton;

            for (int i = 0; i < alertList.size(); i++) {

                radioButton = new RadioButton(getActivity());

                radioButtons.add(radioButton);

                radioButtons.get(i).setPadding((int) getResources().getDimension(R.dimen
                                .alerts_screen_pagination_padding),
                        0,
                        (int) getResources().getDimension(R.dimen
                                .alerts_screen_pagination_padding),
                        0);

                radioButtons.get(i).setButtonDrawable(UiUtils.getPaginatorViewPagerState(getActivity()));

                // The buttons only reflect the page and are not clickable, so the indicator
                // changes through page selection alone.
                radioButtons.get(i).setClickable(false);

                paginator.addView(radioButtons.get(i));
            }

            // Calls the listener directly so the indicator matches the starting page without
            // waiting for a pager event, then checks that button explicitly.
            pageChangeListener.onPageSelected(currentPosition);

            paginator.check(radioButtons.get(currentPosition).getId());
        }
    }

    @Nonnull
    @Override
    protected AlertsComponentInjector createComponentsInjector() {
        // Throws ClassCastException unless hosted by AlertsScreenActivity, whose screen component
        // supplies this fragment's injections.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AlertsScreenActivity)) {
            throw new ClassCastException("activity should implement getScreenComponentsInjector injector");
        }
        return ((AlertsScreenActivity) activity).getScreenComponentsInjector();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.alerts_fragment;
    }

    @Override
    protected AlertsFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onInjectComponents(@Nonnull AlertsComponentInjector injector) {
        injector.inject(this);
    }

    @Override
    public void showAlerts(List<Alert> alertList) {
        viewPager.setVisibility(View.VISIBLE);
        noAlerts.setVisibility(View.GONE);
        // Always opens at the first alert.
        setupPager(alertList, 0);
    }

    @Override
    public void showNoAlerts() {
        viewPager.setVisibility(View.GONE);
        noAlerts.setVisibility(View.VISIBLE);
    }

    /**
     * Holds its own copy of the alerts, which setupPager replaces in place before notifying; each
     * page fragment is created from the alert at its position.
     */
    private static class AlertPagerAdapter extends FragmentStatePagerAdapter {
        private AlertMessage alertMessage;
        private final List<Alert> alertList = new ArrayList<>();

        AlertPagerAdapter(FragmentManager fragmentManager, final List<Alert> alertList) {
            super(fragmentManager);
            this.alertList.addAll(alertList);
        }

        @Override
        public int getCount() {
            return alertList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return SevereAlertItemFragment.newInstance(alertList.get(position));
        }
    }
}
