/*
 * A chart container with one line-chart layer, made through AndroidPlotChartFactory and added
 * under SUN_CHART_TAG on the left Y axis. Each constructor calls the base constructor and then
 * init, so the layer is in place once the view is built. init builds full-size layout params and a
 * factory, and initSunChartLayer creates, registers and styles the chart.
 */
package com.valdara.android.radar.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valdara.android.radar.BaseLayoutLineChartContainer;
import com.valdara.android.radar.Chart;
import com.valdara.android.radar.ChartFactory;
import com.valdara.android.radar.LayoutLineChart;
import com.valdara.android.radar.YAxisType;
import com.valdara.android.radar.androidplot.AndroidPlotChartFactory;

public class SunChartView extends BaseLayoutLineChartContainer<LayoutLineChart> {

    /**
     * Key the layer is registered under through addLayoutLayer.
     */
    public static final String SUN_CHART_TAG = "SunChartView.SUN_CHART_TAG";
    public SunChartView(final Context context) {
        super(context);
        init();
    }

    public SunChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunChartView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunChartView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SunChartView(
            final Context context,
            final ViewGroup.LayoutParams layoutParams
    ) {
        super(context, layoutParams);
        init();
    }

    private void init() {
        initChartLayers();
    }

    private void initChartLayers() {
        // MATCH_PARENT both ways, so the layer fills the whole container.
        final ViewGroup.LayoutParams wrapParentLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        final ChartFactory chartFactory = new AndroidPlotChartFactory(getContext());

        initSunChartLayer(chartFactory, wrapParentLayoutParams);
    }

    private void initSunChartLayer(
            final ChartFactory chartFactory, final ViewGroup.LayoutParams wrapParentLayoutParams
    ) {
        // Creates the line chart with the shared full-size params.
        final LayoutLineChart sunChart = chartFactory.createLayoutLineChart(wrapParentLayoutParams);
        // Added before it is styled; no setPadding call follows, so the chart keeps whatever
        // padding the factory gives it.
        addLayoutLayer(SunChartView.SUN_CHART_TAG, sunChart, YAxisType.LEFT);
        // Both grid line types are hidden, leaving only the plotted data.
        sunChart.hideGreedLine(Chart.GreedLineType.HORIZONTAL);
        sunChart.hideGreedLine(Chart.GreedLineType.VERTICAL);
    }
}
