/*
 * Holds the views of one day item and fills them from a DayForecast and its DayGraphData. The
 * constructor binds the views, wires the click listener and builds all chart styles once, so later
 * fill calls only set data. fillHeader writes the title, precipitation amount and chance, and wind
 * speed, units and arrow, clearing each group when its data is absent. fillChart redraws the
 * temperature, high/low, precipitation and wind charts using scales the caller shares across all
 * days.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.BarChart;
import com.valdara.android.radar.BarStyle;
import com.valdara.android.radar.LineChart;
import com.valdara.android.radar.LineStyle;
import com.valdara.android.radar.PointLabelStyle;
import com.valdara.android.radar.PointerStyle;
import com.valdara.android.radar.ResourceBarStyleBuilder;
import com.valdara.android.radar.ResourceLineStyleBuilder;
import com.valdara.android.radar.ResourcePointerStyleBuilder;
import com.valdara.android.radar.TextStyle;
import com.valdara.android.radar.TextStyleBuilder;
import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.UiUtils;
import com.valdara.android.radar.widget.chart.PrecipChartView;
import com.valdara.android.radar.widget.chart.TemperatureChartView;
import com.valdara.android.radar.widget.chart.WindChartView;

import java.util.List;

/**
 * Represent a part of adapter that corresponds to single day forecast.
 * </p>
 * The main elements of daily part are:
 * <ul>
 * <li>Title - defined by {@link DayForecast#getDayLabel()}.</li>
 * <li>Precipitation - positive number of rain or snow in existing units.</li>
 * <li>Precipitation chance - number of chance of precipitation in percentage</li>
 * <li>Wind - wind speed in existing units with arrow that represent wind direction.</li>
 * <li>Chart - there will be three charts fill on it: precipitation, wind and temperature.</li>
 * </ul>
 * </p>
 * Precipitation, Precipitation chance and Wind will show data only if relative data exist in {@link DayForecast}.
 * </p>
 * All charts will use its own information for displaying labels and lines on chart.
 * </p>
 * Precipitation will use units and precipitation number from {@link DayForecast} and add it to view as separated labels
 * Wind will use units and wind direction from {@link DayForecast} and add it to view as separated labels
 */

class DailyForecastViewHolder extends BaseForecastViewHolder {

    private static final String TAG = DailyForecastViewHolder.class.getSimpleName();
    /**
     * Y-axis steps for the temperature and wind charts, passed as the third argument of
     * setYAxisPoints.
     */
    private static final int TEMP_CHART_VALUES_STEP = 10;
    private static final int WIND_CHART_VALUES_STEP = 10;

    /**
     * Labels high/low points in whole degrees. intValue truncates, so 21.7 is labelled 21°.
     */
    private PointLabelStyle.PointLabelFormatter degreeLabelFormatter = (value, index) -> String.valueOf(value.intValue()) + "°";

    @BindView(R.id.hour_title)
    TextView title;

    @BindView(R.id.precip_amount)
    TextView precipAmount;

    @BindView(R.id.precip_percent)
    TextView precipPercent;

    @BindView(R.id.daily_forecast_wind_speed)
    TextView windSpeed;

    @BindView(R.id.daily_forecast_wind_units)
    TextView windUnits;

    @BindView(R.id.daily_forecast_wind_arrow)
    ImageView windArrow;

    @BindView(R.id.day_item_chart_container)
    PrecipChartView precipChartView;

    @BindView(R.id.day_item_temp_chart_container)
    TemperatureChartView tempChartView;

    @BindView(R.id.daily_wind_chart_container)
    WindChartView windChartView;

    /**
     * initLineStyles copies this TextView's color, size and typeface into the high/low point
     * labels.
     */
    @BindView(R.id.for_style)
    TextView forStyle;

    @BindView(R.id.left_border)
    View leftBorder;

    @BindView(R.id.right_border)
    View rightBorder;

    private Context context;

    /**
     * Styles are built once in initLineStyles from XML resources and reused on every fill.
     */
    private PointerStyle forecastPointerStyle;
    private LineStyle hiLowTempLineStyle;

    private LineStyle forecastTempLineStyle;
    private LineStyle historyTempLineStyle;
    private LineStyle precipLineStyle;
    private BarStyle windStyle;

    /**
     * listener gets taps on the day; DailyChartManager hands its own. Binding must run before the
     * views are touched below, and initLineStyles reads forStyle.
     */
    DailyForecastViewHolder(Context context, View view, View.OnClickListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        view.setFocusable(true);
        view.setClickable(true);
        view.setOnClickListener(listener);
        precipAmount.setShadowLayer(2, 1, 1, 0xff000000);
        precipPercent.setShadowLayer(2, 1, 1, 0xff000000);
        initLineStyles();
    }

    /**
     * isFirstItem only controls whether the left border is shown.
     */
    void fillHeader(DayForecast data, boolean isFirstItem) {
        title.setText(data.getDayLabel());

        // Snow counts only when it is above zero, but rain also counts at exactly zero, so a day
        // with qpf 0 still shows an amount and a chance. The chance counts only when it is above
        // zero.
        boolean isSnowQpfExist = data.getSnowQpf() != null && data.getSnowQpf() > 0;
        boolean isQpfExist = data.getQpf() != null && data.getQpf() >= 0;
        boolean isPrecipPercentExist = data.getPrecipPercent() != null && data.getPrecipPercent() > 0;

        if (isQpfExist || isSnowQpfExist || isPrecipPercentExist) {

            // Snow above zero always gets one decimal, so 1.25 shows as 1.3. Rain above zero gets
            // two decimals, so 0.1 shows as 0.10. Anything else shows as a whole number. Argument
            // 1 is the amount and argument 2 is the unit.
            String format = "%.0f";
            String precipSymbol;
            if (isSnowQpfExist) {
                precipSymbol = data.getSnowUnits();
                if (data.getSnowQpf() != 0.0) {
                    format = "%1$.1f";
                }
            } else {
                precipSymbol = data.getPrecipUnits();
                if (isQpfExist && data.getQpf() != 0.0) {
                    format = "%1$.2f";
                }
            }

            // For inches the unit follows the number directly, otherwise it comes after a space:
            // 0.25 with unit U reads 0.25U or 0.25 U. The test always checks the precipitation
            // units, even when the snow unit is the one shown.
            if (data.getPrecipUnits().equals(PrecipUnits.IN.getSymbol())) {
                format += "%2$s";
            } else {
                format += " %2$s";
            }

            UiUtils.fillTextViewWithFormattedString(precipAmount, format,
                    isSnowQpfExist ? data.getSnowQpf() : data.getQpf(), precipSymbol);
            // The %% prints a literal percent sign, so 40 shows as 40%.
            UiUtils.fillTextViewWithFormattedString(precipPercent, "%s%%", data.getPrecipPercent());
        } else {
            precipAmount.setText("");
            precipPercent.setText("");
        }

        // Wind is shown only when a speed exists, and then the direction must be non-null too. The
        // arrow is rotated by the direction in degrees. When there is no speed, the arrow is made
        // INVISIBLE rather than GONE so it keeps its space.
        Integer windSpeedValue = data.getWindSpeed();
        if (windSpeedValue != null) {
            windArrow.setRotation(data.getWindDir().intValue());
            windArrow.setVisibility(View.VISIBLE);
            UiUtils.fillTextViewWithString(windUnits, data.getWindUnits());
            UiUtils.fillTextViewWithString(windSpeed, String.valueOf(windSpeedValue));
        } else {
            windUnits.setText("");
            windSpeed.setText("");
            windArrow.setVisibility(View.INVISIBLE);
        }
        leftBorder.setVisibility(isFirstItem ? View.VISIBLE : View.GONE);

    }

    /**
     * Steps run in order, and any exception stops the remaining steps, is logged, and leaves the
     * item partly drawn. A null maxWindSpeed fails while it is unboxed for fillWindChart and is
     * caught the same way.
     */
    void fillChart(DayGraphData graphData, int maxTemp, int minTemp, Integer maxWindSpeed) {
        try {
            // Only the temperature view is cleaned here. The precipitation view and the wind bar
            // chart are cleaned inside their own fill methods.
            tempChartView.clean();
            fillTemperatureChart(graphData.getTempNumbers(), maxTemp, minTemp);
            fillHiLowChart(graphData, maxTemp, minTemp);
            // The high/low line is drawn after the main temperature line, then raised so its
            // points sit on top.
            tempChartView.bringToFront("FullWeatherChartView.HIGH_LOW_TEMP_POINTS_TAG");
            fillPrecipitationChart(graphData.getPrecipNumbers());
            fillWindChart(graphData.getWindNumbers(), maxWindSpeed);
        } catch (Exception e) {
            LogUtils.e(TAG, " fillChart:: Failed to add chart information for daily chart", e);
        }
    }

    /**
     * Draws the same temperature values as fillTemperatureChart on the high/low chart, adding
     * pointers at the inflection positions and degree labels. An empty list draws nothing, and a
     * missing chart is skipped without logging.
     */
    private void fillHiLowChart(DayGraphData graphData, int maxTemp, int minTemp) {
        List<Number> tempValues = graphData.getTempNumbers();
        if (!tempValues.isEmpty()) {
            LineChart tempChart = (LineChart) tempChartView.getChart("FullWeatherChartView.HIGH_LOW_TEMP_POINTS_TAG");
            if (tempChart != null) {
                tempChart.setYAxisPoints(maxTemp, minTemp, TEMP_CHART_VALUES_STEP);
                // The X range runs from the last index down to 0 with step 1, one point per value,
                // matching the (max, min, step) order of the Y call. Example: 24 values give 23 to
                // 0.
                tempChart.setXAxisPoints(tempValues.size() - 1, 0, 1);
                tempChart.hideAxis();
                tempChart.setLine(tempValues, graphData.getInflectionPointPositions(), forecastPointerStyle, hiLowTempLineStyle);
                tempChart.redraw();
            }
        }
    }

    private void fillTemperatureChart(List<Number> forecastTempValues, int maxTemp, int minTemp) {
        LogUtils.d(TAG, "fillTemperatureChart :: forecastTempValues = " + forecastTempValues
                + ", maxTemp = " + maxTemp + ", minTemp = " + minTemp);
        if (!forecastTempValues.isEmpty()) {
            LineChart tempChart = (LineChart) tempChartView.getChart("FullWeatherChartView.TEMP_CHART_TAG");
            if (tempChart != null) {
                tempChart.setYAxisPoints(maxTemp, minTemp, TEMP_CHART_VALUES_STEP);
                tempChart.setXAxisPoints(forecastTempValues.size() - 1, 0, 1);
                tempChart.hideAxis();
                tempChart.setLine(forecastTempValues, forecastTempLineStyle);
                tempChart.redraw();
            } else {
                LogUtils.w(TAG, "tempChart is null");
            }
        }
    }

    private void fillPrecipitationChart(List<Number> precipValues) {
        LogUtils.d(TAG, "fillPrecipitationChart :: precipValues = " + precipValues);
        precipChartView.clean();
        LineChart precipChart = (LineChart) precipChartView.getChart("FullWeatherChartView.PRECIP_CHART_TAG");
        if (precipChart != null) {
            // Precipitation uses a fixed 0 to 100 scale with step 50, independent of the other
            // days.
            precipChart.setYAxisPoints(100, 0, 50);
            precipChart.setXAxisPoints(precipValues.size() - 1, 0, 1);
            precipChart.hideAxis();
            precipChart.setLine(precipValues, precipLineStyle);
            precipChart.redraw();
        } else {
            LogUtils.w(TAG, "precipChart is null");
        }
    }

    /**
     * Wind bars use the days' highest max wind speed as their Y maximum, so bar heights compare
     * across days.
     */
    private void fillWindChart(List<Number> windValues, int maxWindValue) {
        LogUtils.d(TAG, "fillWindChart :: windValues = " + windValues + ", maxWindSpeed = " + maxWindValue);
        BarChart windChart = (BarChart) windChartView.getChart("FullWeatherChartView.WIND_CHART_TAG");
        if (windChart != null) {
            windChart.clean();
            windChart.setYAxisPoints(maxWindValue, 0, WIND_CHART_VALUES_STEP);
            windChart.setXAxisPoints(windValues.size() - 1, 0, 1);
            windChart.setBar(windValues, windStyle);
            windChart.redraw();
        } else {
            LogUtils.w(TAG, "barChart is null");
        }
    }

    /**
     * Runs once from the constructor after binding, because the label text style is read from
     * forStyle. The typeface is set only when the view has one.
     */
    private void initLineStyles() {
        windStyle = new ResourceBarStyleBuilder(context)
                .setXmlResourceId(R.xml.wind_line_style)
                .build();
        forecastTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.forecast_temp_line_style)
                .build();
        historyTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.history_temp_line_style)
                .build();
        precipLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.precip_line_style)
                .build();
        forecastPointerStyle = new ResourcePointerStyleBuilder(context)
                .setXmlResourceId(R.xml.forecast_temp_pointer_style)
                .build();
        hiLowTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.hi_low_temp_line_style)
                .build();
        TextStyleBuilder styleBuilder = new TextStyleBuilder()
                .setTextColor(forStyle.getCurrentTextColor())
                .setTextSize(forStyle.getTextSize());
        if (forStyle.getTypeface() != null) {
            styleBuilder.setTypeface(forStyle.getTypeface());
        }
        TextStyle style = styleBuilder.build();
        hiLowTempLineStyle.getPointLabelStyle().setTextStyle(style);
        hiLowTempLineStyle.getPointLabelStyle().setPointLabelFormatter(degreeLabelFormatter);
    }
}
