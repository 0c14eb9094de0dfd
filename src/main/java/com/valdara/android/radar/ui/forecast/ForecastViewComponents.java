/*
 * Holds the qualifier string that names the forecast-screen EventBus; the private constructor
 * blocks instantiation.
 */
package com.valdara.android.radar.ui.forecast;

class ForecastViewComponents {

    private ForecastViewComponents() {}

    final static String FORECAST_VIEW_BUS = "ForecastViewComponents.FORECAST_VIEW_BUS";
}
