/*
 * Lays out one day of hourly forecasts as several side-by-side parts. The constructor wraps each
 * child of the parts container in its own HourlyChartPartViewHolder. fillChart sets the three day
 * titles, splits the day's hour list into consecutive slices and passes each slice to the matching
 * part, along with the day's units and the shared axis limits.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

class HourlyChartViewHolder extends BaseForecastViewHolder {
    private static final String TAG = HourlyChartViewHolder.class.getSimpleName();

    @BindView(R.id.hourly_chart_parts_container)
    ViewGroup hourlyChartContainer;

    @BindView(R.id.day_title_start)
    TextView dayTitleStart;

    @BindView(R.id.day_title_middle)
    TextView dayTitleMiddle;

    @BindView(R.id.day_title_end)
    TextView dayTitleEnd;

    private List<HourlyChartPartViewHolder> partViewHolders;

    HourlyChartViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Parts keep the container's child order, so part i shows slice i.
        partViewHolders = new ArrayList<>(hourlyChartContainer.getChildCount());
        for (int index = 0; index < hourlyChartContainer.getChildCount(); index++) {
            View partView = hourlyChartContainer.getChildAt(index);
            partViewHolders.add(new HourlyChartPartViewHolder(context, partView));
        }
    }

    void fillChart(DayForecast dayForecast, int tempChartMaxValue,
                   int tempChartMinValue, int windChartMaxValue) {
        LogUtils.d(TAG, "fillChart :: dayForecast.forecasts = " + dayForecast.getHourForecasts());
        final int partsCount = partViewHolders.size();
        final List<HourForecast> hourForecasts = dayForecast.getHourForecasts();
        // Integer division: 24 hours over 3 parts gives 8 per part. With no parts this divides by
        // zero and throws.
        final int partItemsCount = hourForecasts.size() / partsCount;

        // Fixed list positions that decide whether the start and middle day titles get the label.
        int assumedAmPosition = 8;
        int assumedPmPosition = 12;

        // get throws if the day has fewer than 13 entries. A null entry leaves that title with
        // no text.
        if(hourForecasts.get(assumedAmPosition) != null) {
            UiUtils.fillTextViewWithString(dayTitleStart, dayForecast.getDayLabel());
        } else {
            dayTitleStart.setText("");
        }
        if(hourForecasts.get(assumedPmPosition) != null) {
            UiUtils.fillTextViewWithString(dayTitleMiddle, dayForecast.getDayLabel());
        } else {
            dayTitleMiddle.setText("");
        }

        // The end title gets the label whatever the hours hold.
        UiUtils.fillTextViewWithString(dayTitleEnd, dayForecast.getDayLabel());

        for (int part = 0; part < partViewHolders.size(); part++) {
            int firsPositionIndex = part * partItemsCount;
            final int lastPositionIndex;
            // Every part but the last takes one extra entry, the first hour of the next part, so
            // neighbouring temperature lines meet. Part 0's last entry contributes only its
            // midpoint, and part 1 starts with that same midpoint. With 24 hours and 3 parts the
            // slices are [0,9), [8,17) and [16,24).
            if (part != partViewHolders.size() - 1) {
                lastPositionIndex = firsPositionIndex + partItemsCount + 1;
            } else {
                // The last part runs to the end and absorbs any remainder: 25 hours over 3 parts
                // gives it [16,25).
                lastPositionIndex = dayForecast.getHourForecasts().size();
            }

            LogUtils.d(TAG, "fillChart :: part = " + part +
                    ", firsPositionIndex = " + firsPositionIndex +
                    ", lastPositionIndex = " + lastPositionIndex);

            // Each slice must hold at least as many entries as that part has header slots.
            partViewHolders.get(part).fillChart(
                    dayForecast.getHourForecasts().subList(firsPositionIndex, lastPositionIndex),
                    dayForecast.getWindUnits(),
                    dayForecast.getPrecipUnits(),
                    tempChartMaxValue,
                    tempChartMinValue,
                    windChartMaxValue);
        }
    }
}
