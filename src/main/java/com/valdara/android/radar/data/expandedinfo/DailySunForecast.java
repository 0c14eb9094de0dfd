/*
 * Carries one day's sun times with its label and time zone, and is built only through the nested
 * Builder. The builder's setters accept any value, null included, and build hands the builder to
 * the private constructor, which copies each field across without checks. Getters return the
 * stored values unchanged, and nothing is derived.
 */
package com.valdara.android.radar.data.expandedinfo;

import java.util.Date;

/**
 * Describes sun daily forecasts
 */
public class DailySunForecast {

    private final String label;
    private final String timeZone;
    /**
     * Dates are stored by reference and Date is mutable, so changing a Date after passing it in,
     * or one returned by a getter, changes what this forecast reports.
     */
    private final Date sunriseTime;
    private final Date sunsetTime;
    private final Date high;
    private final Date low;

    /**
     * Any field left unset on the builder is null here.
     */
    private DailySunForecast(Builder builder) {
        label = builder.label;
        timeZone = builder.timeZone;
        sunriseTime = builder.sunriseTime;
        sunsetTime = builder.sunsetTime;
        high = builder.high;
        low = builder.low;
    }

    /**
     * @return day of week to which this forecast belongs, like Today, Monday etc;
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the time zone of the current location
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * @return time of sunrise
     */
    public Date getSunriseTime() {
        return sunriseTime;
    }

    /**
     * @return time of sunset
     */
    public Date getSunsetTime() {
        return sunsetTime;
    }

    /**
     * @return time of the highest point for the sun
     */
    public Date getHigh() {
        return high;
    }

    /**
     * @return time of the lowest point for the sun
     */
    public Date getLow() {
        return low;
    }

    @Override
    public String toString() {
        // Lists every field except timeZone.
        return "DailySunForecast{" +
                "label='" + label + '\'' +
                ", sunriseTime=" + sunriseTime +
                ", sunsetTime=" + sunsetTime +
                ", high=" + high +
                ", low=" + low +
                '}';
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters return the same builder for chaining. The builder can be reused, and each build call
     * snapshots its current values into a new instance that shares the same Date objects.
     */
    public static class Builder {

        private String label;
        private String timeZone;
        private Date sunriseTime;
        private Date sunsetTime;
        private Date high;
        private Date low;

        /**
         * Reached only through DailySunForecast.builder().
         */
        private Builder() { }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTimeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setSunriseTime(Date sunriseTime) {
            this.sunriseTime = sunriseTime;
            return this;
        }

        public Builder setSunsetTime(Date sunsetTime) {
            this.sunsetTime = sunsetTime;
            return this;
        }

        public Builder setHigh(Date high) {
            this.high = high;
            return this;
        }

        public Builder setLow(Date low) {
            this.low = low;
            return this;
        }

        public DailySunForecast build() {
            return new DailySunForecast(this);
        }
    }
}
