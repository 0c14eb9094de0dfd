package com.valdara.android.radar.data.expandedinfo;

import java.util.Date;

/**
 * Describes weather forecast for one hour.
 */
public class HourForecast {

    /**
     * Builder default for iconResourceId when no icon is set.
     */
    public static final int EMPTY_ICON = -1;

    private final Date time;
    /**
     * Temperatures of the previous, current and next hour, all set together by setTempForecast;
     * each may be null.
     */
    private final Integer prevTemp, currentTemp, nextTemp;
    private final Integer windDirection;
    private final Integer windSpeed;
    private final Integer precipPercent;
    private final Double precipAmount;
    private final Double snowAmount;
    private final int iconResourceId;
    private final boolean isDayHour;

    /**
     * Nothing is validated; time and every boxed value may be null.
     */
    private HourForecast(Builder builder) {
        time = builder.time;
        prevTemp = builder.prevTemp;
        currentTemp = builder.currentTemp;
        nextTemp = builder.nextTemp;
        windDirection = builder.windDirection;
        windSpeed = builder.windSpeed;
        precipPercent = builder.precipPercent;
        precipAmount = builder.precipAmount;
        snowAmount = builder.snowAmount;
        iconResourceId = builder.iconResourceId;
        isDayHour = builder.isDayHour;
    }

    /**
     * @return date and time of forecast.
     */
    public Date getTime() {
        return time;
    }

    /**
     * @return temperature for previous hour.
     */
    public Integer getPrevTemp() {
        return prevTemp;
    }

    /**
     * @return temperature for current hour.
     */
    public Integer getCurrentTemp() {
        return currentTemp;
    }

    /**
     * @return temperature for next hour.
     */
    public Integer getNextTemp() {
        return nextTemp;
    }

    /**
     * @return wind speed.
     */
    public Integer getWindSpeed() {
        return windSpeed;
    }

    /**
     * @return wind direction in degrees relatively to north(0), east(90) , south(180) , west(270).
     */
    public Integer getWindDirection() {
        return windDirection;
    }

    /**
     * @return chance of precipitation in percents (0-100).
     */
    public Integer getPrecipPercent() {
        return precipPercent;
    }

    /**
     * @return quantity of forecasted precipitation.
     */
    public Double getPrecipAmount() {
        return precipAmount;
    }

    /**
     * @return quantity of forecasted snow.
     */
    public Double getSnowAmount() {
        return snowAmount;
    }

    /**
     * @return icon resource id, or EMPTY_ICON if none was set
     */
    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * @return true for a daytime hour, false for nighttime
     */
    public boolean isDayHour() {
        return isDayHour;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Date time;
        /**
         * Boxed, so values never given stay null, unlike iconResourceId and isDayHour, which
         * default to EMPTY_ICON and false.
         */
        private Integer prevTemp, currentTemp, nextTemp, windSpeed;
        private Integer windDirection, precipPercent;
        private Double precipAmount, snowAmount;
        private int iconResourceId = EMPTY_ICON;
        /**
         * Defaults to false, so an hour counts as nighttime unless setDayHour(true) is called.
         */
        private boolean isDayHour;


        private Builder() { }

        public Builder setTime(Date time) {
            this.time = time;
            return this;
        }

        /**
         * Arguments go in order previous, current, next; they are stored without checks.
         */
        public Builder setTempForecast(Integer prevTemp, Integer currentTemp, Integer nextTemp) {
            this.prevTemp = prevTemp;
            this.currentTemp = currentTemp;
            this.nextTemp = nextTemp;
            return this;
        }

        /**
         * Speed comes before direction in this signature.
         */
        public Builder setWindForecast(Integer windSpeed, Integer windDirection) {
            this.windSpeed = windSpeed;
            this.windDirection = windDirection;
            return this;
        }

        /**
         * precChance fills precipPercent, rain fills precipAmount and snow fills snowAmount.
         */
        public Builder setPrecipForecast(Integer precChance, Double rain, Double snow) {
            this.precipPercent = precChance;
            this.precipAmount = rain;
            this.snowAmount = snow;
            return this;
        }

        public Builder setIconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
            return this;
        }

        public Builder setDayHour(boolean dayHour) {
            isDayHour = dayHour;
            return this;
        }

        public HourForecast build() {
            return new HourForecast(this);
        }
    }
}
