/*
 * Orders HourForecast objects through the static
 * WeatherForecastDataManager._lambda$parseDayForecasts$4, giving a Comparator distinct from the
 * other two that delegate to sibling methods.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.expandedinfo.HourForecast;

import java.util.Comparator;

public final class _$$Lambda$WeatherForecastDataManager$Pe_8_m6mt0GA_RR9sOif0P9lPEA implements Comparator {
    /**
     * Holds no state, so one shared instance replaces new allocations.
     */
    public static final _$$Lambda$WeatherForecastDataManager$Pe_8_m6mt0GA_RR9sOif0P9lPEA INSTANCE = new _$$Lambda$WeatherForecastDataManager$Pe_8_m6mt0GA_RR9sOif0P9lPEA();

    private _$$Lambda$WeatherForecastDataManager$Pe_8_m6mt0GA_RR9sOif0P9lPEA() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast, so each compared element must be an HourForecast.
        return WeatherForecastDataManager._lambda$parseDayForecasts$4((HourForecast) obj, (HourForecast) obj2);
    }
}
