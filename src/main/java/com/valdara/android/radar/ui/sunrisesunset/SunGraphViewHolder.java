/*
 * Binds one day of sunrise and sunset data into a row that holds a sun chart, a title and two time
 * labels. showGraph drives the work. It sets the chart's axes from the middles of the surrounding
 * nights, then calls drawBackground, drawLineChart and drawNowPointer to add lines. Last, it
 * formats the sunrise and sunset times and places their labels by scaling x values to the row
 * width. Line and pointer styles are built once from XML resources in the constructor and are
 * reused by every later showGraph call on the same holder.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.LineChart;
import com.valdara.android.radar.LineStyle;
import com.valdara.android.radar.PointerStyle;
import com.valdara.android.radar.ResourceLineStyleBuilder;
import com.valdara.android.radar.ResourcePointerStyleBuilder;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ChartViewHolder;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.widget.chart.SunChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class SunGraphViewHolder extends ChartViewHolder {
    private static final String TAG = SunGraphViewHolder.class.getSimpleName();

    @BindView(R.id.sun_graph)
    SunChartView sunChartView;

    @BindView(R.id.day_title)
    TextView dayTitle;

    @BindView(R.id.time_labels_container)
    FrameLayout timeLabelsContainer;

    @BindView(R.id.sunrise_label_container)
    LinearLayout sunriseLabelContainer;

    @BindView(R.id.sunrise_label)
    TextView sunriseLabel;

    @BindView(R.id.sunset_label_container)
    LinearLayout sunsetLabelContainer;

    @BindView(R.id.sunset_label)
    TextView sunsetLabel;

    /**
     * Line styles built by initStyles: dayStyle and nightStyle draw the curve sections, while
     * nightBgStyle and greyBgStyle are used for the background lines.
     */
    private LineStyle dayStyle;

    private LineStyle nightStyle;

    private LineStyle nightBgStyle;

    private LineStyle greyBgStyle;

    /**
     * Pointer styles for the now marker; drawNowPointer picks the night one when the current time
     * is before sunrise or after sunset.
     */
    private PointerStyle sunDayPointerStyle;

    private PointerStyle sunNightPointerStyle;

    /**
     * Kept for building styles, reading the device 24-hour setting and loading the accessibility
     * strings for the labels.
     */
    private Context context;

    SunGraphViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The context must be stored before initStyles runs, because every style builder is
        // constructed with it.
        this.context = context;
        initStyles();
    }

    /**
     * Expects each of day's previous night, day and next night sections to have non-empty x value
     * lists, and itemWidth to be the pixel width of this row. maxYValue and minYValue set the
     * vertical range, and isDarkMode only changes which background styles drawBackground uses.
     */
    void showGraph(DailySunForecast dailySunForecast, SunGraphDay day, Double maxYValue, Double minYValue, int itemWidth, boolean isDarkMode) {
        LogUtils.d(TAG, "showGraph :: ");

        dayTitle.setText(dailySunForecast.getLabel());

        sunChartView.clean();

        // When no chart is registered under this tag, nothing is drawn and the sunrise and sunset
        // labels keep whatever text, visibility and margins they had before; only the title is
        // updated.
        LineChart lineChart = sunChartView.getChart("SunChartView.SUN_CHART_TAG");
        if (lineChart != null) {
            lineChart.hideAxis();
            lineChart.setYAxisPoints(maxYValue, minYValue, 1);

            // The x range runs from the middle point of the previous night to the middle point of
            // the next night, so the whole day section sits between two half nights. The larger
            // value is passed first, matching the max-then-min order used for the y axis.
            Integer nextDayMiddle = day.getNextNight().getXValues().get(day.getNextNight().getMiddlePosition());
            Integer previousDayMiddle = day.getPrevNight().getXValues().get(day.getPrevNight().getMiddlePosition());
            lineChart.setXAxisPoints(nextDayMiddle, previousDayMiddle, 1);

            drawBackground(lineChart, nextDayMiddle, previousDayMiddle, maxYValue, minYValue, day, isDarkMode);
            drawLineChart(lineChart, day);
            drawNowPointer(lineChart, day, dailySunForecast);
            // A null forecast time yields an empty string, which hides the matching label below.
            String sunriseTime = convertForecastTimeToLocalTime(context, dailySunForecast.getTimeZone(), dailySunForecast.getSunriseTime());
            String sunsetTime = convertForecastTimeToLocalTime(context, dailySunForecast.getTimeZone(), dailySunForecast.getSunsetTime());
            if (!TextUtils.isEmpty(sunriseTime)) {
                sunriseLabelContainer.setVisibility(View.VISIBLE);
                int start = day.getDay().getXValues().get(0);
                // Maps the sunrise x value to a pixel offset by linear scaling over the visible x
                // range. Example: itemWidth 1000, previousDayMiddle 0, nextDayMiddle 200 and start
                // 50 give 1000 / 200 * 50 = 250 px. The float cast keeps the ratio from being
                // truncated to an integer.
                int factor = Math.round((float) itemWidth / (nextDayMiddle - previousDayMiddle) * (start - previousDayMiddle));
                ViewGroup.MarginLayoutParams sunriseLabelParams = (ViewGroup.MarginLayoutParams)sunriseLabel.getLayoutParams();
                final ViewGroup.MarginLayoutParams sunriseLabelContainerParams = (ViewGroup.MarginLayoutParams)sunriseLabelContainer.getLayoutParams();
                // Subtracting half the label's layout width centres the label over the sunrise
                // point; in the example, a 100 px label gets a left margin of 200.
                sunriseLabelContainerParams.setMargins(factor - (sunriseLabelParams.width / 2), 0, 0, 0);
                sunriseLabel.setText(sunriseTime);
                sunriseLabel.setContentDescription(context.getString(R.string.sunrise_content_description, sunriseTime));
            } else {
                sunriseLabelContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(sunsetTime)) {
                sunsetLabelContainer.setVisibility(View.VISIBLE);
                // Sunset is taken as the first x value of the next night section, just as sunrise
                // is the first x value of the day section.
                int end = day.getNextNight().getXValues().get(0);
                // Measured from the right edge because the sunset label is placed by its right
                // margin. Example: itemWidth 1000, range 0 to 200 and end 150 give 1000 - 750 =
                // 250 px from the right.
                int factor = itemWidth - Math.round((float) itemWidth / (nextDayMiddle - previousDayMiddle) * (end - previousDayMiddle));
                ViewGroup.MarginLayoutParams sunsetLabelParams = (ViewGroup.MarginLayoutParams)sunsetLabel.getLayoutParams();
                final ViewGroup.MarginLayoutParams sunsetLabelContainerParams = (ViewGroup.MarginLayoutParams)sunsetLabelContainer.getLayoutParams();
                sunsetLabelContainerParams.setMargins(0, 0, factor - (sunsetLabelParams.width / 2), 0);
                sunsetLabel.setText(sunsetTime);
                sunsetLabel.setContentDescription(context.getString(R.string.sunset_content_description, sunsetTime));
            } else {
                sunsetLabelContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds three curve segments in order: the previous night and the next night with nightStyle,
     * and the day between them with dayStyle.
     */
    private void drawLineChart(LineChart chart, SunGraphDay day) {
        chart.setLine(
                day.getPrevNight().getXNumbers(),
                day.getPrevNight().getYNumbers(),
                nightStyle);
        chart.setLine(
                day.getDay().getXNumbers(),
                day.getDay().getYNumbers(),
                dayStyle);
        chart.setLine(
                day.getNextNight().getXNumbers(),
                day.getNextNight().getYNumbers(),
                nightStyle);
    }

    /**
     * Marks the current time on the curve. The sections are checked in the order previous night,
     * day, next night, and the first one reporting hasNowPointer supplies the point; if none does,
     * no pointer is drawn.
     */
    private void drawNowPointer(LineChart chart, SunGraphDay day, DailySunForecast sunForecast) {
        SunGraphDaySection pointerSection = null;

        if (day.getPrevNight().hasNowPointer()) {
            pointerSection = day.getPrevNight();
        } else if (day.getDay().hasNowPointer()) {
            pointerSection = day.getDay();
        } else if (day.getNextNight().hasNowPointer()) {
            pointerSection = day.getNextNight();
        }

        if (pointerSection != null) {
            List<Number> pointerX = new ArrayList<>(1);
            List<Number> pointerY = new ArrayList<>(1);

            pointerX.add(pointerSection.getNowPoint().getX());
            pointerY.add(pointerSection.getNowPoint().getY());
            PointerStyle pointerStyle = sunDayPointerStyle;
            // Night style applies when now is before sunrise or after sunset. A null sunrise or
            // sunset time just skips that half of the test, so with both null the day style is
            // kept.
            if ((sunForecast.getSunriseTime() != null && day.getNowTime().before(sunForecast.getSunriseTime())) ||
                    (sunForecast.getSunsetTime() != null && day.getNowTime().after(sunForecast.getSunsetTime()))) {
                pointerStyle = sunNightPointerStyle;
            }

            // The pointer's x value, truncated to an int, is passed as its only label position.
            List<Integer> pointerLabelsX = new ArrayList<>(1);
            pointerLabelsX.add(pointerX.get(0).intValue());

            chart.setLine(pointerX, pointerY,
                    pointerLabelsX,
                    pointerStyle, dayStyle);
        }
    }

    /**
     * Adds horizontal background lines across the visible x range; showGraph calls this before the
     * curves are added. The first line runs from border to border at the y of the day section's
     * first point. The others lie at maxY: the band over the day section is drawn only in dark
     * mode, and the side bands from each border to the day's edges use the night style in dark
     * mode and the grey style otherwise.
     */
    private void drawBackground(LineChart chart, Number nextDayMiddle, Number previousDayMiddle, Double maxY, Double minY, SunGraphDay day, boolean isDarkMode) {
        final List<Number> bgPointsY = new ArrayList<>(2);
        final List<Number> bgPointsX = new ArrayList<>(2);

        //background line from start of grey
        bgPointsY.add(day.getDay().getYValues().get(0));
        bgPointsX.add(previousDayMiddle);

        bgPointsY.add(day.getDay().getYValues().get(0));
        bgPointsX.add(nextDayMiddle);

        chart.setLine(bgPointsX, bgPointsY, nightBgStyle);

        // if Dark mode draw grey background
        if (isDarkMode) {
            final List<Number> greyBgPointsY = new ArrayList<>(2);
            final List<Number> greyBgPointsX = new ArrayList<>(2);

            greyBgPointsY.add(maxY);
            // The grey band spans from the day section's first x value to its last.
            greyBgPointsX.add(day.getDay().getXValues().get(0));

            greyBgPointsY.add(maxY);
            greyBgPointsX.add(day.getDay().getXValues().get(day.getDay().getXValues().size() - 1));

            chart.setLine(greyBgPointsX, greyBgPointsY, greyBgStyle);
        }

        // background from the left border to grey
        final List<Number> prevBgPointsY = new ArrayList<>(2);
        final List<Number> prevBgPointsX = new ArrayList<>(2);
        prevBgPointsY.add(maxY);
        prevBgPointsX.add(previousDayMiddle);

        prevBgPointsY.add(maxY);
        // Ends where the day section begins.
        prevBgPointsX.add(day.getDay().getXValues().get(0));

        chart.setLine(prevBgPointsX, prevBgPointsY, isDarkMode ? nightBgStyle : greyBgStyle);

        // background from grey to the right border
        final List<Number> nextBgPointsY = new ArrayList<>(2);
        final List<Number> nextBgPointsX = new ArrayList<>(2);
        nextBgPointsY.add(maxY);
        // Starts at the first x value of the next night section, the same point the sunset label
        // is anchored to.
        nextBgPointsX.add(day.getNextNight().getXValues().get(0));

        nextBgPointsY.add(maxY);
        nextBgPointsX.add(nextDayMiddle);

        chart.setLine(nextBgPointsX, nextBgPointsY, isDarkMode ? nightBgStyle : greyBgStyle);
    }

    /**
     * Builds all six styles from XML resources; each builder needs the stored context.
     */
    private void initStyles() {
        dayStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_day_line_style)
                .build();

        nightStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_night_line_style)
                .build();

        nightBgStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_night_bg_style)
                .build();

        greyBgStyle = new ResourceLineStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_grey_bg_style)
                .build();

        sunDayPointerStyle = new ResourcePointerStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_day_pointer_style)
                .build();

        sunNightPointerStyle = new ResourcePointerStyleBuilder(context)
                .setXmlResourceId(R.xml.sun_graph_night_pointer_style)
                .build();
    }

    /**
     * Formats a forecast time in the forecast's own offset, using the 24-hour or AM/PM pattern
     * that matches the device setting. Returns an empty string for a null date.
     */
    private String convertForecastTimeToLocalTime(Context context, String forecastTimeZone, Date forecastDate) {
        if (forecastDate == null) {
            return "";
        }

        SimpleDateFormat displayDateFormat = DateFormat.is24HourFormat(context) ?
                TimeDateUtils.FULL_HOUR_24H_TIME_FORMAT : TimeDateUtils.FULL_HOUR_AM_PM_TIME_FORMAT;

        // With an empty zone string, the format keeps its current zone, which is the default
        // restored by the previous call. The zone string is appended to "GMT", and
        // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse.
        if (!TextUtils.isEmpty(forecastTimeZone)) {
            displayDateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + forecastTimeZone));
        }

        String displayDateString = displayDateFormat.format(forecastDate);
        // The format objects are shared static fields of TimeDateUtils, so the zone is reset to
        // the device default after formatting to leave them as other callers expect.
        displayDateFormat.setTimeZone(TimeZone.getDefault());

        return displayDateString;
    }

}
