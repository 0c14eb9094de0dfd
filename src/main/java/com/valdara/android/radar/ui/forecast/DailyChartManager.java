/*
 * Lays out a row of fixed-width daily chart items and a matching row of weather-condition icons
 * placed over them, and rebinds both when the day list changes. The constructor copies the days
 * and graph data, derives temperature and wind scales shared by every item, and registers a
 * one-shot global layout listener. Once the container is measured, that listener inflates one
 * leading icon plus a day and a night icon per part into the conditions container, then calls
 * refresh. Binding a position fills that day's header and charts and sets its icons at computed
 * child indexes. Taps on an item are mapped back to a position and passed to the day-selected
 * listener.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FixedSizeChartManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages daily chart data displaying.
 * </p>
 * For details about chart part see {@link DailyForecastViewHolder}
 */
class DailyChartManager extends FixedSizeChartManager<DailyForecastViewHolder> {
    /**
     * Represent the offset that will be added for maxTemperature
     * to show a complete temperature chart with top values
     */
    private static final int VALUES_TOP_OFFSET = 10;

    /**
     * Represent the offset that will be added for minTemperature
     * to show a complete temperature chart with bottom values
     */
    private static final int VALUES_BOTTOM_OFFSET = 3;

    /**
     * Icon kinds passed to inflateWeatherIcon. They only choose the horizontal anchor: DAY uses
     * the part's center, NIGHT its right edge, and TODAY_NIGHT (any other value) its left edge.
     */
    private static final int NIGHT = 1;
    private static final int DAY = 2;
    private static final int TODAY_NIGHT = 3;

    /**
     * Number of icons per day after the single leading icon at index 0, so day d owns children
     * 2d+1 (day) and 2d+2 (night).
     */
    private static final int WEATHER_ICONS_IN_DAY = 2;
    /**
     * Empty defaults keep getItemsCount at zero until the constructor replaces them. Both lists
     * are copies made by this class.
     */
    private List<DayForecast> dayForecasts = Collections.emptyList();
    private List<DayGraphData> dayGraphs = Collections.emptyList();
    /**
     * Scales shared by every item: the padded highest max temperature, the padded lowest min
     * temperature and the highest max wind speed across all days. All charts therefore use the
     * same axes.
     */
    private Integer maxTemperature;
    private Integer minTemperature;
    private Integer maxWindSpeed;
    private FrameLayout weatherConditionsContainer;
    private OnDaySelectedListener daySelectedListener;
    /**
     * Runs only once. It removes itself first so later layout passes do not add the icons again.
     * The icons must be added in this order (leading icon, then day and night for each part)
     * because fillWeatherIconsForDay reads them back by child index.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtils.d(tag, "onGlobalLayout");
            LinearLayout container = getChartContainer();
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Each part gets an equal share of the container width, and integer division drops any
            // remainder. Example: 705 px over 7 parts gives 100 px each.
            int chartItemWidth = container.getWidth() / getPartsNumber();
            Rect containerBounds = new Rect();
            container.getGlobalVisibleRect(containerBounds);
            // Part bounds are shifted left by the header width. Example: container left 40, part
            // width 100, header 30 gives part 1 the bounds left 40+100-30=110 and right
            // 40+200-30=210.
            int dayChartHeaderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.hourly_chart_header_width);
            for (int index = 0; index < getPartsNumber(); index++) {
                int leftPartBorder = index * chartItemWidth;
                int rightPartBorder = leftPartBorder + chartItemWidth;
                Rect itemBounds = new Rect(containerBounds.left + leftPartBorder - dayChartHeaderWidth, containerBounds.top,
                        containerBounds.left + rightPartBorder - dayChartHeaderWidth, containerBounds.bottom);
                // Only the first part gets the extra leading icon, which becomes child 0 of the
                // conditions container.
                if (index == 0) {
                    inflateWeatherIcon(itemBounds, TODAY_NIGHT);
                }

                inflateWeatherIcon(itemBounds, DAY);
                inflateWeatherIcon(itemBounds, NIGHT);
            }

            // Rebinds every item now that the icon views exist at the indexes
            // fillWeatherIconsForDay computes.
            refresh();
        }
    };

    /**
     * Throws NullPointerException for a null conditions container or day list, and
     * IllegalArgumentException unless there is exactly one day per part. daySelectedListener may
     * be null. Collections.max and min throw on an empty day list. A day with a null max
     * temperature, min temperature or wind speed fails inside the comparators.
     */
    DailyChartManager(Context context, LinearLayout chartContainer,
                      FrameLayout weatherConditionsContainer,
                      int partsNumber, List<DayForecast> days,
                      List<DayGraphData> dayGraphs,
                      OnDaySelectedListener daySelectedListener) {
        super(context, chartContainer, partsNumber);
        this.weatherConditionsContainer = Preconditions.checkNotNull(weatherConditionsContainer, "weatherConditionsContainer cannot be null");
        this.daySelectedListener = daySelectedListener;
        Preconditions.checkNotNull(days, "days cannot be null");
        Preconditions.checkArgument(getPartsNumber() == days.size(), "days.size should be the same as parts number, days.size = "
                + days.size() + ", partsNumber = " + getPartsNumber());
        this.dayForecasts = new ArrayList<>(days);
        this.dayGraphs = new ArrayList<>(dayGraphs);
        // Example: max temps 18, 25 and 21 give maxTemperature 25+10=35, and min temps 5, 2 and 7
        // give minTemperature 2-3=-1. intValue truncates any fraction before the offset is
        // applied.
        DayForecast maxDayForecast = Collections.max(days, (o1, o2) -> o1.getMaxTemp().compareTo(o2.getMaxTemp()));
        this.maxTemperature = maxDayForecast.getMaxTemp().intValue() + VALUES_TOP_OFFSET;
        DayForecast minDayForecast = Collections.min(days, (o1, o2) -> o1.getMinTemp().compareTo(o2.getMinTemp()));
        this.minTemperature = minDayForecast.getMinTemp().intValue() - VALUES_BOTTOM_OFFSET;
        DayForecast maxWindDayForecast = Collections.max(days, (o1, o2) -> o1.getMaxWindSpeed().compareTo(o2.getMaxWindSpeed()));
        // Unlike the temperatures, the wind maximum gets no offset.
        this.maxWindSpeed = maxWindDayForecast.getMaxWindSpeed();
        // Icon positions depend on measured widths, so creating the icons waits for the first
        // layout pass.
        getChartContainer().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Applies the same checks and scale derivation as the constructor but does not inflate icons
     * again. The icon row keeps its per-part layout, and refresh rebinds every item with the new
     * data and scales.
     */
    void setItems(List<DayForecast> days, List<DayGraphData> dayGraphs) {
        Preconditions.checkNotNull(days, "days cannot be null");
        Preconditions.checkArgument(getPartsNumber() == days.size(), "days.size should be the same as parts number, days.size = "
                + days.size() + ", partsNumber = " + getPartsNumber());
        this.dayForecasts = new ArrayList<>(days);
        this.dayGraphs = new ArrayList<>(dayGraphs);
        DayForecast maxDayForecast = Collections.max(days, (o1, o2) -> o1.getMaxTemp().compareTo(o2.getMaxTemp()));
        this.maxTemperature = maxDayForecast.getMaxTemp().intValue() + VALUES_TOP_OFFSET;
        DayForecast minDayForecast = Collections.min(days, (o1, o2) -> o1.getMinTemp().compareTo(o2.getMinTemp()));
        this.minTemperature = minDayForecast.getMinTemp().intValue() - VALUES_BOTTOM_OFFSET;
        DayForecast maxWindDayForecast = Collections.max(days, (o1, o2) -> o1.getMaxWindSpeed().compareTo(o2.getMaxWindSpeed()));
        this.maxWindSpeed = maxWindDayForecast.getMaxWindSpeed();
        refresh();
    }

    @Override
    protected DailyForecastViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_forecast_item, parent, false);
        // Clicks on the item go through notifyViewClicked, which resolves the item's position.
        return new DailyForecastViewHolder(parent.getContext(), itemView, this::notifyViewClicked);
    }

    @Override
    protected void onBindViewHolder(DailyForecastViewHolder viewHolder, int position) {
        // The position indexes both lists, so dayGraphs needs at least as many entries as days. A
        // shorter list throws here.
        DayForecast dayForecast = dayForecasts.get(position);
        DayGraphData dayGraph = dayGraphs.get(position);
        // Icons are set before the header and charts, and requestLayout asks for the item to be
        // measured again with its new content.
        fillWeatherIconsForDay(dayForecast, position);
        viewHolder.itemView.requestLayout();
        viewHolder.fillHeader(dayForecast, position == 0);
        viewHolder.fillChart(dayGraph, maxTemperature, minTemperature, maxWindSpeed);
    }

    @Override
    protected int getItemsCount() {
        return dayForecasts.size();
    }

    @Override
    protected LinearLayout.LayoutParams getChartItemLayoutParams() {
        // Every item gets the same fixed width from resources and fills the container height.
        int dayTemperatureViewWidth = (int) (getContext().getResources().getDimension(R.dimen.day_item_width));
        return new LinearLayout.LayoutParams(dayTemperatureViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void notifyViewClicked(View view) {
        if (daySelectedListener != null) {
            // -1 is treated as no position. The upper bound also rejects a position past the
            // current list.
            int childAdapterPosition = findViewPosition(view);
            if (childAdapterPosition != -1
                    && childAdapterPosition <= dayForecasts.size() - 1) {
                daySelectedListener.onDaySelected(childAdapterPosition, dayForecasts.get(childAdapterPosition));
            }
        }
    }

    private void fillWeatherIconsForDay(DayForecast day, int dayPosition) {
        // Example: day 3 uses child 7 for its day icon and child 8 for its night icon.
        int dayIconPosition = dayPosition * WEATHER_ICONS_IN_DAY + 1;
        // A missing day icon clears the view so it does not keep a previous image. In that case
        // child 0 is left untouched, even for day 0.
        if (day.getDayIconResourceId() != DayForecast.EMPTY_ICON) {
            ImageView dayImageView = (ImageView) weatherConditionsContainer.getChildAt(dayIconPosition);
            dayImageView.setImageResource(day.getDayIconResourceId());

            // clean position for night weather
            ImageView dummyImageView = (ImageView) weatherConditionsContainer.getChildAt(0);
            // Only day 0 cleans and fills child 0, the leading TODAY_NIGHT icon, from its first
            // hourly forecast. An empty hourly list throws here.
            if (dayPosition == 0) {
                dummyImageView.setImageDrawable(null);
                HourForecast hourForecast = day.getHourForecasts().get(0);
                if (null != hourForecast && hourForecast.getIconResourceId() != HourForecast.EMPTY_ICON) {
                    dummyImageView.setImageResource(hourForecast.getIconResourceId());
                }
            }
        } else {
            ImageView dayImageView = (ImageView) weatherConditionsContainer.getChildAt(dayIconPosition);
            dayImageView.setImageDrawable(null);
        }

        dayIconPosition++;
        if (day.getNightIconResourceId() != DayForecast.EMPTY_ICON) {
            ImageView nightImageView = (ImageView) weatherConditionsContainer.getChildAt(dayIconPosition);
            nightImageView.setImageResource(day.getNightIconResourceId());
        } else {
            ImageView nightImageView = (ImageView) weatherConditionsContainer.getChildAt(dayIconPosition);
            nightImageView.setImageDrawable(null);
        }
    }

    /**
     * Adds one icon to the conditions container, then sets its left margin so the icon's center
     * falls on the chosen x coordinate. The width is read from the inflated layout params, so the
     * centering holds only when the layout gives a fixed pixel width.
     */
    private void inflateWeatherIcon(Rect parentViewBounds, int weatherIconType) {
        LogUtils.d(tag, "inflateWeatherIcon :: parentViewBounds = " + parentViewBounds + ", weatherIconType = " + weatherIconType);
        LayoutInflater inflater = LayoutInflater.from(weatherConditionsContainer.getContext());
        ImageView imageView = (ImageView) inflater.inflate(R.layout.daily_forecast_weather_condition_item, weatherConditionsContainer, false);
        weatherConditionsContainer.addView(imageView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        float actualItemWidth = layoutParams.width;
        if (weatherIconType == DAY) {
            // Example: with part bounds left 110 and right 210 and an icon width of 40, DAY gets
            // margin 160-20=140, NIGHT gets 210-20=190 and TODAY_NIGHT gets 110-20=90.
            layoutParams.setMargins(parentViewBounds.centerX() - ((int) actualItemWidth) / 2, 0, 0, 0);
        } else if (weatherIconType == NIGHT) {
            layoutParams.setMargins(parentViewBounds.right - ((int) actualItemWidth) / 2, 0, 0, 0);
        } else {
            layoutParams.setMargins(parentViewBounds.left - ((int) actualItemWidth) / 2, 0, 0, 0);
        }
    }

    /**
     * Receives the tapped position and its DayForecast. It is called only when a listener was
     * given and the position lies within the current list.
     */
    interface OnDaySelectedListener {
        void onDaySelected(int position, DayForecast dayForecast);
    }
}
