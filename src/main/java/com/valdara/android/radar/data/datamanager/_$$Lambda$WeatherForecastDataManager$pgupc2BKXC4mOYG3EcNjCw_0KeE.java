/*
 * Orders HourForecast objects by the result of the static
 * WeatherForecastDataManager._lambda$parseDayForecasts$3, so a negative value places the first
 * argument earlier.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.expandedinfo.HourForecast;

import java.util.Comparator;

public final class _$$Lambda$WeatherForecastDataManager$pgupc2BKXC4mOYG3EcNjCw_0KeE implements Comparator {
    /**
     * Stateless, so a single instance is shared by every caller.
     */
    public static final _$$Lambda$WeatherForecastDataManager$pgupc2BKXC4mOYG3EcNjCw_0KeE INSTANCE = new _$$Lambda$WeatherForecastDataManager$pgupc2BKXC4mOYG3EcNjCw_0KeE();

    private _$$Lambda$WeatherForecastDataManager$pgupc2BKXC4mOYG3EcNjCw_0KeE() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // A non-HourForecast element throws ClassCastException while comparing.
        return WeatherForecastDataManager._lambda$parseDayForecasts$3((HourForecast) obj, (HourForecast) obj2);
    }
}
