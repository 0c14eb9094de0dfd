/*
 * Receives from ForecastDailyPresenter the temperature and wind unit labels and the daily
 * forecasts with their computed graph points.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.ui.FragmentPresentedView;

import java.util.List;

interface ForecastDailyView extends FragmentPresentedView {

    void showGraph(List<DayForecast> dayForecasts, List<DayGraphData> graphData);

    void showUnits(String temp, String wind);
}
