/*
 * Creates chart objects that all draw with AndroidPlot, each bound to the context given at
 * construction, behind the library-neutral chart interfaces. The layout charts apply the given
 * layout parameters to their plot view.
 */
package com.valdara.android.radar.androidplot;

import android.content.Context;
import android.view.ViewGroup;

import com.valdara.android.radar.ChartFactory;
import com.valdara.android.radar.LayoutBarChart;
import com.valdara.android.radar.LayoutLineChart;

/**
 * The factory for the AndroidPlot library.
 *
 */
public class AndroidPlotChartFactory implements ChartFactory {

    /**
     * Passed unchanged to every chart this factory creates, where it is used to construct that
     * chart's plot view.
     */
    private Context context;

    public AndroidPlotChartFactory(Context context) {
        this.context = context;
    }

    @Override
    public com.valdara.android.radar.StandAloneLineChart createStandAloneLineChart(int width, int height) {
        return new StandAloneLineChart(context, width, height);
    }

    @Override
    public LayoutLineChart createLayoutLineChart(ViewGroup.LayoutParams params) {
        return new LayoutLineChartImpl(context, params);
    }

    @Override
    public LayoutBarChart createLayoutBarChart(ViewGroup.LayoutParams params) {
        return new LayoutBarChartImpl(context, params);
    }
}
