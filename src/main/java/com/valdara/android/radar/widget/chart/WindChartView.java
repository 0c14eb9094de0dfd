/*
 * A chart container with one bar-chart layer, made through AndroidPlotChartFactory and added under
 * WIND_CHART_TAG on the right Y axis. Unlike the line-chart views, the container is typed on
 * LayoutBarChart, and the chart comes from createLayoutBarChart. Each constructor calls the base
 * constructor and then init, so the layer is in place once the view is built.
 */
package com.valdara.android.radar.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valdara.android.radar.BaseLayoutLineChartContainer;
import com.valdara.android.radar.Chart;
import com.valdara.android.radar.ChartFactory;
import com.valdara.android.radar.LayoutBarChart;
import com.valdara.android.radar.YAxisType;
import com.valdara.android.radar.androidplot.AndroidPlotChartFactory;

public class WindChartView extends BaseLayoutLineChartContainer<LayoutBarChart> {

    /**
     * Key the layer is registered under through addLayoutLayer.
     */
    public static final String WIND_CHART_TAG = "FullWeatherChartView.WIND_CHART_TAG";

    public WindChartView(final Context context) {
        super(context);
        init();
    }

    public WindChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindChartView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WindChartView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public WindChartView(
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

        initWindChartLayer(chartFactory, wrapParentLayoutParams);
    }

    private void initWindChartLayer(
            final ChartFactory chartFactory, final ViewGroup.LayoutParams wrapParentLayoutParams
    ) {
        // Bar chart, matching the container's LayoutBarChart type.
        final LayoutBarChart windChart = chartFactory.createLayoutBarChart(wrapParentLayoutParams);
        // Added before it is styled, so the padding and grid-line calls act on the instance the
        // container already holds.
        addLayoutLayer(WindChartView.WIND_CHART_TAG, windChart, YAxisType.RIGHT);
        // Bottom padding is -3, the other sides 0.
        windChart.setPadding(0.0F, 0.0F, 0.0F, -3.0F);
        // Both grid line types are hidden, leaving only the bars.
        windChart.hideGreedLine(Chart.GreedLineType.HORIZONTAL);
        windChart.hideGreedLine(Chart.GreedLineType.VERTICAL);
    }
}
