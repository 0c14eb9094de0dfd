/*
 * View contract for the hourly chart: it receives forecast items to draw and scroll requests, with
 * constants for a three-day, 24-hours-per-day span.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.data.expandedinfo.ForecastItem;
import com.valdara.android.radar.ui.FragmentPresentedView;

import java.util.List;

interface ForecastHourlyView extends FragmentPresentedView {

    int DAYS_IN_CHART = 3;
    int HOURS_IN_DAY = 24;

    void showGraph(List<ForecastItem> items);
    void scrollGraphToItem(int index, ForecastItem item);
}
