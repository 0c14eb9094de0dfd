/*
 * Holds the coordinates and hour count of one forecast request. It turns them, together with the
 * service, API key, language and units from the app component, into the Observable for that
 * request. The private constructor means instances come only from Builder.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.NHoursForecastService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class NHoursForecastModule {
    private double latitude;
    private double longitude;
    private int numberOfHours;

    private NHoursForecastModule(double latitude, double longitude, int numberOfHours) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.numberOfHours = numberOfHours;
    }

    /**
     * Request-scoped, so within one component this runs once. Its values go to loadNHoursForecast
     * in the order latitude, longitude, hours, language, units label, key.
     */
    @RequestScope
    @Provides
    Observable<NHoursForecast> provideHourlyForecast240RequestObservable(
            NHoursForecastService hourlyForecastService,
            @Named("TwcApiKey") String twcApiKey,
            @Named("TwcApiLanguage") String twcApiLanguage,
            UnitsSettings unitsSettings) {
        return hourlyForecastService.
                loadNHoursForecast(
                        latitude,
                        longitude,
                        numberOfHours,
                        twcApiLanguage,
                        unitsSettings.getUnits().getLabel(),
                        twcApiKey);
    }

    /**
     * Setters left uncalled leave coordinates of 0.0 or an hour count of 0. build does no
     * checking, so those zeros reach the request unchanged.
     */
    public static class Builder {
        private double latitude;
        private double longitude;
        private int numberOfHours;

        public Builder coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder numberOfHours(int numberOfHours) {
            this.numberOfHours = numberOfHours;
            return this;
        }

        public NHoursForecastModule build() {
            return new NHoursForecastModule(latitude, longitude, numberOfHours);
        }
    }
}
