/*
 * Shows the daily forecast chart and its unit labels, and passes user actions to
 * ForecastDailyPresenter. When the view is created, a one-shot global layout listener scrolls the
 * chart and then calls onLayoutReady. After that call the presenter pushes data back through
 * showUnits and showGraph. The chart manager is built on the first showGraph for a view and is
 * given new items on later calls. Day taps go to onDaySelected, and taps on the twc item container
 * go to onTwcClick.
 */
package com.valdara.android.radar.ui.forecast;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.utils.UiUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class ForecastDailyFragment extends BasePresentedFragment<ForecastViewComponentsInjector>
        implements ForecastDailyView {

    @Inject
    ForecastDailyPresenter presenter;

    @BindView(R.id.screen_container)
    LinearLayout screenContainer;

    @BindView(R.id.chart_container)
    LinearLayout chartContainer;

    @BindView(R.id.weather_conditions_container)
    FrameLayout weatherConditionsContainer;

    @BindView(R.id.daily_chart_scroll_view)
    HorizontalScrollView scrollView;

    @BindView(R.id.wind_units)
    TextView windUnits;

    @BindView(R.id.temp_units)
    TextView tempUnits;

    private DailyChartManager chartManager;

    /**
     * Passes the tapped day's position and item straight to the presenter, which uses only the
     * position.
     */
    private final DailyChartManager.OnDaySelectedListener daySelectedListener = (position, item) -> getPresenter().onDaySelected(position, item);

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtils.d(tag, "onGlobalLayout");
            // Removing the listener first makes this run once per registration; otherwise every
            // later layout pass would scroll the chart again and call onLayoutReady again.
            screenContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            final int chartHeaderWidth = getResources().getDimensionPixelSize(R.dimen.hourly_chart_header_width);

            // Posted so the scroll runs after the current layout pass, when the scroll view has
            // its content width; it moves the chart left by the hourly chart header width.
            scrollView.post(() -> scrollView.scrollTo(chartHeaderWidth, 0));
            // The presenter subscribes to forecast data here, so showGraph is reached only after
            // this view's first layout.
            getPresenter().onLayoutReady();
        }
    };

    public static ForecastDailyFragment newInstance() {
        return new ForecastDailyFragment();
    }

    @OnClick(R.id.twc_item_container)
    public void onTwcClick(View view) {
        getPresenter().onTwcClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new view has new chart containers, so the chart manager is built again for it.
        chartManager = null;

        // Registered again for each new view, because the listener removes itself after its first
        // call.
        screenContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daily_forecast;
    }

    @Override
    protected ForecastDailyPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected ForecastViewComponentsInjector createComponentsInjector() {
        // The host activity must be a BasePresentedActivity, or this cast throws
        // ClassCastException.
        return ((BasePresentedActivity) getActivity()).getInjectorsHolder().injector(ForecastViewComponentsInjector.class);
    }

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    public void showGraph(List<DayForecast> dayForecasts, List<DayGraphData> graphData) {
        LogUtils.d(tag, "showGraph :: dayForecasts = " + dayForecasts);
        // The manager takes its day count from the first data set only; later sets go through
        // setItems, which is not given a size.
        if (chartManager == null) {
            chartManager = new DailyChartManager(getActivity(), chartContainer, weatherConditionsContainer, dayForecasts.size(), dayForecasts, graphData, daySelectedListener);
        } else {
            chartManager.setItems(dayForecasts, graphData);
        }
    }

    @Override
    public void showUnits(String temp, String wind) {
        // Wraps each label in parentheses, so a wind label w is shown as (w).
        UiUtils.fillTextViewWithString(tempUnits, "(" + temp + ")");
        UiUtils.fillTextViewWithString(windUnits, "(" + wind + ")");
    }
}
