package com.valdara.android.radar.androidplot;

import android.content.Context;
import android.view.ViewGroup;

import com.valdara.android.radar.LayoutBarChart;

/**
 * The layout bar chart.
 *
 */
class LayoutBarChartImpl extends BaseBarChartAdapter implements LayoutBarChart {

    /**
     * Creates the instance.
     *
     * @param context Application context
     */
    LayoutBarChartImpl(Context context) {
        // With no params set, the plot takes the parent's default layout params when it is added.
        super(context);
    }

    /**
     * Creates the instance.
     *
     * @param context Application context
     * @param params LayoutParams for the chart
     */
    LayoutBarChartImpl(Context context, ViewGroup.LayoutParams params) {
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
