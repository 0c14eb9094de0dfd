/*
 * Builds forecast days with known hourly temperatures and hands them straight to the daily chart
 * manager and the hourly adapter on a bare Robolectric activity. It then reads the drawn values
 * back out of the androidplot series in each chart view. The day helper gives every day a single
 * peak at hour 15, so a fixed index can be checked against the forecast's own value. The last test
 * styles one chart from the factory and checks its left axis label paint.
 */
package com.valdara.android.radar.ui.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.twc.radar.R;
import com.valdara.android.radar.LayoutLineChart;
import com.valdara.android.radar.TextStyleBuilder;
import com.valdara.android.radar.YAxisStyle;
import com.valdara.android.radar.YAxisType;
import com.valdara.android.radar.androidplot.AndroidPlotChartFactory;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;
import com.valdara.android.radar.data.expandedinfo.HourForecast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The forecast charts as the daily and hourly screens fill them: one column a day with a point an
 * hour, taps on a column, and the hourly day split into parts whose lines meet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForecastChartsTest {

    /**
     * One day plus the next day's first hour, so every chart line below must hold 25 points.
     */
    private static final int HOURS = 25;

    /** A day of 25 hourly temperatures starting at base (the 25th is the next day's first hour). */
    private static DayForecast day(String label, int base) {
        // Days built this way use DayForecast.EMPTY_ICON for every hour and for the day part.
        return day(label, base, DayForecast.EMPTY_ICON);
    }

    /** The same day, its hours and its day part showing the given icon. */
    private static DayForecast day(String label, int base, int icon) {
        List<HourForecast> hours = new ArrayList<>();
        Integer prev = null;
        for (int h = 0; h < HOURS; h++) {
            // The temperature climbs for 15 hours and then falls. With base 50, hour 0 is 50, hour
            // 15 is 65 (the peak) and hour 24 is 56.
            int temp = base + (h < 15 ? h : 30 - h);
            // Hour h is dated h hours after the epoch. prev passes the previous hour's temperature
            // on, and it is null for hour 0.
            hours.add(HourForecast.builder().setTime(new Date(h * 3600000L)).setTempForecast(prev, temp, null)
                    .setWindForecast(5 + h % 3, 90).setPrecipForecast(h * 4, 0.0, 0.0).setIconResourceId(icon).build());
            prev = temp;
        }
        // The high of base + 15 is the hour-15 peak, and the low is base, the value at hour 0.
        return DayForecast.builder().setDayLabel(label).setWindUnits("mph").setPrecipUnits("in")
                .setHourForecasts(hours, base + 15, base, 7).setDayIconResourceId(icon).build();
    }

    /**
     * Graph data in the hours' order; the precipitation points reuse the wind speeds, and the
     * inflection positions are the indices of hour 0 and the peak hour.
     */
    private static DayGraphData graph(DayForecast day) {
        DayGraphData data = new DayGraphData();
        List<Integer> temps = new ArrayList<>();
        List<Integer> winds = new ArrayList<>();
        for (HourForecast hour : day.getHourForecasts()) {
            temps.add(hour.getCurrentTemp());
            winds.add(hour.getWindSpeed());
        }
        data.setTempPoints(temps);
        data.setWindPoints(winds);
        data.setPrecipPoints(winds);
        data.setInflectionPointPositions(Arrays.asList(0, 15));
        return data;
    }

    /** The series of each plot that a chart view stacks, in drawing order. */
    private static List<XYSeries> series(View chartView) {
        // Each child of the chart view is cast to XYPlot, and the plots' series are collected in
        // child order.
        List<XYSeries> all = new ArrayList<>();
        ViewGroup layers = (ViewGroup) chartView;
        for (int i = 0; i < layers.getChildCount(); i++) {
            all.addAll(((XYPlot) layers.getChildAt(i)).getRegistry().getSeriesList());
        }
        return all;
    }

    @Test
    public void dailyColumnsDrawEachDaysHoursAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout chartContainer = new LinearLayout(activity);
        FrameLayout icons = new FrameLayout(activity);
        root.addView(chartContainer);
        root.addView(icons);
        activity.setContentView(root);
        List<DayForecast> days = Arrays.asList(day("Today", 50), day("Fri", 60), day("Sat", 40));
        List<DayGraphData> graphs = new ArrayList<>();
        for (DayForecast day : days) {
            graphs.add(graph(day));
        }
        // An array holds what the listener receives, because a lambda can only capture effectively
        // final locals.
        final Object[] tapped = new Object[2];
        new DailyChartManager(activity, chartContainer, icons, days.size(), days, graphs,
                (position, item) -> {
                    tapped[0] = position;
                    tapped[1] = item;
                });
        // Runs the main looper for 100 ms so that the work the manager posts is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Three days give 7 views in the icon overlay.
        assertEquals(1 + 2 * days.size(), icons.getChildCount());
        for (int d = 0; d < days.size(); d++) {
            View column = ((ViewGroup) chartContainer.getChildAt(d)).getChildAt(0);
            // The temperature line, then the high/low line raised above it.
            List<XYSeries> temps = series(column.findViewById(R.id.day_item_temp_chart_container));
            assertEquals(2, temps.size());
            for (XYSeries line : temps) {
                assertEquals(HOURS, line.size());
                // Index 15 is the peak hour, so for "Fri" (base 60) both lines hold 75 there.
                assertEquals(days.get(d).getHourForecasts().get(15).getCurrentTemp(), line.getY(15));
            }
            assertEquals(HOURS, series(column.findViewById(R.id.day_item_chart_container)).get(0).size());
            assertEquals(HOURS, series(column.findViewById(R.id.daily_wind_chart_container)).get(0).size());
        }

        ((ViewGroup) chartContainer.getChildAt(2)).getChildAt(0).performClick();
        // Clicking the third column reports position 2 and the very same DayForecast instance that
        // was passed in.
        assertEquals(2, tapped[0]);
        assertSame(days.get(2), tapped[1]);
    }

    @Test
    public void todaysNightIconStaysAfterTheLaterColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout chartContainer = new LinearLayout(activity);
        FrameLayout icons = new FrameLayout(activity);
        root.addView(chartContainer);
        root.addView(icons);
        activity.setContentView(root);
        List<DayForecast> days = Arrays.asList(day("Today", 50, R.drawable.gps_dot),
                day("Fri", 60, R.drawable.gps_dot), day("Sat", 40, R.drawable.gps_dot));
        List<DayGraphData> graphs = new ArrayList<>();
        for (DayForecast day : days) {
            graphs.add(graph(day));
        }
        // A null tap listener is passed here, so construction and layout must work without one.
        new DailyChartManager(activity, chartContainer, icons, days.size(), days, graphs, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // After all three columns are laid out, the overlay's first child, today's night icon,
        // still has its drawable.
        assertNotNull(((ImageView) icons.getChildAt(0)).getDrawable());
    }

    @Test
    public void hourlyPartsSplitTheDayAndMeetAtTheirEdges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayForecast day = day("Today", 50);
        // The header item sits at position 0 and the day at position 1, which is the only position
        // bound here.
        List<ForecastItem> items = Arrays.asList(new HourlyHeaderItem("F°", "mph"), day);
        HourForecastAdapter adapter = new HourForecastAdapter(activity, items, () -> { });
        FrameLayout parent = new FrameLayout(activity);
        // The holder is built for the day item's view type, because the adapter picks the layout
        // per position.
        BaseForecastViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);

        ViewGroup parts = holder.itemView.findViewById(R.id.hourly_chart_parts_container);
        XYSeries previous = null;
        for (int p = 0; p < parts.getChildCount(); p++) {
            // Per hour its midpoint with the hour before and its own value, then the midpoint
            // towards the next part's first hour: 6 hours give 13 points.
            List<XYSeries> temps = series(parts.getChildAt(p).findViewById(R.id.hourly_temp_item_chart_container));
            // The temperature line is the second to last series that the part's chart view stacks.
            XYSeries line = temps.get(temps.size() - 2);
            assertEquals(13, line.size());
            // Index 3 is the own value of the part's second hour, so part 1 checks hour 7, which
            // is 57 for base 50.
            assertEquals(day.getHourForecasts().get(6 * p + 1).getCurrentTemp(), line.getY(3));
            if (previous != null) {
                // Each part opens on the midpoint that closed the part before it, so the drawn
                // line has no gap between parts.
                assertEquals(previous.getY(previous.size() - 1), line.getY(0));
            }
            previous = line;
        }
    }

    @Test
    public void whiteAxisTextIsApplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        LayoutLineChart chart = new AndroidPlotChartFactory(activity).createLayoutLineChart(
                new ViewGroup.LayoutParams(100, 100));
        // Inflating adds the chart's XYPlot as the parent's first child, which is read back below.
        chart.inflateChart(parent);
        chart.updateAxisStyle(new YAxisStyle(YAxisType.LEFT,
                new TextStyleBuilder().setTextColor(Color.WHITE).build(), new DecimalFormat("0"), false));

        XYPlot plot = (XYPlot) parent.getChildAt(0);
        // The left axis label paint must take the white colour given in the YAxisStyle.
        assertEquals(Color.WHITE, plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).getPaint().getColor());
    }
}
