/*
 * Shows a three-day sunrise and sunset chart, or a no-data view, inside a container sized from the
 * measured screen width. On view creation it registers a one-shot global layout listener. That
 * listener measures the available width, sizes chartContainer to three times that width, and only
 * then tells the presenter the layout is ready. Results arrive through showGraph or showNoData;
 * showGraph hands the data, the measured width and the dark-theme flag to a new SunChartManager
 * along with chartContainer.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.AppTheme;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SunriseSunsetFragment extends BasePresentedFragment<SunriseSunsetViewComponentsInjector> implements SunriseSunsetView {
    /**
     * Number of day items laid side by side; the chart container is this many item widths wide.
     */
    private static final int DAYS_NUMBER = 3;

    @Inject
    SunriseSunsetPresenter presenter;

    @Inject
    AppSettingsHolder appSettingsHolder;

    @BindView(R.id.sun_graph_scroll_view)
    View sunGraphScroll;

    @BindView(R.id.no_data_container)
    View noDataContainer;

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.screen_container)
    LinearLayout screenContainer;

    @BindView(R.id.chart_container)
    LinearLayout chartContainer;

    /**
     * Width of one day item in pixels, set by layoutListener. It stays 0 until the first layout
     * pass, so showGraph depends on onLayoutReady coming after that pass.
     */
    private int itemWidth;

    public static SunriseSunsetFragment newInstance() {
        return new SunriseSunsetFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widths are not measured yet at this point, so sizing waits for the first layout.
        screenContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        title.setText(getString(R.string.sunrise_sunset_tile_title));
    }

    @Override
    protected SunriseSunsetPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected SunriseSunsetViewComponentsInjector createComponentsInjector() {
        return DaggerSunriseSunsetViewComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .sunriseSunsetViewModule(new SunriseSunsetViewModule())
                .build();
    }

    @Override
    protected void onInjectComponents(SunriseSunsetViewComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sunrise_sunset;
    }

    @Override
    public void showGraph(List<SunGraphDay> sunGraphPoints, List<DailySunForecast> sunriseSunsetData) {
        LogUtils.d(tag, "showDailyGraph :: sunriseSunsetData = " + sunriseSunsetData);
        // Fixed vertical range of -2 to 2, passed to every chart.
        Double maxY = 2d;
        Double minY = -2d;

        sunGraphScroll.setVisibility(View.VISIBLE);
        noDataContainer.setVisibility(View.GONE);
        // Dark mode is true only when the current theme's id equals the DARK theme's id.
        new SunChartManager(getActivity(), chartContainer, DAYS_NUMBER, sunGraphPoints, sunriseSunsetData, maxY, minY, itemWidth, appSettingsHolder.getAppThemeSettings().getTheme().getId() == AppTheme.DARK.getId());
    }

    @Override
    public void showNoData() {
        sunGraphScroll.setVisibility(View.GONE);
        noDataContainer.setVisibility(View.VISIBLE);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtils.d(tag, "onGlobalLayout");
            // Removes itself first, so the sizing and the onLayoutReady call happen only once,
            // even though setting new layout params below triggers another layout.
            screenContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Prefers the parent's measured width and falls back to the container's own width when
            // it has no parent.
            View parent = (View) screenContainer.getParent();
            if (parent != null) {
                itemWidth = parent.getMeasuredWidth();
            } else {
                itemWidth = screenContainer.getMeasuredWidth();
            }

            ViewGroup.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemWidth * DAYS_NUMBER, ViewGroup.LayoutParams.WRAP_CONTENT);
            chartContainer.setLayoutParams(itemLayoutParams);
            chartContainer.requestLayout();

            // Called last, so the presenter only acts once itemWidth and the container size hold
            // the measured values.
            getPresenter().onLayoutReady();
        }
    };

}
