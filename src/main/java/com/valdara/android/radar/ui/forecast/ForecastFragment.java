/*
 * Hosts a two-tab forecast screen. Taps on the daily or hourly areas go to an injected
 * ForecastPresenter and are then checked in the RadioGroup. The presenter calls back through
 * ForecastView to swap which child fragment is shown in R.id.forecast_container. Child fragments
 * are added once under a tag and afterwards only hidden or shown, so each keeps its state across
 * tab switches. The fragment also builds the ForecastViewComponentsInjector and stores it in the
 * activity's ComponentInjectorsHolder, where ForecastHourlyFragment looks it up later, so this
 * fragment must create it first.
 */
package com.valdara.android.radar.ui.forecast;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.ComponentInjectorsHolder;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class ForecastFragment extends BasePresentedFragment<ForecastViewComponentsInjector>
        implements ForecastView {

    /**
     * Tags used to find existing children in the child FragmentManager, so a tab switch reuses a
     * fragment instead of adding a second copy.
     */
    private static final String DAILY_FORECAST_TAG = "ForecastFragment.DAILY_FORECAST_TAG";
    private static final String HOURLY_FORECAST_TAG = "ForecastFragment.HOURLY_FORECAST_TAG";

    @Inject
    ForecastPresenter presenter;

    @BindView(R.id.forecast_tab_layout)
    RadioGroup tabController;
    @BindView(R.id.hourly_button)
    RadioButton hourlyButton;
    @BindView(R.id.daily_button)
    RadioButton dailyButton;
    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    public static ForecastFragment newInstance() {
        return new ForecastFragment();
    }

    @Override
    protected ForecastPresenter getPresenter() {
        return presenter;
    }

    /**
     * Gives the checked button the medium sans-serif family and the unchecked one plain
     * sans-serif. The RadioGroup unchecks the previous button when another is checked, so both
     * buttons are repainted on each tab change.
     */
    final CompoundButton.OnCheckedChangeListener checkedChangeListener = (butonView, isChecked) ->
            changeButtonFont(butonView, isChecked ? getResources()
                            .getString(R.string.sans_serif_medium) :
                    getResources().getString(R.string.sans_serif));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons share one listener; it reads only isChecked, not which button fired, so it
        // serves either.
        dailyButton.setOnCheckedChangeListener(checkedChangeListener);
        hourlyButton.setOnCheckedChangeListener(checkedChangeListener);
        title.setText(getString(R.string.forecast_tile_title));
    }

    @Nonnull
    @Override
    protected ForecastViewComponentsInjector createComponentsInjector() {
        // The cast assumes the host activity is a BasePresentedActivity; any other host fails with
        // ClassCastException.
        ComponentInjectorsHolder holder = ((BasePresentedActivity) getActivity())
                .getInjectorsHolder();

        // Adds an injector built on the app-wide AppComponentsInjector. It then returns the
        // holder's instance for that class rather than the local one, which is the same lookup
        // ForecastHourlyFragment uses.
        holder.add(DaggerForecastViewComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .forecastViewModule(new ForecastViewModule())
                .build(), ForecastViewComponentsInjector.class);

        return holder.injector(ForecastViewComponentsInjector.class);
    }

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector injector) {
        injector.inject(this);
    }

    /**
     * The presenter is told first, then the radio button is checked, which also fires the font
     * listener.
     */
    @OnClick(R.id.daily_tap_area)
    public void onDailyButtonClick(View v) {
        getPresenter().onDailyTabSelected();
        tabController.check(R.id.daily_button);
    }

    @OnClick(R.id.hourly_tap_area)
    public void onHourlyButtonClick(View v) {
        getPresenter().onHourlyTabSelected();
        tabController.check(R.id.hourly_button);
    }

    /**
     * Hides the hourly child if present and shows the daily one, adding it under
     * DAILY_FORECAST_TAG on first use. Only the entering fragment fades in, because the exit
     * animation is 0.
     */
    @Override
    public void showDailyGraph() {
        LogUtils.d(tag, "showDailyGraph");
        tabController.check(dailyButton.getId());
        Fragment dailyForecastFragment =
                getChildFragmentManager().findFragmentByTag(DAILY_FORECAST_TAG);
        Fragment hourlyForecastFragment =
                getChildFragmentManager().findFragmentByTag(HOURLY_FORECAST_TAG);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Animations must be set before hide, show or add, since they apply only to operations
        // added after this call.
        transaction.setCustomAnimations(R.anim.fade_in, 0);

        if (hourlyForecastFragment != null) {
            transaction.hide(hourlyForecastFragment);
        }

        if (dailyForecastFragment != null) {
            transaction.show(dailyForecastFragment);
        } else {
            transaction.add(R.id.forecast_container, ForecastDailyFragment.newInstance(),
                    DAILY_FORECAST_TAG);
        }

        // commit() runs asynchronously and throws IllegalStateException if called after the host's
        // state has been saved.
        transaction.commit();
    }

    /**
     * This overload selects the hourly tab and shows the hourly child. dayIndex is used only when
     * that child is first created, as its starting item, so an existing hourly fragment keeps its
     * earlier position.
     */
    @Override
    public void showDailyGraph(int dayIndex) {
        LogUtils.d(tag, "showDailyGraph :: dayIndex = " + dayIndex);
        tabController.check(hourlyButton.getId());
        Fragment hourlyForecastFragment =
                getChildFragmentManager().findFragmentByTag(HOURLY_FORECAST_TAG);
        Fragment dailyForecastFragment =
                getChildFragmentManager().findFragmentByTag(DAILY_FORECAST_TAG);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, 0);

        if (dailyForecastFragment != null) {
            transaction.hide(dailyForecastFragment);
        }

        if (hourlyForecastFragment != null) {
            transaction.show(hourlyForecastFragment);
        } else {
            // For example, dayIndex 2 gives ForecastHourlyFragment an argument of 2, which its
            // presenter turns into list position 3.
            transaction.add(R.id.forecast_container,
                    ForecastHourlyFragment.newInstance(dayIndex), HOURLY_FORECAST_TAG);
        }

        transaction.setCustomAnimations(R.anim.fade_in, 0);
        transaction.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_forecast_view;
    }

    /**
     * Keeps the button's current style, such as bold or italic, and swaps only the family; a
     * button with no typeface falls back to Typeface.NORMAL.
     */
    private void changeButtonFont(Button button, String name) {
        Typeface tf = button.getTypeface();
        int tfStyle = null == tf ? Typeface.NORMAL : tf.getStyle();
        Typeface newTf = Typeface.create(name, tfStyle);
        button.setTypeface(newTf);
    }
}
