/*
 * Base for items told apart by their Type tag; DayForecast reports FORECAST.
 */
package com.valdara.android.radar.data.expandedinfo;

public abstract class ForecastItem {

    public enum Type {
        HEADER,
        FORECAST,
        HISTORY
    }

    public abstract Type getType();
}
