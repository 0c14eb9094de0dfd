/*
 * Gives the view two outcomes: the built graph days with their forecasts, or an empty state.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.ui.FragmentPresentedView;

import java.util.List;

public interface SunriseSunsetView extends FragmentPresentedView {
    void showGraph(List<SunGraphDay> days, List<DailySunForecast> forecasts);
    void showNoData();
}
