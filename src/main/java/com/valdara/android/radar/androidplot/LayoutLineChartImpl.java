package com.valdara.android.radar.androidplot;

import android.content.Context;
import android.view.ViewGroup;

import com.valdara.android.radar.LayoutLineChart;

/**
 * The layout line chart.
 *
 */
class LayoutLineChartImpl extends BaseLineChartAdapter implements LayoutLineChart {

    /**
     * Creates the instance.
     *
     * @param context Application context
     */
    LayoutLineChartImpl(Context context) {
        // With no params set, the plot takes the parent's default layout params when it is added.
        super(context);
    }

    /**
     * Creates the instance.
     *
     * @param context Application context
     * @param params LayoutParams for the chart
     */
    LayoutLineChartImpl(Context context, ViewGroup.LayoutParams params) {
        super(context);
        getPlot().setLayoutParams(params);
    }

    @Override
    public void inflateChart(ViewGroup layoutChart) {
        // A plot that already has a parent cannot be added again, so call this only once per
        // chart.
        layoutChart.addView(getPlot());
    }

    @Override
    public void bringToFront() {
        getPlot().bringToFront();
    }

}
