/*
 * Groups day forecasts for several days. The list passed in is stored and returned as the same
 * reference, unchecked and uncopied.
 */
package com.valdara.android.radar.data.expandedinfo;

import java.util.List;

/**
 * Describes weather forecasts for several days
 */
public class WeatherForecast {

    private final List<DayForecast> dayForecasts;

    public WeatherForecast(List<DayForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }
}
