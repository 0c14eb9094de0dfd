/*
 * Fills one section of an hourly forecast row. Each hour slot gets an icon and time header, a
 * precipitation amount and percentage, and a footer with a one-bar wind chart and a rotated
 * direction arrow. A temperature line and a precipitation line are then drawn across the whole
 * section. fillChart is the single entry point: it walks the header, footer and precipitation
 * child views in parallel by index, then builds the chart value lists and hands them to
 * fillTemperatureChart and fillPrecipitationChart. Chart styles are built once in the constructor
 * and shared by every later fillChart call on the same holder.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.utils.UiUtils;
import com.valdara.android.radar.widget.chart.PrecipChartView;
import com.valdara.android.radar.widget.chart.TemperatureChartView;
import com.valdara.android.radar.widget.chart.WindChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A RecyclerView holder is rebound many times, so every fill method sets both the shown and the
 * hidden or blank state of its views instead of relying on layout defaults.
 */
class HourlyChartPartViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = HourlyChartPartViewHolder.class.getSimpleName();

    /**
     * Y-axis step for the temperature line chart, passed to setYAxisPoints together with the
     * caller's max and min.
     */
    private static final int TEMP_CHART_VALUES_STEP = 10;
    /**
     * Y-axis step for each per-hour wind bar, whose axis runs from 0 to windChartMaxValue.
     */
    private static final int WIND_CHART_VALUES_STEP = 10;

    /**
     * Appends a degree sign to each point label of the hi/low temperature line and ignores the
     * value type, so 21 becomes 21°.
     */
    private final PointLabelStyle.PointLabelFormatter degreeLabelFormatter = (number, valueType) ->
            String.valueOf(number) + "\u00b0";

    /**
     * The chart styles below are loaded from XML resources in initLineStyles and reused by every
     * fillChart call.
     */
    private BarStyle windStyle;

    private LineStyle forecastTempLineStyle;
    private LineStyle historyTempLineStyle;
    private LineStyle hiLowTempLineStyle;
    private LineStyle precipLineStyle;
    private PointerStyle forecastPointerStyle;
    private Context context;

    /**
     * Read only for its text color, size and typeface, which initLineStyles copies onto the hi/low
     * temperature point labels.
     */
    @BindView(R.id.for_style)
    TextView forStyle;
    /**
     * Header, precipitation and footer containers are indexed in parallel: child i of each shows
     * entry i of the list passed to fillChart.
     */
    @BindView(R.id.hourly_chart_headers_container)
    ViewGroup headersContainer;
    @BindView(R.id.hourly_chart_precip_container)
    ViewGroup precipContainer;
    @BindView(R.id.hourly_chart_footers_container)
    ViewGroup footersContainer;
    @BindView(R.id.hourly_item_chart_container)
    PrecipChartView precipChartView;
    @BindView(R.id.hourly_temp_item_chart_container)
    TemperatureChartView tempChartView;

    /**
     * Binding must run before initLineStyles, because that method reads forStyle's text
     * appearance.
     */
    HourlyChartPartViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        initLineStyles();
    }

    /**
     * The list must hold at least as many entries as headersContainer has children, or get throws
     * before the try block is reached; entries may be null. The three limits fix the axis ranges,
     * and the day holder passes the same values to every part so all parts share one scale.
     */
    void fillChart(List<HourForecast> hourForecastList, String windUnitsValue, String precipUnitsValue,
                   int tempChartMaxValue, int tempChartMinValue, int windChartMaxValue) {

        for (int index = 0; index < headersContainer.getChildCount(); index++) {
            HourForecast hourForecast = hourForecastList.get(index);

            View headerView = headersContainer.getChildAt(index);
            fillHeader(headerView, hourForecast);

            View footerView = footersContainer.getChildAt(index);
            fillFooter(footerView, hourForecast, windChartMaxValue, windUnitsValue);

            View precipView = precipContainer.getChildAt(index);
            fillPrecip(precipView, hourForecast, precipUnitsValue);
        }

        // Any exception while building or drawing the charts, such as a null current temperature
        // being unboxed, is logged and swallowed; the slot views filled above stay as they are.
        try {
            List<Number> tempValues = new ArrayList<>();
            List<Number> precipValues = new ArrayList<>();
            // Positions within tempValues of each entry's own hourly temperature, as opposed to
            // the midpoints inserted before it.
            List<Integer> tempIndexOffsets = new ArrayList<>();

            // Every entry but the last adds two points: the midpoint with the previous hour's
            // temperature, then its own temperature. Null entries add nothing to either chart. For
            // temps 10 (no previous) and then 14, the loop gives [10, 10, 12, 14] with offsets [1,
            // 3].
            for (int i = 0; i < hourForecastList.size() - 1; i++) {
                HourForecast hourForecast = hourForecastList.get(i);
                if (hourForecast != null) {
                    if (hourForecast.getPrevTemp() != null) {
                        tempValues.add(getMiddleTemperature(hourForecast.getCurrentTemp(), hourForecast.getPrevTemp()));
                    } else {
                        tempValues.add(hourForecast.getCurrentTemp().intValue());
                    }
                    tempValues.add(hourForecast.getCurrentTemp());
                    tempIndexOffsets.add(tempValues.size() - 1);

                    precipValues.add(hourForecast.getPrecipPercent());
                }
            }

            // The last entry adds only its midpoint, so the line ends halfway toward that hour.
            // Continuing the example, 18 after 14 appends 16 and tempValues becomes [10, 10, 12,
            // 14, 16]. An empty list makes get throw here, which the catch logs.
            HourForecast hourForecast = hourForecastList.get(hourForecastList.size() - 1);
            if (hourForecast != null) {
                if (hourForecast.getPrevTemp() != null) {
                    tempValues.add(getMiddleTemperature(hourForecast.getCurrentTemp(), hourForecast.getPrevTemp()));
                } else {
                    tempValues.add(hourForecast.getCurrentTemp().intValue());
                }
                precipValues.add(hourForecast.getPrecipPercent());
            }

            // Each chart view is cleaned right before its fill call, only after both value lists
            // were built without error.
            tempChartView.clean();
            fillTemperatureChart(tempValues, null, tempIndexOffsets, tempChartMaxValue, tempChartMinValue);
            precipChartView.clean();
            fillPrecipitationChart(precipValues);
        } catch (Exception e) {
            LogUtils.e(TAG, " fillChart:: Failed to add chart information for daily chart", e);
        }
    }

    /**
     * Averages in float and rounds halves upward: 15 and 16 give 16, while -3 and -4 give -3.
     */
    private int getMiddleTemperature(int currentTemp, int prevTemp) {
        return Math.round(((float) currentTemp + prevTemp) / 2);
    }

    private void fillPrecipitationChart(List<Number> precipValues) {
        LogUtils.d(TAG,"fillPrecipitationChart :: precipValues = " + precipValues);
        LineChart precipChart = precipChartView.getChart("FullWeatherChartView.PRECIP_CHART_TAG");
        if (precipChart != null) {
            // The y axis is fixed at 0 to 100 with a step of 50 to fit percentages. The x axis has
            // one step per value, from 0 to size - 1. A null chart lookup draws nothing.
            precipChart.setYAxisPoints(100, 0, 50);
            precipChart.setXAxisPoints(precipValues.size() - 1, 0, 1);
            precipChart.hideAxis();
            precipChart.setLine(precipValues, precipLineStyle);
            precipChart.redraw();
        }
    }

    private void fillTemperatureChart(List<Number> forecastTempValues,
                                      List<Number> historyTempValues,
                                      List<Integer> forecastTempsIndexes,
                                      int tempChartMaxValue,
                                      int tempChartMinValue) {
        LogUtils.d(TAG,"fillTemperatureChart :: forecastTempValues = " + forecastTempValues +
                ", maxTemp = " + tempChartMaxValue + ", minTemp = " + tempChartMinValue);
        // An empty list draws nothing, leaving the chart as fillChart's clean call left it.
        if (!forecastTempValues.isEmpty()) {
            LineChart linearTempChart = tempChartView.getChart("FullWeatherChartView.TEMP_CHART_TAG");
            if (linearTempChart != null) {
                linearTempChart.setYAxisPoints(tempChartMaxValue, tempChartMinValue, TEMP_CHART_VALUES_STEP);
                // One x step per point, so midpoints and hourly values are spaced evenly.
                linearTempChart.setXAxisPoints(forecastTempValues.size() - 1, 0, 1);
                linearTempChart.hideAxis();
                // The history line is added before the forecast lines. fillChart passes null, so
                // this line is skipped on that path.
                if (historyTempValues != null && !historyTempValues.isEmpty()) {
                    linearTempChart.setLine(historyTempValues, historyTempLineStyle);
                }
                // The formatter must be set on the hi/low style before the setLine call that uses
                // that style.
                hiLowTempLineStyle.getPointLabelStyle().setPointLabelFormatter(degreeLabelFormatter);
                linearTempChart.setLine(forecastTempValues, forecastTempLineStyle);
                // This overload draws over the same values and also receives the offsets of the
                // hourly values, the pointer style and the hi/low style set up above.
                linearTempChart.setLine(forecastTempValues, forecastTempsIndexes, forecastPointerStyle, hiLowTempLineStyle);
                linearTempChart.redraw();
            } else {
                LogUtils.w(TAG, "tempChart is null");
            }
        }
    }

    private void fillHeader(@NonNull View headerView, @Nullable HourForecast hourForecast) {
        // A null hour hides the whole header. A non-null one makes it visible again, because a
        // reused view may still be GONE from an earlier bind.
        if (hourForecast == null) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            ImageView weatherIcon = (ImageView) headerView.findViewById(R.id.weather_icon);
            weatherIcon.setImageResource(hourForecast.getIconResourceId());

            TextView hourTitleText = (TextView) headerView.findViewById(R.id.hour_title);
            hourTitleText.setText(convertForecastTimeToLocalTime(context, hourForecast.getTime()));
        }
    }

    private void fillPrecip(@NonNull View precipView, @Nullable HourForecast hourForecast, String precipUnitsValue) {
        // Both texts are blanked when the hour is null, has no percentage, or has a percentage at
        // or below zero.
        if (hourForecast == null || hourForecast.getPrecipPercent() == null || hourForecast.getPrecipPercent() <= 0) {
            TextView precipPercent = (TextView) precipView.findViewById(R.id.precip_amount);
            precipPercent.setText("");
            TextView percentEmpty = (TextView) precipView.findViewById(R.id.precip_percent);
            percentEmpty.setText("");
        } else {
            TextView precipAmountVIew = (TextView) precipView.findViewById(R.id.precip_amount);
            TextView precipPercentView = (TextView) precipView.findViewById(R.id.precip_percent);
            precipAmountVIew.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            precipPercentView.setShadowLayer(2f, 1f, 1f, Color.BLACK);
            // Snow counts only above zero, while rain counts from zero up, so a 0.0 rain amount
            // still prints as 0 with units. When both apply, snow is shown.
            boolean hasSnowAmount = hourForecast.getSnowAmount() > 0;
            boolean hasPrecipAmount = hourForecast.getPrecipAmount() >= 0;
            if (hasPrecipAmount || hasSnowAmount) {
                String format = "%.0f";
                Double value;
                String units = precipUnitsValue;
                if (hasSnowAmount) {

                    // do not translate
                    String DEFAULT_SNOW_MEASURE = "cm";
                    // Snow keeps the inch units when those are selected; every other setting shows
                    // centimetres.
                    units = precipUnitsValue.equals(PrecipUnits.IN.getSymbol()) ? precipUnitsValue : DEFAULT_SNOW_MEASURE;
                    // Inside this branch snow is above zero, so the one-decimal format is the one
                    // used.
                    format = (hourForecast.getSnowAmount() != 0.0) ? "%1$.1f" : format;
                    value = hourForecast.getSnowAmount();
                } else {

                    // A zero rain amount keeps the whole-number format %.0f; any other amount uses
                    // two decimals.
                    format = (hourForecast.getPrecipAmount() != 0.0) ? "%1$.2f" : format;
                    value = hourForecast.getPrecipAmount();
                }
                // Inch units follow the number directly, other units after a space; snow in
                // centimetres therefore uses %1$.1f %2$s.
                format = precipUnitsValue.equals(PrecipUnits.IN.getSymbol()) ? format + "%2$s" : format + " %2$s";
                UiUtils.fillTextViewWithFormattedString(precipAmountVIew, format, value, units);

                // do not translate
                String PERCENT_SYMBOL = "%%";
                UiUtils.fillTextViewWithFormattedString(precipPercentView, "", "%s" + PERCENT_SYMBOL, hourForecast.getPrecipPercent());
            } else {
                TextView precipAmount = (TextView) precipView.findViewById(R.id.precip_amount);
                precipAmount.setText("");
                TextView precipPercent = (TextView) precipView.findViewById(R.id.precip_percent);
                precipPercent.setText("");
            }
        }
    }

    private void fillFooter(@NonNull View footerView,
                            @Nullable HourForecast hourForecast,
                            int windChartMaxValue,
                            String windUnitsLabel) {
        // A null hour hides the footer and leaves its old contents in place. Otherwise the wind
        // bar and the arrow are both refilled.
        if (hourForecast == null) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);

            LogUtils.d(TAG, "fillFooter :: hourForecast.windSpeed = " + hourForecast.getWindSpeed() +
                    ", maxWindSpeed = " + windChartMaxValue + ", windUnitsLabel = " + windUnitsLabel);

            WindChartView windChartView = ((WindChartView) footerView.findViewById(R.id.hour_wind_chart_container));
            BarChart barChart = windChartView.getChart("FullWeatherChartView.WIND_CHART_TAG");

            if (barChart != null) {
                Integer windSpeed = hourForecast.getWindSpeed();
                // The bar chart plots exactly one value, this hour's speed. The x axis is 0 to 1
                // and the y axis 0 to windChartMaxValue, so bar heights compare across hours and
                // parts.
                List<Number> windValues = new ArrayList<>(1);
                windValues.add(windSpeed);
                barChart.clean();
                barChart.setYAxisPoints(windChartMaxValue, 0, WIND_CHART_VALUES_STEP);
                barChart.setXAxisPoints(1, 0, 1);
                barChart.setBar(windValues, windStyle);
                barChart.redraw();
            } else {
                LogUtils.w(TAG, "barChart is null");
            }

            ImageView windArrow = (ImageView) footerView.findViewById(R.id.hour_forecast_wind_arrow);
            TextView windSpeedView = (TextView) footerView.findViewById(R.id.hour_forecast_wind_speed);

            // A null speed blanks the text and makes the arrow INVISIBLE, which keeps its layout
            // space, unlike GONE.
            Integer windSpeedValue = hourForecast.getWindSpeed();
            if (windSpeedValue != null) {
                LogUtils.d(TAG, "fillFooter :: fill wind data:: getWindDirection = " + hourForecast.getWindDirection() +
                        ", windUnits = " + windUnitsLabel +
                        ", windUnitsLabel = " + windUnitsLabel +
                        ", windSpeedValue = " + windSpeedValue);
                // View.setRotation takes degrees, turning clockwise for positive values, so the
                // arrow turns by the direction value.
                windArrow.setRotation(hourForecast.getWindDirection());
                windArrow.setVisibility(View.VISIBLE);
                UiUtils.fillTextViewWithString(windSpeedView, String.valueOf(windSpeedValue));
            } else {
                UiUtils.fillTextViewWithEmptyData(windSpeedView);
                windArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs once per holder. The hi/low label text style copies forStyle's color and size, and its
     * typeface only when that is non-null.
     */
    private void initLineStyles() {
        windStyle = new ResourceBarStyleBuilder(context)
                .setXmlResourceId(R.xml.hourly_wind_line_style).build();

        forecastTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.hourly_temp_line_style).build();

        historyTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.history_temp_line_style)
                .build();

        precipLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.precip_line_style).build();
        forecastPointerStyle = new ResourcePointerStyleBuilder(context)
                .setXmlResourceId(R.xml.forecast_temp_pointer_style).build();
        hiLowTempLineStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.hi_low_temp_line_style).build();

        TextStyleBuilder textBuilder = new TextStyleBuilder()
                .setTextColor(forStyle.getCurrentTextColor())
                .setTextSize(forStyle.getTextSize());
        if (forStyle.getTypeface() != null)
            textBuilder.setTypeface(forStyle.getTypeface());
        TextStyle forecastTempPointStyle = textBuilder
                .build();
        hiLowTempLineStyle.getPointLabelStyle().setTextStyle(forecastTempPointStyle);
    }

    @NonNull
    private String convertForecastTimeToLocalTime(Context context, @Nullable Date forecastTime) {
        if (forecastTime == null) {
            return "";
        }
        return DateFormat.is24HourFormat(context) ? TimeDateUtils.HOUR_24H_TIME_FORMAT.format(forecastTime)
                : TimeDateUtils.HOUR_AM_PM_TIME_FORMAT.format(forecastTime);
    }

}
