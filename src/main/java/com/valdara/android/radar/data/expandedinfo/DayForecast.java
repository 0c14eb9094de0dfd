/*
 * Holds one day's forecast plus its hourly breakdown, tagged as a FORECAST item of ForecastItem.
 * Instances come only from the nested Builder, whose setters fill fields one by one and whose
 * build passes the builder to the private constructor. The constructor requires a non-null
 * dayLabel and hourForecasts. Every other value may stay null, except the two icon ids, which
 * default to EMPTY_ICON. The day's maximum and minimum temperature and maximum wind speed are not
 * derived from the hourly list but supplied together with it through setHourForecasts.
 */
package com.valdara.android.radar.data.expandedinfo;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * Describes weather forecast for whole day.
 */
public class DayForecast extends ForecastItem {

    /**
     * Sentinel for an unset icon: the builder starts both the day and night icon ids at this
     * value, so a forecast built without the icon setters reports -1 for each.
     */
    public static final int EMPTY_ICON = -1;

    private final String dayLabel;
    private final String dayOfWeek;
    private final Integer precipPercent;
    private final Double qpf, snowQpf;
    private final Integer windDir;
    private final Integer windSpeed;
    private final Integer maxWindSpeed;
    private final Integer maxTemp;
    private final Integer minTemp;
    private final List<HourForecast> hourForecasts;
    private final int dayIconResourceId;
    private final int nightIconResourceId;
    private final String windUnits;
    private final String precipUnits;
    private final String snowUnits;

    private DayForecast(Builder builder) {
        // A builder that never had setDayLabel called still holds null here, so build fails at
        // this point with a NullPointerException carrying this message.
        dayLabel = Preconditions.checkNotNull(builder.dayLabel, "dayLabel cannot be null");
        dayOfWeek = builder.dayOfWeek;
        precipPercent = builder.precipPercent;
        qpf = builder.qpf;
        snowQpf = builder.snowQpf;
        windDir = builder.windDir;
        windSpeed = builder.windSpeed;
        windUnits = builder.windUnits;
        snowUnits = builder.snowUnits;
        precipUnits = builder.precipUnits;
        // The builder initialises this list to an empty list and its setter rejects null, so a
        // built forecast always has a non-null list, empty when hours were never set.
        hourForecasts = Preconditions.checkNotNull(builder.hourForecasts, "hourForecasts cannot be null");
        // Field name differs from the builder's maxSpeed. This value, maxTemp and minTemp are all
        // null unless setHourForecasts was called.
        maxWindSpeed = builder.maxSpeed;
        maxTemp = builder.maxTemp;
        minTemp = builder.minTemp;
        dayIconResourceId = builder.dayIconResourceId;
        nightIconResourceId = builder.nightIconResourceId;
    }

    @Override
    public Type getType() {
        return Type.FORECAST;
    }

    /**
     * @return label of this prediction (Today, Monday, etc)
     */
    public String getDayLabel() {
        return dayLabel;
    }

    /**
     * @return day name of week
     */
    public String getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * @return chance of precipitation in percents (0-100)
     */
    public Integer getPrecipPercent() {
        return precipPercent;
    }

    /**
     * @return total precipitation amount expected for entire day
     */
    public Double getQpf() {
        return qpf;
    }

    /**
     * @return wind direction in degrees relatively to north(0), east(90) , south(180) , west(270)
     */
    public Integer getWindDir() {
        return windDir;
    }

    /**
     * @return wind speed
     */
    public Integer getWindSpeed() {
        return windSpeed;
    }

    /**
     * @return wind speed units
     */
    public String getWindUnits() {
        return windUnits;
    }

    /**
     * @return precipitation units
     */
    public String getPrecipUnits() {
        return precipUnits;
    }

    /**
     * @return maximal wind speed
     */
    public Integer getMaxWindSpeed() {
        return maxWindSpeed;
    }

    /**
     * @return maximal temperature
     */
    public Integer getMaxTemp() {
        return maxTemp;
    }

    /**
     * @return minimal temperature
     */
    public Integer getMinTemp() {
        return minTemp;
    }

    /**
     * @return resource icon id for forecast on daytime
     */
    public int getDayIconResourceId() {
        return dayIconResourceId;
    }

    /**
     * @return Resource icon id for nighttime
     */
    public int getNightIconResourceId() {
        return nightIconResourceId;
    }

    /**
     * @return total snow amount expected for entire day
     */
    public Double getSnowQpf() {
        return snowQpf;
    }

    /**
     * @return snow units
     */
    public String getSnowUnits() {
        return snowUnits;
    }

    /**
     * @return forecast for each hour for this day
     */
    public List<HourForecast> getHourForecasts() {
        // Wraps the stored list in a read-only view on each call. The list itself is the one
        // passed to setHourForecasts, so changes made through the caller's reference still show
        // here.
        return Collections.unmodifiableList(hourForecasts);
    }

    @Override
    public String toString() {
        // Leaves out units, snow amount, maximum wind speed and icon ids.
        return "DayForecast{" +
                "dayLabel='" + dayLabel + '\'' +
                ", dayOfWeek='" + dayOfWeek + '\'' +
                ", precipPercent=" + precipPercent +
                ", qpf=" + qpf +
                ", windDir=" + windDir +
                ", windSpeed=" + windSpeed +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", hourForecasts=" + hourForecasts +
                '}';
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String dayLabel;
        private String dayOfWeek;
        /**
         * Boxed types let an unset value stay null instead of 0.
         */
        private Integer precipPercent, maxTemp, minTemp, maxSpeed, windSpeed;
        private Double qpf, snowQpf;
        private Integer windDir;
        private List<HourForecast> hourForecasts = Collections.emptyList();
        private int dayIconResourceId = EMPTY_ICON;
        private int nightIconResourceId = EMPTY_ICON;
        private String windUnits;
        private String precipUnits;
        private String snowUnits;

        private Builder() { }

        public Builder setDayLabel(String dayLabel) {
            // Rejects null at the call site, so the error points at this setter rather than at
            // build.
            Preconditions.checkNotNull(dayLabel, "dayLabel cannot be null");
            this.dayLabel = dayLabel;
            return this;
        }

        public Builder setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
            return this;
        }

        public Builder setPrecipPercent(Integer precipPercent) {
            this.precipPercent = precipPercent;
            return this;
        }

        public Builder setQpf(Double qpf) {
            this.qpf = qpf;
            return this;
        }

        public Builder setWindDir(Integer windDir) {
            this.windDir = windDir;
            return this;
        }

        public Builder setWindUnits(String windUnits) {
            this.windUnits = windUnits;
            return this;
        }

        public Builder setPrecipUnits(String precipUnits) {
            this.precipUnits = precipUnits;
            return this;
        }

        public Builder setWindSpeed(Integer windSpeed) {
            this.windSpeed = windSpeed;
            return this;
        }

        /**
         * Takes the day's extremes alongside the hours, and the caller must compute them. For
         * example, setHourForecasts(hours, 25, 12, 30) yields getMaxTemp 25, getMinTemp 12 and
         * getMaxWindSpeed 30, whatever the hours contain. The int parameters are boxed, so after
         * this call none of the three is null.
         */
        public Builder setHourForecasts(List<HourForecast> hourForecasts, int maxTemp,
                                        int minTemp, int maxSpeed) {
            this.hourForecasts = Preconditions.checkNotNull(hourForecasts, "hourForecasts cannot be null");
            this.maxTemp = maxTemp;
            this.minTemp = minTemp;
            this.maxSpeed = maxSpeed;
            return this;
        }

        public Builder setDayIconResourceId(int dayIconResourceId) {
            this.dayIconResourceId = dayIconResourceId;
            return this;
        }

        public Builder setNightIconResourceId(int nightIconResourceId) {
            this.nightIconResourceId = nightIconResourceId;
            return this;
        }

        /**
         * Can be called more than once. Each forecast gets its own fields but shares the same hour
         * list reference with the builder.
         */
        public DayForecast build() {
            return new DayForecast(this);
        }

        public Builder setSnowQpf(Double snowQpf) {
            this.snowQpf = snowQpf;
            return this;
        }

        public Builder setSnowUnits(String snowUnits) {
            this.snowUnits = snowUnits;
            return this;
        }
    }
}
