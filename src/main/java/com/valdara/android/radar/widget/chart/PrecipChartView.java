/*
 * A chart container with one line-chart layer, made through AndroidPlotChartFactory and added
 * under PRECIP_CHART_TAG on the right Y axis. Each constructor calls the base constructor and then
 * init, so the layer is in place once the view is built. init builds full-size layout params and a
 * factory, and initPrecipChartLayer creates, registers and styles the chart.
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

public class PrecipChartView extends BaseLayoutLineChartContainer<LayoutLineChart> {

    /**
     * Key the layer is registered under through addLayoutLayer.
     */
    public static final String PRECIP_CHART_TAG = "FullWeatherChartView.PRECIP_CHART_TAG";

    public PrecipChartView(final Context context) {
        super(context);
        init();
    }

    public PrecipChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrecipChartView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrecipChartView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public PrecipChartView(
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

        initPrecipChartLayer(chartFactory, wrapParentLayoutParams);
    }

    private void initPrecipChartLayer(
            final ChartFactory chartFactory, final ViewGroup.LayoutParams wrapParentLayoutParams
    ) {
        // Creates the line chart with the shared full-size params.
        final LayoutLineChart precipChart = chartFactory.createLayoutLineChart(wrapParentLayoutParams);
        // Added before it is styled, so the padding and grid-line calls act on the instance the
        // container already holds.
        addLayoutLayer(PrecipChartView.PRECIP_CHART_TAG, precipChart, YAxisType.RIGHT);
        // Bottom padding is -3, the other sides 0.
        precipChart.setPadding(0.0F, 0.0F, 0.0F, -3.0F);
        // Both grid line types are hidden, leaving only the plotted data.
        precipChart.hideGreedLine(Chart.GreedLineType.HORIZONTAL);
        precipChart.hideGreedLine(Chart.GreedLineType.VERTICAL);
    }
}
