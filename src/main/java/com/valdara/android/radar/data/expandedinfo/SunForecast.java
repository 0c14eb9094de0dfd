/*
 * Groups daily sun forecasts. The list is kept and returned as the same reference, with no copy or
 * null check.
 */
package com.valdara.android.radar.data.expandedinfo;

import java.util.List;

/**
 * Describes sun forecasts
 */
public class SunForecast {

    private final List<DailySunForecast> sunForecasts;

    public SunForecast(List<DailySunForecast> sunForecasts) {
        this.sunForecasts = sunForecasts;
    }

    public List<DailySunForecast> getSunForecasts() {
        return sunForecasts;
    }
}
