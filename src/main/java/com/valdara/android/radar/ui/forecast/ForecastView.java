/*
 * View contract letting the presenter show the daily graph, with or without a day index.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface ForecastView extends FragmentPresentedView {

    void showDailyGraph(int currentDayIndex);
    void showDailyGraph();
}
