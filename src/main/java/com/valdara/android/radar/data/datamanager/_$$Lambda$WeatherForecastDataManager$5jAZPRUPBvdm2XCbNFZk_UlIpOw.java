/*
 * Orders HourForecast objects by delegating to the static
 * WeatherForecastDataManager._lambda$parseDayForecasts$5, so the sign of that method's result
 * decides which hour comes first.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.expandedinfo.HourForecast;

import java.util.Comparator;

public final class _$$Lambda$WeatherForecastDataManager$5jAZPRUPBvdm2XCbNFZk_UlIpOw implements Comparator {
    /**
     * A single stateless instance is shared by all sorts that use this ordering.
     */
    public static final _$$Lambda$WeatherForecastDataManager$5jAZPRUPBvdm2XCbNFZk_UlIpOw INSTANCE = new _$$Lambda$WeatherForecastDataManager$5jAZPRUPBvdm2XCbNFZk_UlIpOw();

    private _$$Lambda$WeatherForecastDataManager$5jAZPRUPBvdm2XCbNFZk_UlIpOw() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A raw Comparator, so a list holding any non-HourForecast element throws
        // ClassCastException during sorting.
        return WeatherForecastDataManager._lambda$parseDayForecasts$5((HourForecast) obj, (HourForecast) obj2);
    }
}
