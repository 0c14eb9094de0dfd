/*
 * Adapter for the hourly forecast chart that adds one trailing row to BaseForecastAdapter's rows.
 * The base class lays out the given items; this class adds one to the count and reports the last
 * position as TYPE_TWC_ITEM. It inflates that row with a holder wired to the arrow-click listener
 * and skips binding it. Header rows show HourlyHeaderItem unit labels, and forecast rows draw
 * DayForecast charts scaled by the base class's maximum and minimum temperature and maximum wind
 * speed.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;

import java.util.List;

class HourForecastAdapter extends BaseForecastAdapter {

    /**
     * The row type for the appended last row, paired with the listener passed in at construction.
     */
    private static final int TYPE_TWC_ITEM = 4;
    private OnTwcArrowClickListener onTwcArrowClickListener;

    HourForecastAdapter(Context context, List<ForecastItem> items, OnTwcArrowClickListener listener) {
        super(context, items);
        onTwcArrowClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Worked example: with 10 base rows the count is 11, and position 10 is the extra row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the base lookup, so the appended position is never handed to the base
        // class's type logic.
        if (position == getItemCount() - 1) {
            return TYPE_TWC_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected BaseForecastViewHolder createHistoryViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public BaseForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TWC_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hourly_chart_twc_item, parent, false);
                return new HourlyChartTWCViewHolder(view, onTwcArrowClickListener);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseForecastViewHolder holder, int position) {
        // The extra row has nothing to bind; returning early keeps its position away from the base
        // bind.
        if (holder.getItemViewType() == TYPE_TWC_ITEM) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected BaseForecastViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hourly_chart_header, parent, false);
        return new HourlyChartHeaderItemViewHolder(view);
    }

    @Override
    protected BaseForecastViewHolder createForecastViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hourly_chart_item, parent, false);
        return new HourlyChartViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindHistoryViewHolder(BaseForecastViewHolder holder, ForecastItem previousItem, ForecastItem forecastItem) {

    }

    @Override
    protected void bindHeaderViewHolder(BaseForecastViewHolder holder, ForecastItem forecastItem) {
        ((HourlyChartHeaderItemViewHolder) holder)
                .showHeader((HourlyHeaderItem) forecastItem);
    }

    @Override
    protected void bindForecastViewHolder(BaseForecastViewHolder holder, ForecastItem forecastItem, ForecastItem otherItem) {
        ((HourlyChartViewHolder) holder)
                .fillChart((DayForecast) forecastItem, getMaxTemperature(), getMinTemperature(),
                        getMaxWindSpeed());
    }

    interface OnTwcArrowClickListener {
        void onTwcArrowClick();
    }
}
