/*
 * A chart container with two line-chart layers, both made by one AndroidPlotChartFactory with the
 * same full-size params. The high-low layer sits on the right Y axis under
 * HIGH_LOW_TEMP_POINTS_TAG, and the temperature layer on the left under TEMP_CHART_TAG. Each
 * constructor calls the base constructor and then init, so both layers are in place once the view
 * is built. The temperature layer's top padding comes from a dimension resource, while the
 * high-low layer has none.
 */
package com.valdara.android.radar.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.twc.radar.R;
import com.valdara.android.radar.BaseLayoutLineChartContainer;
import com.valdara.android.radar.Chart;
import com.valdara.android.radar.ChartFactory;
import com.valdara.android.radar.LayoutLineChart;
import com.valdara.android.radar.YAxisType;
import com.valdara.android.radar.androidplot.AndroidPlotChartFactory;

public class TemperatureChartView extends BaseLayoutLineChartContainer<LayoutLineChart> {

    /**
     * Keys the two layers are registered under through addLayoutLayer; each must differ from the
     * other so the layers stay apart.
     */
    public static final String HIGH_LOW_TEMP_POINTS_TAG = "FullWeatherChartView.HIGH_LOW_TEMP_POINTS_TAG";
    public static final String TEMP_CHART_TAG = "FullWeatherChartView.TEMP_CHART_TAG";

    public TemperatureChartView(final Context context) {
        super(context);
        init();
    }

    public TemperatureChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemperatureChartView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TemperatureChartView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TemperatureChartView(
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
        final ViewGroup.LayoutParams wrapParentLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Typed as the concrete factory but handed to methods that take the ChartFactory
        // interface.
        final AndroidPlotChartFactory chartFactory = new AndroidPlotChartFactory(getContext());

        // The high-low layer is added before the temperature layer.
        initHighLowChartLayer(chartFactory, wrapParentLayoutParams);
        initTempChartLayer(chartFactory, wrapParentLayoutParams);
    }

    private void initHighLowChartLayer(
            final ChartFactory chartFactory, final ViewGroup.LayoutParams wrapParentLayoutParams
    ) {
        final LayoutLineChart hourTempChart = chartFactory.createLayoutLineChart(wrapParentLayoutParams);
        addLayoutLayer(TemperatureChartView.HIGH_LOW_TEMP_POINTS_TAG, hourTempChart, YAxisType.RIGHT);
        // Bottom padding is -3, the other sides 0.
        hourTempChart.setPadding(0.0F, 0.0F, 0.0F, -3.0F);
        // Both grid line types are hidden on this layer.
        hourTempChart.hideGreedLine(Chart.GreedLineType.HORIZONTAL);
        hourTempChart.hideGreedLine(Chart.GreedLineType.VERTICAL);
    }


    private void initTempChartLayer(
            final ChartFactory chartFactory, final ViewGroup.LayoutParams wrapParentLayoutParams
    ) {
        final LayoutLineChart tempChart = chartFactory.createLayoutLineChart(wrapParentLayoutParams);
        addLayoutLayer(TemperatureChartView.TEMP_CHART_TAG, tempChart, YAxisType.LEFT);
        // getDimensionPixelSize turns the dimension into whole pixels; if it comes to 12 px the
        // padding is (0, 12, 0, -3).
        final int taOffset = getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.forecast_temperature_chart_top_padding);
        // The int pixel value is widened to float for setPadding.
        tempChart.setPadding(0.0F, taOffset, 0.0F, -3.0F);
        // Both grid line types are hidden on this layer as well.
        tempChart.hideGreedLine(Chart.GreedLineType.HORIZONTAL);
        tempChart.hideGreedLine(Chart.GreedLineType.VERTICAL);
    }
}
